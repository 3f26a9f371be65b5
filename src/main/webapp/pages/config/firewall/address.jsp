<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Firewall rule address</title></head>
<body>
<h1>Firewall rule address</h1>
<html:errors/>
<bean:parameter id="orig" name="orig"/>
<bean:parameter id="addrId" name="id" value="999"/>
<% String[] types = { "Any address", "One address", "A range", "A subnet" };
   for (int t = 0; t < 4; t++) { %>
<html:form action="/Config/Firewall/configFirewallRuleAddr">
  <input type="hidden" name="action" value="save"/>
  <input type="hidden" name="orig" value="<%= orig %>"/>
  <input type="hidden" name="id" value="<%= addrId %>"/>
  <input type="hidden" name="addressType" value="<%= t %>"/>
  <%= types[t] %>
  <% if (t > 0) { %> <html:text property="startIp"/><% } %>
  <% if (t == 2) { %> to <html:text property="endIp"/><% } %>
  <% if (t == 3) { %> mask <html:text property="subnetMask"/><% } %>
  <html:submit value="Save"/>
</html:form>
<% } %>
<p><a href="configFirewallRuleAddr.do?action=save&amp;cancel=true&amp;orig=<%= orig %>&amp;id=<%= addrId %>">Cancel</a></p>
</body></html>
