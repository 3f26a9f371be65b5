<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Trial edition</title></head>
<body>
<h1>Trial edition</h1>
<logic:present name="cnmProductLicenseType" scope="session"><p><bean:write name="cnmProductLicenseType" scope="session"/></p></logic:present>
<logic:notPresent name="cnmProductLicenseType" scope="session"><p>No trial licence is registered.</p></logic:notPresent>
<p><html:link action="/License/LicenseActive">Licence registration</html:link> | <html:link action="/Main">Console</html:link></p>
</body></html>
