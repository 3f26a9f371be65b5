<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - NAT</title></head>
<body>
<h1>Address mapping rule</h1>
<html:errors/>
<bean:define id="rule" name="mappingrulePointer" scope="session" type="org.apache.commons.beanutils.DynaBean"/>
<html:form action="/Config/NAT/ApplyEditNAT">
  <input type="hidden" name="apply" value="6"/>
  Local start IP <html:text property="localstartIP" value='<%= String.valueOf(rule.get("localstartIP")) %>'/><br/>
  Local end IP <html:text property="localendIP" value='<%= String.valueOf(rule.get("localendIP")) %>'/><br/>
  Global start IP <html:text property="globalstartIP" value='<%= String.valueOf(rule.get("globalstartIP")) %>'/><br/>
  Global end IP <html:text property="globalendIP" value='<%= String.valueOf(rule.get("globalendIP")) %>'/><br/>
  Type <html:select property="mappingtype" value='<%= String.valueOf(rule.get("type")) %>'>
    <html:option value="0">None</html:option>
    <html:option value="1">One-to-One</html:option>
    <html:option value="2">Many-to-One</html:option>
    <html:option value="3">Many-to-Many Overload</html:option>
    <html:option value="4">Many-to-Many No Overload</html:option>
    <html:option value="5">Server</html:option>
  </html:select><br/>
  Server set <html:text property="servermapset" value='<%= String.valueOf(rule.get("servermapset")) %>'/><br/>
  <html:submit value="OK"/>
  <button type="submit" name="edit" value="11" formaction="<%= request.getContextPath() %>/Config/NAT/EditNAT.do">Edit the server set</button>
</html:form>
</body></html>
