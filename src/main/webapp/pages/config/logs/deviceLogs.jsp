<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Device logs</title></head>
<body>
<h1>Device logs</h1>
<html:errors/>
<html:form action="/Config/logs/devicelogs?method=retrieve">
  Message contains <html:text property="keyword"/> <html:submit value="Show"/>
</html:form>
<p><bean:write name="thedeviceLogSize" scope="session" ignore="true"/> entries</p>
<table>
<tr><th>Time</th><th>Message</th></tr>
<logic:present name="devicelogs" scope="session">
<logic:iterate id="entry" name="devicelogs" scope="session">
  <tr><td><bean:write name="entry" property="time"/></td><td><bean:write name="entry" property="message"/></td></tr>
</logic:iterate>
</logic:present>
</table>
<%@ include file="/pages/paging.jsp" %>
<p><html:link action="/Config/logs/devicelogs?method=report">Report this page</html:link></p>
<html:form action="/Config/logs/devicelogs?method=purgeApply">
  Purge the entries older than <input type="text" name="days" value="7"/> days<br/>
  <html:checkbox property="exportreport" value="true"/> Report them first<br/>
  <html:checkbox property="sendmail" value="true"/> Mail them to <html:text property="email"/><br/>
  <html:submit value="Purge"/>
</html:form>
</body></html>
