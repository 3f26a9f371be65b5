<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Licence</title></head>
<body>
<h1>Licence registration</h1>
<p>No valid licence is registered for this Vantage server. Register it online or offline.</p>
<html:errors/>
<html:form action="/License/LicenseActive">
  <input type="hidden" name="method" value="rgMethod"/>
  <input type="radio" name="Rgmethod" value="online" checked="checked"/> Online
  <input type="radio" name="Rgmethod" value="offline"/> Offline<br/>
  <html:submit value="Next"/>
</html:form>
<p><html:link page="/pages/license/upgrade.jsp">Upgrade the licence</html:link> |
<html:link action="/License/BeforeOperate">Communication server address</html:link> |
<html:link action="/License/BeforeOperate?method=trial">Trial edition</html:link> |
<html:link action="/Main">Console</html:link></p>
</body></html>
