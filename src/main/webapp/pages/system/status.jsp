<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Status</title></head>
<body>
<h1>Vantage Status</h1>
<table>
<tr><td>Version</td><td><bean:write name="status" property="version"/>, built <bean:write name="status" property="buildDate"/></td></tr>
<tr><td>Running since</td><td><bean:write name="status" property="startTime"/></td></tr>
<tr><td>Registered devices</td><td><bean:write name="status" property="devices"/></td></tr>
<tr><td>Users logged on</td><td><bean:write name="status" property="users"/></td></tr>
<tr><td>Communication server</td><td><bean:write name="status" property="comServerIP"/></td></tr>
<tr><td>Log records</td><td><bean:write name="status" property="logSize"/></td></tr>
<tr><td>FTP server</td><td><bean:write name="ftpstatus"/></td></tr>
<tr><td>Mail server</td><td><bean:write name="mailstatus"/></td></tr>
<tr><td>Syslog server</td><td><bean:write name="syslogstatus"/></td></tr>
</table>
</body></html>
