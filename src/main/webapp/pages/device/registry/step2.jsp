<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Device registration</title></head>
<body>
<h1>Device registration</h1>
<p><html:link action="/Device/Registry/Registry?methods=manual">Register a device by hand</html:link> |
<html:link action="/Device/Registry/Registry?methods=import">Import devices from an XML file</html:link></p>
</body></html>
