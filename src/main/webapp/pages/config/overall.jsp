<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Overall</title></head>
<body>
<h1>Overall</h1>
<p>Device <bean:write name="param" property="deviceType" scope="session" ignore="true"/></p>
<html:errors/>
<html:form action="/Config/Overall/overall">
  Save the whole configuration of the device as a device building block named <html:text property="bbTag"/>
  <html:submit value="Save"/>
</html:form>
<logic:present name="bbid" scope="session">
  <p>A device building block is loaded:
  <html:link action="/Config/Overall/overall?action=save">apply it to the device</html:link> |
  <html:link action="/Config/Overall/overall?action=cancel">cancel</html:link></p>
</logic:present>
</body></html>
