<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - NAT</title></head>
<body>
<h1>SUA server rule</h1>
<html:errors/>
<html:form action="/Config/NAT/ApplyEditNAT">
  <input type="hidden" name="apply" value="5"/>
  Name <html:text property="name"/><br/>
  Start port <html:text property="startPort"/><br/>
  End port <html:text property="endPort"/><br/>
  Server IP <html:text property="serverIP"/><br/>
  <html:submit value="OK"/>
</html:form>
</body></html>
