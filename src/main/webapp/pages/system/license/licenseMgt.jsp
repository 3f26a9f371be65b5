<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Licence</title></head>
<body>
<h1>Licence</h1>
<logic:present name="removeTrailflag"><p>This is no longer a trial edition.</p></logic:present>
<html:errors/>
<logic:empty name="licenseMgtForm" property="lk"><p>No licence is registered.</p></logic:empty>
<p>Licence type: <bean:write name="licenseMgtForm" property="type"/><br/>
Licence key: <bean:write name="licenseMgtForm" property="lk"/><br/>
Activation code: <bean:write name="licenseMgtForm" property="ac"/><br/>
Capacity: <bean:write name="licenseMgtForm" property="capacity"/> devices<br/>
Registered devices: <bean:write name="licenseMgtForm" property="curNumber"/></p>
<html:form action="/System/License/LicenseMgt">
  <input type="hidden" name="actionType" value="save"/>
  <html:hidden property="action"/>
  <html:hidden property="isLicenseNull"/>
  Serial number <html:text property="sn"/><br/>
  <html:submit value="Save"/>
</html:form>
<h2>Upgrade offline</h2>
<html:form action="/System/License/LicenseMgt">
  <input type="hidden" name="actionType" value="upgrade"/>
  Activation key <html:text property="ak"/><br/>
  SKU <html:text property="sku"/><br/>
  <html:submit value="Upgrade"/>
</html:form>
</body></html>
