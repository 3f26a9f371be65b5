<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Logs</title></head>
<body>
<h1>Log settings</h1>
<html:errors/>
<html:form action="/Config/logs/configGeneralLogSetting">
  <input type="hidden" name="action" value="save"/>
  <bean:define id="bbFlag" name="param" property="bbFlag" scope="session"/><input type="hidden" name="bbFlag" value="<bean:write name="bbFlag"/>"/>
  <html:checkbox property="syslogEnable" value="true"/> Send the logs to a syslog server<br/>
  Syslog server <html:text property="syslogServer"/><br/>
  Mail server <html:text property="mailServer"/><br/>
  Mail the logs to <html:text property="mailTo"/><br/>
  <%@ include file="/pages/config/bbsave.jsp" %>
  <html:submit value="Apply"/>
</html:form>
<p><html:link action="/Config/logs/devicelogs">View the device's logs</html:link></p>
</body></html>
