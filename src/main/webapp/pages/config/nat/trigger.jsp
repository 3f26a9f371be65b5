<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - NAT</title></head>
<body>
<h1>Trigger ports</h1>
<html:errors/>
<html:form action="/Config/NAT/EditNAT">
  <input type="hidden" name="edit" value="7"/>
  <table>
    <tr><th>Select</th><th>Name</th><th>Incoming start</th><th>Incoming end</th><th>Trigger start</th><th>Trigger end</th><th></th></tr>
    <logic:iterate id="row" name="nattrigger" property="triggerPort" scope="session" indexId="i">
    <tr><td><input type="checkbox" name="selectedRule" value="<%= i %>"/></td>
      <td><bean:write name="row" property="name"/></td>
      <td><bean:write name="row" property="incomstartPort"/></td><td><bean:write name="row" property="incomendPort"/></td>
      <td><bean:write name="row" property="trigstartPort"/></td><td><bean:write name="row" property="trigendPort"/></td>
      <td><a href="<%= request.getContextPath() %>/Config/NAT/EditNAT.do?edit=4&amp;selectedRule=<%= i %>">Edit</a></td></tr>
    </logic:iterate>
  </table>
  <html:submit value="Clear the selected rules"/>
</html:form>
<html:form action="/Config/NAT/ApplyEditNAT">
  <input type="hidden" name="apply" value="4"/>
  <html:submit value="Apply the trigger ports"/>
</html:form>
<p><html:link action="/Config/NAT/EditNAT?edit=31">Address mapping</html:link></p>
</body></html>
