<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Preferences</title></head>
<body>
<h1>Preferences: Notification</h1>
<p><html:link page="/System/Preference/General.do">General</html:link> |
<html:link page="/System/Preference/Server.do">Server</html:link></p>
<html:form action="/System/Preference/Notification">
<input type="hidden" name="actionType" value="save">
<h2>New firmware</h2>
<html:checkbox property="fwEnableFlag"/> Notify
<html:checkbox property="fwOwnerFlag"/> the device owners
<html:checkbox property="fwEmailEnableFlag"/> and <html:text property="fwEmail"/>
<h2>Logs</h2>
<html:checkbox property="logEnableFlag"/> Notify
<html:checkbox property="logOwnerFlag"/> the device owners
<html:checkbox property="logEmailEnableFlag"/> and <html:text property="logEmail"/>
<h2>Alarms</h2>
<html:checkbox property="alarmEnableFlag"/> Notify
<html:checkbox property="alarmOwnerFlag"/> the device owners
<html:checkbox property="alarmEmailEnableFlag"/> and <html:text property="alarmEmail"/>
<p><html:submit value="Apply"/></p>
</html:form>
</body></html>
