<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - General</title></head>
<body>
<%@ include file="/pages/config/general/tabs.jsp" %>
<h1>DDNS</h1>
<html:form action="/Config/General/configGeneralDDNS">
  <input type="hidden" name="action" value="save"/>
  <html:checkbox property="ddnsEnable"/> Dynamic DNS<br/>
  Service provider <html:text property="serviceProvider"/><br/>
  Host name <html:text property="hostName"/><br/>
  User name <html:text property="userName"/><br/>
  Password <html:password property="ddnsPassword"/><br/>
  <%@ include file="/pages/config/bbsave.jsp" %>
  <html:submit value="Apply"/>
</html:form>
</body></html>
