<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - General</title></head>
<body>
<%@ include file="/pages/config/general/tabs.jsp" %>
<h1>Bridge</h1>
<html:form action="/Config/General/configBridge">
  <input type="hidden" name="action" value="save"/>
  IP address <html:text property="bridgeIP"/><br/>
  Subnet mask <html:text property="bridgeMask"/><br/>
  Gateway <html:text property="gateway"/><br/>
  <html:submit value="Apply"/>
</html:form>
</body></html>
