<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - WAN</title></head>
<body>
<%@ include file="/pages/config/wan/tabs.jsp" %>
<h1>WAN General</h1>
<html:form action="/Config/WAN/configWANGeneral">
  <input type="hidden" name="action" value="save"/>
  Route priority of WAN 1 <html:text property="wan1Priority"/><br/>
  Route priority of WAN 2 <html:text property="wan2Priority"/><br/>
  <html:checkbox property="checkEnable"/> Connectivity check of the host <html:text property="checkHost"/><br/>
  <logic:equal name="param" property="bbFlag" scope="session" value="true">
    <p><input type="checkbox" name="finish" value="true"/> Finish the building block</p>
  </logic:equal>
  <html:submit value="Apply"/>
</html:form>
</body></html>
