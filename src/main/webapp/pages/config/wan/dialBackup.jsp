<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - WAN</title></head>
<body>
<%@ include file="/pages/config/wan/tabs.jsp" %>
<h1>WAN Dial backup</h1>
<html:form action="/Config/WAN/configWANDialBackup">
  <input type="hidden" name="action" value="save"/>
  <html:checkbox property="backupActive"/> Dial backup<br/>
  Phone number <html:text property="phoneNumber"/><br/>
  User name <html:text property="userName"/><br/>
  Password <html:password property="password"/><br/>
  <html:submit value="Apply"/>
</html:form>
</body></html>
