<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Preferences</title></head>
<body>
<h1>Preferences: General</h1>
<p><html:link page="/System/Preference/Notification.do">Notification</html:link> |
<html:link page="/System/Preference/Server.do">Server</html:link> |
<html:link page="/System/Preference/UserAccess.do">User access</html:link> |
<html:link page="/System/Preference/Permissions.do">Administrator groups</html:link></p>
<html:form action="/System/Preference/General">
<input type="hidden" name="actionType" value="save">
System name <html:text property="systemName"/><br>
Time server <html:select property="timeServerNameIdx">
<logic:iterate id="ts" name="timeServerNames" indexId="i">
<html:option value="<%= i.toString() %>"><bean:write name="ts"/></html:option>
</logic:iterate>
</html:select><br>
<html:submit value="Apply"/>
</html:form>
</body></html>
