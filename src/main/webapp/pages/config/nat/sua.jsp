<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - NAT</title></head>
<body>
<logic:notPresent name="natsua" property="tabNo" scope="session"><h1>SUA servers</h1></logic:notPresent>
<logic:present name="natsua" property="tabNo" scope="session"><h1>Server set <bean:write name="natsua" property="tabNo" scope="session"/></h1></logic:present>
<html:errors/>
<html:form action="/Config/NAT/ApplyEditNAT">
  <logic:notPresent name="natsua" property="tabNo" scope="session"><input type="hidden" name="apply" value="2"/></logic:notPresent>
  <logic:present name="natsua" property="tabNo" scope="session"><input type="hidden" name="apply" value="21"/></logic:present>
  Default server <input type="text" name="defaultServer" value="<bean:write name="natsua" property="defaultServer" scope="session"/>"/>
  <table>
    <tr><th>Select</th><th>Active</th><th>Name</th><th>Start port</th><th>End port</th><th>Server IP</th><th></th></tr>
    <logic:iterate id="row" name="natsua" property="suaServer" scope="session" indexId="i" offset="offsetColl" length="lengthColl">
    <tr><td><input type="checkbox" name="selectedRule" value="<%= i %>"/></td>
      <td><input type="checkbox" name="active" value="<%= i %>" <logic:equal name="row" property="active" value="true">checked</logic:equal>/></td>
      <td><input type="text" name="name" value="<bean:write name="row" property="name"/>"/></td>
      <td><input type="text" name="startPort" value="<bean:write name="row" property="startPort"/>"/></td>
      <td><input type="text" name="endPort" value="<bean:write name="row" property="endPort"/>"/></td>
      <td><input type="text" name="serverIP" value="<bean:write name="row" property="serverIP"/>"/></td>
      <td><a href="<%= request.getContextPath() %>/Config/NAT/EditNAT.do?edit=2&amp;selectedRule=<%= i %>">Edit</a></td></tr>
    </logic:iterate>
  </table>
  <html:submit value="Apply"/>
  <button type="submit" name="edit" value="5" formaction="<%= request.getContextPath() %>/Config/NAT/EditNAT.do">Clear the selected rules</button>
  <logic:notPresent name="natsua" property="tabNo" scope="session">
  <bean:define id="pageInfo" name="PageInformation" scope="session" type="com.telvetor.vantage.web.view.paging.PageInformation"/>
  <p>Page <%= pageInfo.getCurrentIndex() %> of <%= pageInfo.getPageCount() %>:
  <% for (int n = 1; n <= pageInfo.getPageCount(); n++) { %>
    <button type="submit" formaction="<%= request.getContextPath() %>/Config/NAT/ApplyEditNAT.do?apply=2&amp;frompage=true&amp;nextIndex=<%= n %>"><%= n %></button>
  <% } %></p>
  </logic:notPresent>
</html:form>
<p><html:link action="/Config/NAT/NAT">NAT type</html:link></p>
</body></html>
