<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage</title></head>
<body>
<logic:notPresent name="user" scope="session"><logic:redirect action="/Relogon"/></logic:notPresent>
<p>User <bean:write name="user" scope="session"/> | <html:link action="/Logoff">Log off</html:link></p>
<logic:present name="cnmProductLicenseType" scope="session"><p><bean:write name="cnmProductLicenseType" scope="session"/></p></logic:present>
<html:errors/>
<logic:iterate id="category" name="com.telvetor:vantage.web.commons.Menu_2.0" scope="session" property="categorys">
  <h3 class="<bean:write name="category" property="status"/>"><bean:write name="category" property="name"/></h3>
  <ul>
  <logic:iterate id="item" name="category" property="items">
    <li><html:link action="/DynaMenu" paramId="menu" paramName="item" paramProperty="path" target="contentFrame"><bean:write name="item" property="label"/></html:link></li>
  </logic:iterate>
  </ul>
</logic:iterate>
<iframe name="tree" width="30%" height="600" src="<html:rewrite action="/Topology"/>"></iframe>
<iframe name="contentFrame" width="68%" height="600" src="<html:rewrite action="/DynaMenu"/>?nodeType=ADMIN&amp;first=true&amp;uid=<bean:write name="user" scope="session"/>"></iframe>
</body></html>
