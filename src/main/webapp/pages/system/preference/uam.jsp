<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - User access</title></head>
<body>
<h1>User access</h1>
<html:errors/>
<html:form action="/System/Preference/UserAccess">
<input type="hidden" name="actionType" value="save"/>
<table>
<tr><td>Maximum logged-on users (0: no limit)</td><td><html:text property="maxUsers"/></td></tr>
<tr><td>Idle timeout (minutes)</td><td><html:text property="idleTimeout"/></td></tr>
<tr><td>Failed logons before the account is locked (0: never)</td><td><html:text property="allowedAttempts"/></td></tr>
<tr><td>Locked for (minutes)</td><td><html:text property="waitInterval"/></td></tr>
<tr><td>Password expires after (days, 0: never)</td><td><html:text property="expiredDays"/></td></tr>
</table>
<html:submit value="Apply"/>
</html:form>
</body></html>
