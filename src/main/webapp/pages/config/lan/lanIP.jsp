<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - LAN</title></head>
<body>
<%@ include file="/pages/config/lan/tabs.jsp" %>
<h1>LAN IP</h1>
<html:form action="/Config/LAN/LAN">
  <input type="hidden" name="actionType" value="save"/>
  IP address <html:text property="ipAddress"/><br/>
  Subnet mask <html:text property="subnetMask"/><br/>
  DHCP <html:radio property="dhcpMode" value="0"/> None <html:radio property="dhcpMode" value="1"/> Server
  <html:radio property="dhcpMode" value="2"/> Relay<br/>
  Client IP pool starting address <html:text property="poolStart"/> Pool size <html:text property="poolSize"/><br/>
  <%@ include file="/pages/config/bbsave.jsp" %>
  <html:submit value="Apply"/>
</html:form>
</body></html>
