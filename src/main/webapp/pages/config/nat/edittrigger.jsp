<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - NAT</title></head>
<body>
<h1>Trigger port rule</h1>
<html:errors/>
<html:form action="/Config/NAT/ApplyEditNAT">
  <input type="hidden" name="apply" value="7"/>
  Name <html:text property="name"/><br/>
  Incoming ports <html:text property="startPortIn"/> to <html:text property="endPortIn"/><br/>
  Trigger ports <html:text property="startPortTrig"/> to <html:text property="endPortTrig"/><br/>
  <html:submit value="OK"/>
</html:form>
</body></html>
