<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - VPN</title></head>
<body>
<h1>NetBIOS over VPN</h1>
<html:form action="/Config/VPN/netbios">
  <input type="hidden" name="action" value="save"/>
  <html:hidden property="deviceId"/>
  <html:checkbox property="allowNetbios" value="true"/> Let NetBIOS broadcasts through the device's VPN tunnels
  <html:submit value="Apply"/>
</html:form>
<p><html:link action="/Config/VPN/IPSec">VPN tunnels</html:link></p>
</body></html>
