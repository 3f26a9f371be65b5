<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - LAN</title></head>
<body>
<%@ include file="/pages/config/lan/tabs.jsp" %>
<h1>Static DHCP</h1>
<table>
  <tr><th>#</th><th>MAC address</th><th>IP address</th><th></th></tr>
  <logic:iterate id="rule" name="configLANStaticDHCPForm" property="staticDhcpRules" indexId="i">
    <tr><td><%= i.intValue() + 1 %></td><td><bean:write name="rule" property="macAddress"/></td>
    <td><bean:write name="rule" property="ipAddress"/></td>
    <td><a href="configLANStaticDHCP.do?actionType=edit&amp;index=<%= i %>">Edit</a></td></tr>
  </logic:iterate>
</table>
<html:form action="/Config/LAN/configLANStaticDHCP">
  <input type="hidden" name="actionType" value="save"/>
  <html:submit value="Apply"/>
</html:form>
</body></html>
