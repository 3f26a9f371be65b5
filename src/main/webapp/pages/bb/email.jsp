<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - E-mail address building block</title></head>
<body>
<h1>E-mail address building block</h1>
<html:form action="/BB/Component/processEmailBB">
  <input type="hidden" name="action" value="save"/>
  E-mail address <html:text property="emailAddr"/><br/>
  <html:submit value="Apply"/>
</html:form>
</body></html>
