<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Administrator group</title></head>
<body>
<h1>Group <bean:write name="permitForm" property="gid"/></h1>
<html:errors/>
<html:form action="/System/Preference/Permissions">
<input type="hidden" name="actionType" value="edit"/>
<p><html:checkbox property="devicesetup"/> device setup
<html:checkbox property="deviceconfig"/> device configuration
<html:checkbox property="devicesync"/> device synchronisation
<html:checkbox property="firmwarerommgmt"/> firmware and ROM
<html:checkbox property="monitoring"/> monitoring</p>
<html:submit value="Save"/>
</html:form>
</body></html>
