<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Certificate request</title></head>
<body>
<h1>Certificate request</h1>
<html:errors/>
<html:form action="/System/SSL/Certificate">
<input type="hidden" name="actionType" value="create"/>
<table>
<tr><td>Common name (host name)</td><td><html:text property="commonName"/></td></tr>
<tr><td>Organisational unit</td><td><html:text property="organizationUnit"/></td></tr>
<tr><td>Organisation</td><td><html:text property="organization"/></td></tr>
<tr><td>Locality</td><td><html:text property="locality"/></td></tr>
<tr><td>State or province</td><td><html:text property="state"/></td></tr>
<tr><td>Country (two letters)</td><td><html:text property="country"/></td></tr>
</table>
<html:submit value="Create"/>
</html:form>
</body></html>
