<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Reset the appliance</title></head>
<body>
<h1>Reset the appliance</h1>
<p>Do you want to reset the appliance?</p>
<form method="post" action="<html:rewrite action="/VA/Reset"/>">
<input type="hidden" name="param" value="VaReset">
<input type="submit" value="Reset">
</form>
</body></html>
