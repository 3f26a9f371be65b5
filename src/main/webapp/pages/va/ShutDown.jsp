<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Shut down the appliance</title></head>
<body>
<h1>Shut down the appliance</h1>
<p>Do you want to shut the appliance down?</p>
<form method="post" action="<html:rewrite action="/VA/ShutDown"/>">
<input type="hidden" name="param" value="shutdown">
<input type="submit" value="Shut down">
</form>
</body></html>
