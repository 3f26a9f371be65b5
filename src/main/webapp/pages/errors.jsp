<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Error</title></head>
<body>
<html:errors/>
</body></html>
