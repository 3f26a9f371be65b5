<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Appliance</title></head>
<body>
<p>The command has been sent to the appliance. You can close this window.</p>
</body></html>
