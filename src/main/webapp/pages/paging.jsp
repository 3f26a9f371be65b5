<%-- page links of the list the session's PageInformation describes --%>
<logic:present name="PageInformation" scope="session">
<bean:define id="pageInfo" name="PageInformation" scope="session" type="com.telvetor.vantage.web.view.paging.PageInformation"/>
<% String pagePath = request.getContextPath() + pageInfo.getForwardPath() + (pageInfo.getForwardPath().indexOf('?') < 0 ? "?" : "&amp;"); %>
<p>Page <%= request.getAttribute("nextIndex") == null ? "1" : request.getAttribute("nextIndex") %> of <%= pageInfo.getPageCount() %>:
<% for (int n = 1; n <= pageInfo.getPageCount(); n++) { %>
  <a href="<%= pagePath %>nextIndex=<%= n %>"><%= n %></a>
<% } %></p>
</logic:present>
