<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - LAN</title></head>
<body>
<%@ include file="/pages/config/lan/tabs.jsp" %>
<h1>IP alias</h1>
<html:form action="/Config/LAN/configLANIPAlias">
  <input type="hidden" name="actionType" value="save"/>
  <html:checkbox property="alias1Active"/> IP alias 1: IP address <html:text property="alias1IP"/>
  Subnet mask <html:text property="alias1Mask"/><br/>
  <html:checkbox property="alias2Active"/> IP alias 2: IP address <html:text property="alias2IP"/>
  Subnet mask <html:text property="alias2Mask"/><br/>
  <%@ include file="/pages/config/bbsave.jsp" %>
  <html:submit value="Apply"/>
</html:form>
</body></html>
