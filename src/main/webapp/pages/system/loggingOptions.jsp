<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Logging options</title></head>
<body>
<h1>Logging Options</h1>
<p>Events logged:</p>
<html:form action="/System/logs/LoggingOptions">
<input type="hidden" name="actionType" value="save">
<html:checkbox property="loginoutFlag"/> Log on and log off<br>
<html:checkbox property="adminAssociateFlag"/> Administrator association<br>
<html:checkbox property="devAddDelFlag"/> Device added or deleted<br>
<html:checkbox property="devRegisterFlag"/> Device registration<br>
<html:checkbox property="synchonizeFlag"/> Synchronisation<br>
<html:checkbox property="fwMgrFlag"/> Firmware management<br>
<html:checkbox property="fwUpgradeFlag"/> Firmware upgrade<br>
<html:checkbox property="romMgrFlag"/> ROM file management<br>
<html:checkbox property="devConfigFlag"/> Device configuration<br>
<html:checkbox property="vantageUpgradeFlag"/> Vantage upgrade<br>
<html:checkbox property="licenseMgrFlag"/> Licence management<br>
<html:checkbox property="dataMaintainFlag"/> Data maintenance (backup, restore)<br>
<html:checkbox property="alarmPurgeFlag"/> Alarm purge<br>
<html:checkbox property="logPurgeFlag"/> Log purge<br>
<html:submit value="Apply"/>
</html:form>
<p><html:link page="/System/logs/vantagelogs.do">Vantage logs</html:link></p>
</body></html>
