<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - New administrator group</title></head>
<body>
<h1>New administrator group</h1>
<html:errors/>
<html:form action="/System/Preference/Permissions">
<input type="hidden" name="actionType" value="create"/>
<p>Group name <html:text property="yyNewGid"/></p>
<p><html:checkbox property="devicesetup"/> device setup
<html:checkbox property="deviceconfig"/> device configuration
<html:checkbox property="devicesync"/> device synchronisation
<html:checkbox property="firmwarerommgmt"/> firmware and ROM
<html:checkbox property="monitoring"/> monitoring</p>
<html:submit value="Add"/>
</html:form>
</body></html>
