<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Firewall</title></head>
<body>
<h1>Firewall</h1>
<html:errors/>
<logic:present name="bbid" scope="session"><logic:equal name="param" property="bbFlag" scope="session" value="false">
<p>Building block <bean:write name="bbid" scope="session"/> is loaded: Apply gives its firewall to the device.</p>
</logic:equal></logic:present>
<bean:define id="dir" name="firewallForm" property="direction" type="java.lang.Byte"/>
<% int next = 1; %>
<html:form action="/Config/Firewall/firewall" method="get">
  <input type="hidden" name="method" value="read"/>
  Packets from <html:select property="direction">
    <html:option value="1">LAN to WAN</html:option><html:option value="2">WAN to LAN</html:option>
    <html:option value="3">DMZ to LAN</html:option><html:option value="4">LAN to DMZ</html:option>
    <html:option value="5">WAN to DMZ</html:option><html:option value="6">DMZ to WAN</html:option>
    <html:option value="7">LAN to LAN/router</html:option><html:option value="8">WAN to WAN/router</html:option>
  </html:select> <html:submit value="Show"/>
</html:form>
<html:form action="/Config/Firewall/firewall">
  <input type="hidden" name="method" value="apply"/>
  <html:hidden property="direction"/>
  <html:checkbox property="firewallEn" value="true"/> Firewall on<br/>
  <html:checkbox property="bypassTriangleRoute" value="true"/> Allow asymmetrical (triangle) routes<br/>
  <html:checkbox property="alertGeneralEn" value="true"/> Alert on attacks<br/>
  <html:checkbox property="blockingTimeEn" value="true"/> Block attackers for a while<br/>
  Packets no rule of this direction matches: <html:select property="noMatchAction">
    <html:option value="0">Block</html:option><html:option value="1">Forward</html:option></html:select>
  <html:checkbox property="logNoMatchEn" value="true"/> Log them<br/>
  <%@ include file="/pages/config/bbsave.jsp" %>
  <html:submit value="Apply"/>
</html:form>
<h2>Rules</h2>
<html:form action="/Config/Firewall/firewall">
<input type="hidden" name="method" value="delete"/>
<html:hidden property="direction"/>
<table>
<tr><th></th><th>#</th><th>Active</th><th>Source</th><th>Destination</th><th>Services</th><th>Action</th><th>Log</th><th>Alert</th><th></th></tr>
<logic:present name="firewallForm" property="aclRuleGroup">
<logic:iterate id="rule" name="firewallForm" property="aclRuleGroup" type="org.apache.struts.action.DynaActionForm">
<% next++; Object p = rule.get("priority"); %>
<tr><td><input type="checkbox" name="ruleId" value="<%= p %>"/></td><td><%= p %></td>
<td><bean:write name="rule" property="active"/></td>
<td><logic:iterate id="a" name="rule" property="srcAddrGroup"><bean:write name="a"/> </logic:iterate></td>
<td><logic:iterate id="a" name="rule" property="destAddrGroup"><bean:write name="a"/> </logic:iterate></td>
<td><logic:iterate id="s" name="rule" property="selectedServices"><bean:write name="s"/> </logic:iterate></td>
<td><bean:write name="rule" property="matchActionStr"/></td><td><bean:write name="rule" property="logModeStr"/></td>
<td><bean:write name="rule" property="alertEnStr"/></td>
<td><a href="configFirewallRule.do?state=edit&amp;dir=<%= dir %>&amp;idx=<%= p %>">Edit</a>
<a href="firewall.do?method=move&amp;direction=<%= dir %>&amp;ruleId=<%= p %>&amp;moveStep=-1">Up</a>
<a href="firewall.do?method=move&amp;direction=<%= dir %>&amp;ruleId=<%= p %>&amp;moveStep=1">Down</a></td></tr>
</logic:iterate>
</logic:present>
</table>
<html:submit value="Delete the ticked rules"/>
</html:form>
<p><a href="firewall.do?method=add&amp;direction=<%= dir %>&amp;idx=<%= next %>">Add a rule</a></p>
</body></html>
