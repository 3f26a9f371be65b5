<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Alarms</title></head>
<body>
<h1>Historical alarms</h1>
<p><html:link action="/Config/alarm/devicealarm?method=retrieve&page=current">Current alarms</html:link></p>
<% String alarmPage = "historical"; %>
<%@ include file="/pages/config/alarm/filter.jsp" %>
<table>
<tr><th>Time</th><th>Severity</th><th>Message</th><th>Responder</th><th>Cleared</th></tr>
<logic:iterate id="alarm" name="historicalAlarms" scope="session" offset="offsetColl" length="lengthColl">
  <tr><td><bean:write name="alarm" property="time"/></td><td><bean:write name="alarm" property="severity"/></td>
  <td><bean:write name="alarm" property="message"/></td><td><bean:write name="alarm" property="responder"/></td>
  <td><bean:write name="alarm" property="clearTime"/></td></tr>
</logic:iterate>
</table>
<%@ include file="/pages/paging.jsp" %>
</body></html>
