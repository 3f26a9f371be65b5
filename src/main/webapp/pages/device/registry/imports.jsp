<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Import devices</title></head>
<body>
<h1>Devices in the file</h1>
<html:form action="/Device/Registry/Registry.do?method=register">
<table>
<tr><th></th><th>Name</th><th>MAC address</th><th>Type</th></tr>
<logic:iterate id="device" name="allimportdevices" scope="session" offset="offsetColl" length="lengthColl" indexId="i">
  <tr><td><input type="checkbox" name="importselected[<%= i %>]"/></td><td><bean:write name="device" property="name"/></td>
  <td><bean:write name="device" property="mac"/></td><td><bean:write name="device" property="deviceType"/></td></tr>
</logic:iterate>
</table>
<%@ include file="/pages/paging.jsp" %>
<html:submit value="Register the ticked devices"/>
</html:form>
</body></html>
