<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - About</title></head>
<body>
<h1>About Vantage</h1>
<p>Version <bean:write name="version"/>, built <bean:write name="date"/></p>
</body></html>
