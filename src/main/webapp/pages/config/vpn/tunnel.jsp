<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - VPN tunnel</title></head>
<body>
<h1>VPN tunnel</h1>
<bean:define id="st" name="statusStr" scope="session" type="java.lang.String"/>
<p>Tunnel <bean:write name="VPNTunnelForm" property="name"/> between <bean:write name="aEndName" scope="session"/>
and <bean:write name="zEndName" scope="session"/>: <bean:message key="<%= st %>"/></p>
</body></html>
