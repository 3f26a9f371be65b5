<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Certificate request</title></head>
<body>
<h1>Certificate request</h1>
<p>Send this request to a certificate authority, then import the certificate it returns.</p>
<pre><bean:write name="certificateForm" property="csrKey"/></pre>
<p><html:link page="/System/SSL/Certificate.do?actionType=importView">Import a certificate</html:link></p>
</body></html>
