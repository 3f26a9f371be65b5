<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - VPN monitor map</title></head>
<body>
<h1>Background map of the VPN monitor</h1>
<html:errors/>
<html:form action="/Monitor/VPN/AddMap.do?method=addMap" enctype="multipart/form-data">
<p>Image (gif or jpg): <html:file property="mapFile"/></p>
<html:submit value="Upload"/>
</html:form>
</body></html>
