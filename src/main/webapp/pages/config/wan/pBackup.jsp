<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - WAN</title></head>
<body>
<%@ include file="/pages/config/wan/tabs.jsp" %>
<h1>WAN Backup</h1>
<html:form action="/Config/WAN/configWANPBackup">
  <input type="hidden" name="action" value="save"/>
  <html:checkbox property="backupActive"/> Backup<br/>
  Check by <html:select property="backupType">
    <html:option value="0">DSL link</html:option>
    <html:option value="1">ICMP</html:option>
  </html:select><br/>
  Address to check <html:text property="checkAddress"/><br/>
  <html:submit value="Apply"/>
</html:form>
</body></html>
