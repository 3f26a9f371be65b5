<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - LAN</title></head>
<body>
<h1>Static DHCP entry</h1>
<html:form action="/Config/LAN/configLANStaticDHCP">
  <input type="hidden" name="actionType" value="saveEdit"/>
  <html:hidden property="index"/>
  MAC address <html:text property="macAddress"/><br/>
  IP address <html:text property="ipAddress"/><br/>
  <html:submit value="OK"/>
</html:form>
<p><html:link action="/Config/LAN/configLANStaticDHCP?actionType=cancelEdit">Cancel</html:link></p>
</body></html>
