<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Device registration</title></head>
<body>
<h1>The devices were not registered</h1>
<html:errors/>
<p><html:link action="/Device/Registry/Registry">Start again</html:link></p>
</body></html>
