<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Log a user off</title></head>
<body>
<html:errors/>
<html:form action="/Backdoor/Logoff">
  User name <html:text property="uid"/><br/>
  Password <html:password property="password" redisplay="false"/><br/>
  <html:submit value="Log off"/>
</html:form>
</body></html>
