<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Administrator permissions</title></head>
<body>
<h1>Permissions of <bean:write name="admindetails" property="uid"/></h1>
<html:errors/>
<html:form action="/System/Admin/Admin">
<input type="hidden" name="page" value="detail"/>
<html:hidden property="uid" name="admindetails"/>
<logic:present parameter="new"><input type="hidden" name="new" value="true"/></logic:present>
<p>Group:
<html:radio property="gid" name="admindetails" value="Custom"/> Custom
<logic:iterate id="group" name="permissions">
<html:radio property="gid" name="admindetails" idName="group" value="gid"/> <bean:write name="group" property="gid"/>
</logic:iterate></p>
<p>State: <html:radio property="state" name="admindetails" value="logout"/> enabled
<html:radio property="state" name="admindetails" value="disable"/> disabled</p>
<p>Custom permissions:
<html:checkbox property="devicesetup" name="admindetails"/> device setup
<html:checkbox property="deviceconfig" name="admindetails"/> device configuration
<html:checkbox property="devicesync" name="admindetails"/> device synchronisation
<html:checkbox property="firmwarerommgmt" name="admindetails"/> firmware and ROM
<html:checkbox property="monitoring" name="admindetails"/> monitoring
<html:checkbox property="adminmgmt" name="admindetails"/> administrators
<html:checkbox property="sysmgmt" name="admindetails"/> system</p>
<html:submit property="method" value="save"/> <html:submit property="method" value="apply"/>
</html:form>
</body></html>
