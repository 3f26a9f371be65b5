<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Firewall service</title></head>
<body>
<h1>Firewall service</h1>
<html:errors/>
<bean:parameter id="svcId" name="id" value="999"/>
<html:form action="/Config/Firewall/configFirewallRuleSvc">
  <input type="hidden" name="action" value="save"/>
  <input type="hidden" name="id" value="<%= svcId %>"/>
  <logic:present parameter="oldName"><input type="hidden" name="oldName" value="<bean:parameter id="oldName" name="oldName"/><bean:write name="oldName"/>"/></logic:present>
  <logic:notPresent parameter="oldName"><input type="hidden" name="oldName" value="<bean:write name="firewallSvcForm" property="name" ignore="true"/>"/></logic:notPresent>
  Name <html:text property="name"/><br/>
  Protocol <html:select property="protocol"><html:option value="TCP">TCP</html:option><html:option value="UDP">UDP</html:option>
    <html:option value="TCP/UDP">TCP/UDP</html:option></html:select><br/>
  Port or range (first-last) <html:text property="port"/><br/>
  <html:submit value="Save"/>
</html:form>
<p><a href="configFirewallRuleSvc.do?action=save&amp;cancel=true&amp;id=<%= svcId %>">Cancel</a></p>
</body></html>
