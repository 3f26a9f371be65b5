<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - IP address building block</title></head>
<body>
<h1>IP address building block</h1>
<html:form action="/BB/Component/processIPBB">
  <input type="hidden" name="action" value="save"/>
  <html:select property="type"><html:option value="1">Single address</html:option>
    <html:option value="2">Address range</html:option><html:option value="3">Subnet</html:option></html:select><br/>
  Address (start) <html:text property="start"/><br/>
  End address or subnet mask <html:text property="end"/><br/>
  <html:submit value="Apply"/>
</html:form>
</body></html>
