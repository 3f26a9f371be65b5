<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Appliance firmware upgrade</title></head>
<body>
<h1>Appliance firmware upgrade</h1>
<html:errors/>
<logic:notEmpty name="vaFWUpgradeForm" property="curVersion">
<p>Current version: <bean:write name="vaFWUpgradeForm" property="curVersion"/></p>
</logic:notEmpty>
<logic:present parameter="beginUpgrade"><p>The firmware has been upgraded.</p></logic:present>
<logic:equal name="upload" value="success" scope="request">
<p>The firmware file has been loaded.</p>
<p><a href="<html:rewrite action="/VA/FWUpgrade"/>?upgrade=true&amp;beginUpgrade=true">Begin the upgrade</a></p>
</logic:equal>
<logic:notPresent name="upload" scope="request">
<html:form action="/VA/FWUpgrade" enctype="multipart/form-data">
<input type="hidden" name="upgrade" value="true">
<p>Firmware file: <html:file property="FWFile"/> <html:submit value="Upload"/></p>
</html:form>
</logic:notPresent>
</body></html>
