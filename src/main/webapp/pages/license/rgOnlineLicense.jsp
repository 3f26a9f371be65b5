<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Online registration</title></head>
<body>
<h1>Online licence registration</h1>
<html:errors/>
<html:form action="/License/LicenseActive">
  <input type="hidden" name="method" value="onlineRegister"/>
  myTelveTor user name <html:text property="username"/><br/>
  Password <html:password property="password" redisplay="false"/><br/>
  Activation code <html:text property="ac" readonly="true"/><br/>
  Serial number <html:text property="sn"/><br/>
  Licence key <html:text property="lk"/><br/>
  <html:submit value="Register"/>
</html:form>
<p><html:link action="/License/LicenseActive">Back</html:link></p>
</body></html>
