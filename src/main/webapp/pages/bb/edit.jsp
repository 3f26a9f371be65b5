<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Building block</title></head>
<body>
<h1>Building block</h1>
<p><bean:write name="InfoStatus" property="type" scope="session" ignore="true"/>
<bean:write name="InfoStatus" property="deviceType" scope="session" ignore="true"/></p>
<html:errors/>
<html:form action="/BB/All/processBB">
  <input type="hidden" name="bbaction" value="bbSave"/>
  Name <html:text property="name"/><br/>
  Note <html:text property="note"/><br/>
  <html:submit property="dispatch"><bean:message key="button.bb.edit"/></html:submit>
</html:form>
<p><html:link page="/BB/All/processBB.do?dispatch=edit&amp;bbaction=bbCancel">Cancel</html:link></p>
</body></html>
