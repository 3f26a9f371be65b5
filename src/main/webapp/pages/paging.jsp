<%-- page links of the list the session's PageInformation describes; where the list has ticks (propertyName),
     a link submits the form it stands in, so that BaseAction.paging reads the ticks of the page being left --%>
<logic:present name="PageInformation" scope="session">
<bean:define id="pageInfo" name="PageInformation" scope="session" type="com.telvetor.vantage.web.view.paging.PageInformation"/>
<% String pagePath = request.getContextPath() + pageInfo.getForwardPath() + (pageInfo.getForwardPath().indexOf('?') < 0 ? "?" : "&amp;");
   String submit = pageInfo.getForwardPath().indexOf("propertyName=") < 0 ? ""
       : " onclick=\"var f = this; while (f.tagName != 'FORM') f = f.parentNode; f.action = this.href; f.submit(); return false;\""; %>
<p>Page <%= request.getAttribute("nextIndex") == null ? "1" : request.getAttribute("nextIndex") %> of <%= pageInfo.getPageCount() %>:
<% for (int n = 1; n <= pageInfo.getPageCount(); n++) { %>
  <a href="<%= pagePath %>nextIndex=<%= n %>"<%= submit %>><%= n %></a>
<% } %></p>
</logic:present>
