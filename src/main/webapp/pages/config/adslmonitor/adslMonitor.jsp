<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - ADSL Monitor</title></head>
<body>
<h1>ADSL monitor: link status</h1>
<html:errors/>
<p>The server does not reach the device: this is what it knows of the link.</p>
<p>Device <bean:write name="adslMonitorForm" property="name" ignore="true"/>, <bean:write name="adslMonitorForm" property="deviceType" ignore="true"/>,
MAC <bean:write name="adslMonitorForm" property="mac" ignore="true"/></p>
<logic:present name="adslMonitorForm" property="lastSynch">
<p>Last synchronised <bean:write name="adslMonitorForm" property="synchWay"/> at <bean:write name="adslMonitorForm" property="lastSynch"/></p>
</logic:present>
<logic:notPresent name="adslMonitorForm" property="lastSynch">
<p>Never synchronised since its registration.</p>
</logic:notPresent>
<html:form action="/Config/ADSLMonitor/adslMonitor">
  <input type="hidden" name="actionType" value="linkStatus"/>
  <html:submit value="Refresh"/>
</html:form>
</body></html>
