<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Registered devices</title></head>
<body>
<h1>Registered devices</h1>
<table>
<tr><th>Id</th><th>Name</th><th>MAC address</th><th>Type</th></tr>
<logic:iterate id="device" name="registeddevices" scope="session" offset="offsetColl" length="lengthColl">
  <tr><td><bean:write name="device" property="id"/></td><td><bean:write name="device" property="name"/></td>
  <td><bean:write name="device" property="mac"/></td><td><bean:write name="device" property="deviceType"/></td></tr>
</logic:iterate>
</table>
<%@ include file="/pages/paging.jsp" %>
<p><html:link action="/Device/Registry/Registry">Register more devices</html:link></p>
</body></html>
