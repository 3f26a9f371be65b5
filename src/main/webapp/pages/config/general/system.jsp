<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - General</title></head>
<body>
<%@ include file="/pages/config/general/tabs.jsp" %>
<h1>System</h1>
<p>Device <bean:write name="systemForm" property="name" ignore="true"/>, <bean:write name="systemForm" property="deviceType" ignore="true"/>,
MAC <bean:write name="systemForm" property="mac" ignore="true"/></p>
<html:form action="/Config/General/configGeneralSystem">
  <input type="hidden" name="action" value="save"/>
  System name <html:text property="systemName"/><br/>
  Domain name <html:text property="domainName"/><br/>
  Administrator password <html:password property="password"/> (empty keeps it)<br/>
  <%@ include file="/pages/config/bbsave.jsp" %>
  <html:submit value="Apply"/>
</html:form>
<p><html:link action="/Config/General/configGeneralSystem?action=resetToFactory">Reset the device to its factory configuration</html:link></p>
</body></html>
