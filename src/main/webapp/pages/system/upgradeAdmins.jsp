<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Upgrade</title></head>
<body>
<h1>Vantage Upgrade</h1>
<html:errors/>
<p>Administrators logged on:</p>
<ul>
<logic:iterate id="admin" name="administrators"><li><bean:write name="admin" property="name"/></li></logic:iterate>
</ul>
<p><html:link page="/System/Upgrade/VantageUpgrade.do?actionType=checkAdmins">Check again</html:link></p>
</body></html>
