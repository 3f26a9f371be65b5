<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Upgrade</title></head>
<body>
<h1>Vantage Upgrade</h1>
<html:errors/>
<p>Current version: <bean:write name="vantageUpgradeForm" property="curVersion"/></p>
<html:form action="/System/Upgrade/VantageUpgrade" enctype="multipart/form-data">
<input type="hidden" name="actionType" value="checkPatch">
Patch (.zip) <html:file property="vantageFile"/>
<html:submit value="Next"/>
</html:form>
</body></html>
