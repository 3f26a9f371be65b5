<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Certificate</title></head>
<body>
<h1>Certificate</h1>
<html:errors/>
<table>
<tr><td>Keystore</td><td><bean:write name="certificateInfo" property="type"/> <bean:write name="certificateInfo" property="file"/></td></tr>
<tr><td>Alias</td><td><bean:write name="certificateInfo" property="alias"/></td></tr>
<tr><td>Subject</td><td><bean:write name="certificateInfo" property="subject"/></td></tr>
<tr><td>Issuer</td><td><bean:write name="certificateInfo" property="issuer"/></td></tr>
<tr><td>Serial number</td><td><bean:write name="certificateInfo" property="serialNumber"/></td></tr>
<tr><td>Valid from</td><td><bean:write name="certificateInfo" property="validFrom"/></td></tr>
<tr><td>Valid to</td><td><bean:write name="certificateInfo" property="validTo"/></td></tr>
<tr><td>Signature algorithm</td><td><bean:write name="certificateInfo" property="algorithm"/></td></tr>
</table>
<p><html:link page="/System/SSL/Certificate.do?actionType=createView">Create a certificate request</html:link>
<html:link page="/System/SSL/Certificate.do?actionType=importView">Import a certificate</html:link></p>
</body></html>
