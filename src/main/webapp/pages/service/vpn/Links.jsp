<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - VPN links</title></head>
<body>
<h1>VPN links</h1>
<html:form action="/Service/VPN/Links">
<p>From device <html:text property="aEnd"/> to device <html:text property="zEnd"/></p>
<html:submit value="Send"/>
</html:form>
<p>Sent: <bean:write name="linksForm" property="aEnd" ignore="true"/> - <bean:write name="linksForm" property="zEnd" ignore="true"/></p>
</body></html>
