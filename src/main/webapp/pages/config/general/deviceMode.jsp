<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - General</title></head>
<body>
<%@ include file="/pages/config/general/tabs.jsp" %>
<h1>Device mode</h1>
<html:form action="/Config/General/configDeviceMode">
  <input type="hidden" name="action" value="save"/>
  <html:radio property="mode" value="0"/> Router<br/>
  <html:radio property="mode" value="1"/> Bridge<br/>
  <html:submit value="Apply"/>
</html:form>
</body></html>
