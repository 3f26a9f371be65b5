<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Communication server</title></head>
<body>
<h1>Communication server address</h1>
<html:form action="/License/BeforeOperate">
  <input type="hidden" name="method" value="fillComserverIp"/>
  Address <html:text property="comserverIP"/><br/>
  <html:submit value="Apply"/>
</html:form>
<p><html:link action="/License/LicenseActive">Licence registration</html:link> | <html:link action="/Main">Console</html:link></p>
</body></html>
