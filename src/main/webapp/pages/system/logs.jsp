<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Logs</title></head>
<body>
<h1>Vantage Logs</h1>
<html:errors/>
<html:form action="/System/logs/vantagelogs">
<input type="hidden" name="method" value="retrieve">
Category <html:select property="category">
<html:option value="">(any)</html:option>
<html:option value="loginout">Log on and log off</html:option>
<html:option value="adminAssociate">Administrator association</html:option>
<html:option value="devAddDel">Device added or deleted</html:option>
<html:option value="devRegister">Device registration</html:option>
<html:option value="synchonize">Synchronisation</html:option>
<html:option value="fwMgr">Firmware management</html:option>
<html:option value="fwUpgrade">Firmware upgrade</html:option>
<html:option value="romMgr">ROM file management</html:option>
<html:option value="devConfig">Device configuration</html:option>
<html:option value="vantageUpgrade">Vantage upgrade</html:option>
<html:option value="licenseMgr">Licence management</html:option>
<html:option value="dataMaintain">Data maintenance</html:option>
<html:option value="alarmPurge">Alarm purge</html:option>
<html:option value="logPurge">Log purge</html:option>
</html:select>
Containing <html:text property="keyword"/>
<html:submit value="Show"/>
</html:form>
<logic:present name="logs">
<p><bean:write name="cnmLogSize"/> record(s) of <bean:write name="currentcnmLogSize"/></p>
<table>
<tr><th>Time</th><th>Category</th><th>User</th><th>Message</th></tr>
<logic:iterate id="log" name="logs">
<tr><td><bean:write name="log" property="time"/></td><td><bean:write name="log" property="category"/></td>
<td><bean:write name="log" property="user"/></td><td><bean:write name="log" property="message"/></td></tr>
</logic:iterate>
</table>
<p>Page
<% long count = ((Long) session.getAttribute("cnmLogSize")).longValue();
   for (long p = 1; p == 1 || (p - 1) * 10 < count; p++) { %>
<a href="vantagelogs.do?method=paging&nextIndex=<%= p %>"><%= p %></a>
<% } %></p>
</logic:present>
<p><html:link page="/System/logs/vantagelogs.do?method=report">Report these records</html:link></p>
<html:form action="/System/logs/vantagelogs">
<input type="hidden" name="method" value="purgeApply">
Purge the records shown older than <input type="text" name="days" value="30"> day(s);
<html:checkbox property="sendmail"/> mail them to <html:text property="email"/>;
<html:checkbox property="exportreport"/> report them first
<html:submit value="Purge"/>
</html:form>
<p><html:link page="/System/logs/LoggingOptions.do">Logging options</html:link></p>
</body></html>
