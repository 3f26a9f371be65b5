<%-- links to the pages of the list whose PageInformation is in the session --%>
<% com.telvetor.vantage.web.view.paging.PageInformation pageInfo =
       (com.telvetor.vantage.web.view.paging.PageInformation) session.getAttribute("PageInformation");
   String pagePath = request.getContextPath() + pageInfo.getForwardPath() + (pageInfo.getForwardPath().indexOf('?') < 0 ? "?" : "&");
   for (int p = 1; p <= pageInfo.getPageCount(); p++) { %>
<a href="<%= pagePath %>nextIndex=<%= p %>"><%= p %></a>
<% } %>
