<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Licence</title></head>
<body>
<h1>Licence registration</h1>
<p>No valid licence is registered for this Vantage server. Register it online or offline.</p>
<html:errors/>
</body></html>
