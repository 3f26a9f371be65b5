<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - WAN</title></head>
<body>
<%@ include file="/pages/config/wan/tabs.jsp" %>
<h1>WAN Advanced backup</h1>
<html:form action="/Config/WAN/configWANPAdvancedBackup">
  <input type="hidden" name="action" value="save"/>
  Modem initialisation string <html:text property="initString"/><br/>
  Dial string <html:text property="dialString"/><br/>
  <html:submit value="Apply"/>
</html:form>
</body></html>
