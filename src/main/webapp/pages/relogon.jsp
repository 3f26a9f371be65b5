<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Session ended</title></head>
<body>
<p>Your session has ended. <html:link action="/Welcome">Log on again</html:link>.</p>
</body></html>
