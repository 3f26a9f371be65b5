<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Licence upgrade</title></head>
<body>
<h1>Licence upgrade</h1>
<html:errors/>
<html:form action="/System/License/LicenseMgt">
  <input type="hidden" name="actionType" value="upgrade"/>
  Activation key <html:text property="ak"/><br/>
  SKU <html:text property="sku"/><br/>
  <html:submit value="Upgrade"/>
</html:form>
<p><html:link action="/System/License/LicenseMgt">Licence</html:link></p>
</body></html>
