<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Alarms</title></head>
<body>
<h1>Current alarms</h1>
<p><html:link action="/Config/alarm/devicealarm?method=retrieve&page=historical">Historical alarms</html:link></p>
<% String alarmPage = "current"; %>
<%@ include file="/pages/config/alarm/filter.jsp" %>
<html:form action="/Config/alarm/devicealarm">
<input type="hidden" name="page" value="current"/>
<table>
<tr><th></th><th>Time</th><th>Severity</th><th>Message</th><th>Responder</th></tr>
<logic:iterate id="alarm" name="allalarms" scope="session" offset="offsetColl" length="lengthColl" indexId="i">
  <tr><td><input type="checkbox" name="selectedAlarm" value="<%= i %>"/></td><td><bean:write name="alarm" property="time"/></td>
  <td><bean:write name="alarm" property="severity"/></td><td><bean:write name="alarm" property="message"/></td>
  <td><bean:write name="alarm" property="responder"/></td></tr>
</logic:iterate>
</table>
<%@ include file="/pages/paging.jsp" %>
<input type="checkbox" name="selectAllPages" value="true"/> All pages<br/>
<button type="submit" name="method" value="respond">Respond</button>
<button type="submit" name="method" value="clear">Clear</button>
<button type="submit" name="method" value="report">Report</button>
</html:form>
</body></html>
