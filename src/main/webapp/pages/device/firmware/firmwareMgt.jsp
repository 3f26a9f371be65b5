<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Firmware management</title></head>
<body>
<h1>Firmware repository</h1>
<html:errors/>
<html:form action="/Device/Firmware/FirmwareMgt.do?actionType=delete">
<table>
<tr><th>Delete</th><th>Alias</th><th>Model</th><th>Version</th><th>Folder</th><th>Added by</th><th>Date</th></tr>
<logic:present name="firmwareMgtForm" property="firmwareInfos">
<logic:iterate id="fw" name="firmwareMgtForm" property="firmwareInfos" offset="fwsOffset" length="fwsLength" indexId="i">
  <tr><td><input type="checkbox" name="firmwareInfos[<%= i %>].delActive"/></td>
  <td><bean:write name="fw" property="fwAlias"/></td><td><bean:write name="fw" property="model"/></td>
  <td><bean:write name="fw" property="version"/></td><td><bean:write name="fw" property="fwDir"/></td>
  <td><bean:write name="fw" property="admin"/></td><td><bean:write name="fw" property="date"/></td></tr>
</logic:iterate>
</logic:present>
</table>
<html:submit value="Delete"/>
</html:form>
<bean:define id="pageInfo" name="PageInformation" scope="session" type="com.telvetor.vantage.web.view.paging.PageInformation"/>
<p>Pages:
<% for (int n = 1; n <= pageInfo.getPageCount(); n++) { %>
  <a href="<html:rewrite action="/Device/Firmware/FirmwareMgt"/>?nextIndex=<%= n %>"><%= n %></a>
<% } %></p>
<p><html:link action="/Device/Firmware/FirmwareMgt.do?actionType=add">Add a firmware</html:link></p>
</body></html>
