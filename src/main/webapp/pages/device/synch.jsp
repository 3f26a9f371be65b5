<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Synchronisation</title></head>
<body>
<h1>Synchronise the device</h1>
<html:errors/>
<html:form action="/Device/Synch/DeviceSynch.do?actionType=synch">
  <html:radio property="synchWay" value="0"/> Send the configuration to the device<br/>
  <html:radio property="synchWay" value="1"/> Read the configuration from the device<br/>
  <html:submit value="Synchronise"/>
</html:form>
</body></html>
