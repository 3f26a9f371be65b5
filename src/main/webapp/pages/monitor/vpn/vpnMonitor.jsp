<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - VPN monitor</title></head>
<body>
<h1>VPN monitor</h1>
<logic:present name="user" scope="session">
<bean:define id="uid" name="user" scope="session" type="java.lang.String"/>
<% String data = request.getContextPath() + "/monitor/vpn/vpnMonitor.do"; %>
<p><a href="<%= data %>?method=getAllTunnelSummaryByUID&amp;uid=<%= uid %>">Tunnels (XML)</a> |
<a href="<%= data %>?method=getAllTopoIconByUID&amp;uid=<%= uid %>">Devices on the map (XML)</a></p>
<form action="<%= data %>"><input type="hidden" name="method" value="processTopoSave"/>
Move the device <input type="text" name="topoIconId"/> to x <input type="text" name="xPos" size="4"/> y <input type="text" name="yPos" size="4"/>
<input type="submit" value="Save"/></form>
<form action="<%= data %>"><input type="hidden" name="method" value="deleteTunnelById"/>
Tunnel <input type="text" name="tunnelId"/> <input type="submit" value="Delete"/></form>
<form action="<%= data %>"><input type="hidden" name="method" value="forceDeleteById"/>
Tunnel <input type="text" name="tunnelId"/> <input type="submit" value="Force delete"/></form>
<h2>Map</h2>
<p><img src="<html:rewrite action="/Monitor/VPN/AddMap"/>?method=getMap&amp;uid=<%= uid %>" alt="no map"/></p>
<p><html:link action="/Monitor/VPN/AddMap.do?method=show">Change the map</html:link> |
<a href="<html:rewrite action="/Monitor/VPN/AddMap"/>?method=deleteMap&amp;uid=<%= uid %>">Delete the map</a></p>
</logic:present>
</body></html>
