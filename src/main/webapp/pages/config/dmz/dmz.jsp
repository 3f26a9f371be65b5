<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - DMZ</title></head>
<body>
<h1>DMZ</h1>
<html:errors/>
<html:form action="/Config/DMZ/configDMZ">
  <input type="hidden" name="action" value="save"/>
  IP address <html:text property="ipAddress"/><br/>
  Subnet mask <html:text property="subnetMask"/><br/>
  <%@ include file="/pages/config/bbsave.jsp" %>
  <html:submit value="Apply"/>
</html:form>
</body></html>
