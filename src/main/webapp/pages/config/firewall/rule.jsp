<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Firewall rule</title></head>
<body>
<h1>Firewall rule</h1>
<html:errors/>
<bean:define id="rf" name="aclRuleForm" scope="session" type="org.apache.struts.action.DynaActionForm"/>
<% String state = new Integer(-1).equals(rf.get("priority")) ? "add" : "edit"; %>
<p>Rule <%= state.equals("add") ? "(new)" : String.valueOf(rf.get("priority")) %> of direction <%= rf.get("direction") %></p>
<html:form action="/Config/Firewall/configFirewallRule">
  <input type="hidden" name="action" value="save"/>
  <input type="hidden" name="state" value="<%= state %>"/>
  <html:hidden property="direction"/>
  <html:hidden property="priority"/>
  Active <html:select property="active"><html:option value="true">Yes</html:option><html:option value="false">No</html:option></html:select><br/>
  Action <html:select property="matchAction"><html:option value="0">Block</html:option><html:option value="1">Forward</html:option></html:select><br/>
  Log <html:select property="logMode"><html:option value="0">None</html:option><html:option value="1">Match</html:option>
    <html:option value="2">Not-Match</html:option><html:option value="3">Both</html:option></html:select><br/>
  Alert <html:select property="alertEn"><html:option value="true">Yes</html:option><html:option value="false">No</html:option></html:select><br/>
  <html:submit value="Save"/>
</html:form>
<% String[] origs = { "src", "dest" }; String[] groups = { "srcAddrGroup", "destAddrGroup" };
   for (int g = 0; g < 2; g++) { %>
<h2><%= g == 0 ? "Source" : "Destination" %> addresses</h2>
<ul>
<logic:iterate id="addr" name="aclRuleForm" property="<%= groups[g] %>" indexId="i">
<li>Type <bean:write name="addr" property="addressType"/>: <bean:write name="addr" property="startIp" ignore="true"/>
<bean:write name="addr" property="endIp" ignore="true"/> <bean:write name="addr" property="subnetMask" ignore="true"/>
<a href="configFirewallRuleAddr.do?orig=<%= origs[g] %>&amp;action=edit&amp;id=<%= i %>">Edit</a>
<a href="configFirewallRuleAddr.do?orig=<%= origs[g] %>&amp;action=delete&amp;id=<%= i %>">Delete</a></li>
</logic:iterate>
</ul>
<p><a href="configFirewallRuleAddr.do?orig=<%= origs[g] %>&amp;action=add&amp;id=999">Add an address</a></p>
<% } %>
<logic:present name="servicesTable" scope="session">
<h2>Services of the rule</h2>
<ul><logic:iterate id="svc" name="servicesTable" property="selectedServicesInfo" scope="session">
<li><bean:write name="svc"/> <html:link action="/Config/Firewall/configFirewallRule?action=refresh" paramId="svc" paramName="svc">Take out</html:link></li>
</logic:iterate></ul>
<h2>Other services</h2>
<ul><logic:iterate id="svc" name="servicesTable" property="availableServicesInfo" scope="session" indexId="i">
<li><bean:write name="svc"/> <html:link action="/Config/Firewall/configFirewallRule?action=refresh" paramId="svc" paramName="svc">Put in</html:link>
<a href="configFirewallRuleSvc.do?action=edit&amp;id=<%= i %>">Edit</a> <a href="configFirewallRuleSvc.do?action=delete&amp;id=<%= i %>">Delete</a></li>
</logic:iterate></ul>
</logic:present>
<p><a href="configFirewallRuleSvc.do?action=add">New service</a> |
<a href="configFirewallRule.do?action=save&amp;cancel=true&amp;state=<%= state %>">Back to the rules</a></p>
</body></html>
