<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Licence upgrade</title></head>
<body>
<h1>Licence upgrade</h1>
<html:errors/>
<html:form action="/License/LicenseActive">
  <input type="hidden" name="method" value="upgrade"/>
  Activation key <html:text property="ak"/><br/>
  SKU <html:text property="sku"/><br/>
  <html:submit value="Upgrade"/>
</html:form>
<p><html:link action="/License/LicenseActive">Back</html:link></p>
</body></html>
