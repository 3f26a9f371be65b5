<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - LAN</title></head>
<body>
<%@ include file="/pages/config/lan/tabs.jsp" %>
<h1>VPN IP</h1>
<html:form action="/Config/LAN/configLANVPNIP">
  <input type="hidden" name="actionType" value="save"/>
  IP address <html:text property="ipAddress"/><br/>
  Subnet mask <html:text property="subnetMask"/><br/>
  <html:checkbox property="disableMacLock"/> Disable MAC lock<br/>
  Host MAC address <html:text property="hostMACAddr"/> Host IP address <html:text property="hostIPAddr"/><br/>
  Primary DNS <html:text property="primaryDNS"/> Secondary DNS <html:text property="secondaryDNS"/><br/>
  <html:submit value="Apply"/>
</html:form>
</body></html>
