<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Maintenance</title></head>
<body>
<html:errors/>
<logic:messagesNotPresent>The data have been restored.</logic:messagesNotPresent>
<p><html:link page="/System/Maint/Maintenance.do">Maintenance</html:link></p>
</body></html>
