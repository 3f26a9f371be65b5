<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Device registration</title></head>
<body>
<h1>Device registration</h1>
<p>Do the devices get an owner?</p>
<p><html:link action="/Device/Registry/Registry?owner=yes">Yes, choose the owner</html:link> |
<html:link action="/Device/Registry/Registry?owner=no">No owner</html:link></p>
</body></html>
