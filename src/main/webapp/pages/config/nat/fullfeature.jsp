<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - NAT</title></head>
<body>
<h1>Address mapping</h1>
<html:errors/>
<p>Types: 0 none, 1 One-to-One, 2 Many-to-One, 3 Many-to-Many Overload, 4 Many-to-Many No Overload, 5 Server.</p>
<html:form action="/Config/NAT/EditNAT">
  <input type="hidden" name="edit" value="6"/>
  <table>
    <tr><th>Select</th><th>Local start</th><th>Local end</th><th>Global start</th><th>Global end</th><th>Type</th><th>Server set</th><th></th></tr>
    <logic:iterate id="row" name="natmapping" property="addrMapping" scope="session" indexId="i" offset="offsetColl" length="lengthColl">
    <tr><td><input type="checkbox" name="selectedRule" value="<%= i %>"/></td>
      <td><bean:write name="row" property="localstartIP"/></td><td><bean:write name="row" property="localendIP"/></td>
      <td><bean:write name="row" property="globalstartIP"/></td><td><bean:write name="row" property="globalendIP"/></td>
      <td><bean:write name="row" property="type"/></td><td><bean:write name="row" property="servermapset"/></td>
      <td><a href="<%= request.getContextPath() %>/Config/NAT/EditNAT.do?edit=3&amp;selectedRule=<%= i %>">Edit</a></td></tr>
    </logic:iterate>
  </table>
  <html:submit value="Clear the selected rules"/>
</html:form>
<%@ include file="/pages/paging.jsp" %>
<html:form action="/Config/NAT/ApplyEditNAT">
  <input type="hidden" name="apply" value="3"/>
  <html:submit value="Apply the address mapping"/>
</html:form>
<logic:equal name="param" property="nodeType" scope="session" value="ZYWALL"><p><html:link action="/Config/NAT/EditNAT?edit=7">Trigger ports</html:link></p></logic:equal>
<p><html:link action="/Config/NAT/NAT">NAT type</html:link></p>
</body></html>
