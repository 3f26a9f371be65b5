<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Log on</title></head>
<body>
<h1>Telvetor Vantage</h1>
<html:errors/>
<html:form action="/LogonSubmit" focus="uid">
  User name <html:text property="uid"/><br/>
  Password <html:password property="password" redisplay="false"/><br/>
  <html:submit value="Log on"/>
</html:form>
</body></html>
