<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Offline registration</title></head>
<body>
<h1>Offline licence registration</h1>
<p>Give the activation code to myTelveTor to get the activation key.</p>
<html:errors/>
<html:form action="/License/LicenseActive">
  <input type="hidden" name="method" value="offlineRegister"/>
  Activation code <html:text property="ac" readonly="true"/><br/>
  Activation key <html:text property="ak"/><br/>
  SKU <html:text property="sku"/><br/>
  <html:submit value="Register"/>
</html:form>
<p><html:link action="/License/LicenseActive">Back</html:link></p>
</body></html>
