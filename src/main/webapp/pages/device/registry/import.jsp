<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Import devices</title></head>
<body>
<h1>Import devices</h1>
<p>An XML file: &lt;devices&gt;&lt;device name="" mac="" type="" encryptKey=""/&gt;...&lt;/devices&gt;</p>
<html:errors/>
<html:form action="/Device/Registry/Registry.do?method=importdevice" enctype="multipart/form-data">
  <html:file property="xmlFile"/> <html:submit value="Read the file"/>
</html:form>
</body></html>
