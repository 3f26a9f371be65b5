<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Static Route</title></head>
<body>
<h1>Static route</h1>
<bean:parameter id="routeId" name="id"/>
<bean:define id="bbFlag" name="param" property="bbFlag" scope="session"/>
<html:errors/>
<html:form action="/Config/StaticRoute/configStaticRouteEntry">
  <input type="hidden" name="action" value="save"/>
  <input type="hidden" name="id" value="<bean:write name="routeId"/>"/>
  <input type="hidden" name="bbFlag" value="<bean:write name="bbFlag"/>"/>
  Name <html:text property="routeName"/> (empty deletes the route)<br/>
  <html:checkbox property="active" value="true"/> Active<br/>
  Destination <html:text property="destIP"/><br/>
  Subnet mask <html:text property="subnetMask"/><br/>
  Gateway <html:text property="gatewayIP"/><br/>
  <html:submit value="OK"/>
</html:form>
<p><a href="<%= request.getContextPath() %>/Config/StaticRoute/configStaticRouteEntry.do?action=save&amp;cancel=true&amp;bbFlag=<bean:write name="bbFlag"/>">Cancel</a></p>
</body></html>
