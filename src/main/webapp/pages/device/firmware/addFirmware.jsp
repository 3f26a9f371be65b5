<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Add a firmware</title></head>
<body>
<h1>Add a firmware</h1>
<html:errors/>
<p>A zip file holding the firmware and its firmware.xml (&lt;firmware model="ZyWALL70" version="4.01"/&gt;).</p>
<html:form action="/Device/Firmware/AddFirmware.do?actionType=upload" enctype="multipart/form-data">
<p>Firmware file: <html:file property="firmwareFile"/></p>
<p>Alias: <html:text property="fileAlias"/></p>
<html:submit value="Add"/>
</html:form>
<p><html:link action="/Device/Firmware/FirmwareMgt">Back to the repository</html:link></p>
</body></html>
