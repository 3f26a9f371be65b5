<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - WAN</title></head>
<body>
<%@ include file="/pages/config/wan/tabs.jsp" %>
<h1>WAN Setup</h1>
<p>Show the fields of: <html:link action="/Config/WAN/configWANPSetup?pMode=0">Routing</html:link> |
<html:link action="/Config/WAN/configWANPSetup?pMode=1">Bridge</html:link> |
<html:link action="/Config/WAN/configWANPSetup?pEncap=0">RFC 1483</html:link> |
<html:link action="/Config/WAN/configWANPSetup?pEncap=1">ENET ENCAP</html:link> |
<html:link action="/Config/WAN/configWANPSetup?pEncap=2">PPPoA</html:link> |
<html:link action="/Config/WAN/configWANPSetup?pEncap=3">PPPoE</html:link></p>
<html:form action="/Config/WAN/configWANPSetup">
  <input type="hidden" name="action" value="save"/>
  Mode <html:select property="mode">
    <html:option value="0">Routing</html:option>
    <html:option value="1">Bridge</html:option>
  </html:select><br/>
  Encapsulation <html:select property="encapsulation">
    <html:option value="0">RFC 1483</html:option>
    <html:option value="1">ENET ENCAP</html:option>
    <html:option value="2">PPPoA</html:option>
    <html:option value="3">PPPoE</html:option>
  </html:select><br/>
  ISP name <html:text property="ispName"/><br/>
  <logic:greaterThan name="pwanSetupForm" property="encapsulation" value="1">
    User name <html:text property="userName"/><br/>
    Password <html:password property="password"/><br/>
  </logic:greaterThan>
  <html:submit value="Apply"/>
</html:form>
</body></html>
