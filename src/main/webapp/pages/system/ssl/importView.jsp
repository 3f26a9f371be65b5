<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Import a certificate</title></head>
<body>
<h1>Import a certificate</h1>
<html:errors/>
<html:form action="/System/SSL/Certificate" enctype="multipart/form-data">
<input type="hidden" name="actionType" value="import"/>
<p>Certificate file (PEM, under 5 KB) <html:file property="certificate"/></p>
<html:submit value="Import"/>
</html:form>
</body></html>
