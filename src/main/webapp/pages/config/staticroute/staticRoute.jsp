<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Static Route</title></head>
<body>
<h1>Static routes</h1>
<bean:define id="bbFlag" name="param" property="bbFlag" scope="session"/>
<html:errors/>
<table>
<tr><th>#</th><th>Name</th><th>Destination</th><th>Subnet mask</th><th>Gateway</th><th>Active</th><th></th></tr>
<logic:iterate id="route" name="StaticRouteSummeryForm" property="staticRoute" scope="session" offset="offsetColl" length="lengthColl" indexId="i">
  <tr><td><%= i.intValue() + 1 %></td><td><bean:write name="route" property="routeName"/></td><td><bean:write name="route" property="destIP"/></td>
  <td><bean:write name="route" property="subnetMask"/></td><td><bean:write name="route" property="gatewayIP"/></td>
  <td><bean:write name="route" property="active"/></td>
  <td><a href="<%= request.getContextPath() %>/Config/StaticRoute/configStaticRouteEntry.do?action=edit&amp;bbFlag=<bean:write name="bbFlag"/>&amp;id=<%= i %>">Edit</a></td></tr>
</logic:iterate>
</table>
<%@ include file="/pages/paging.jsp" %>
<html:form action="/Config/StaticRoute/configStaticRoute">
  <input type="hidden" name="action" value="save"/>
  <input type="hidden" name="bbFlag" value="<bean:write name="bbFlag"/>"/>
  <html:submit value="Apply"/>
</html:form>
</body></html>
