<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Upgrade</title></head>
<body>
<h1>Vantage Upgrade</h1>
<p>Install the patch now? You will be logged off; restart the server afterwards.</p>
<html:form action="/System/Upgrade/VantageUpgrade">
<input type="hidden" name="actionType" value="doUpgrade">
<html:submit value="Upgrade"/>
</html:form>
</body></html>
