<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - WAN</title></head>
<body>
<%@ include file="/pages/config/wan/tabs.jsp" %>
<h1>WAN IP</h1>
<html:form action="/Config/WAN/configWANIP">
  <input type="hidden" name="action" value="save"/>
  <html:hidden property="encapsulation"/>
  <html:radio property="autoWANIP" value="0"/> Get the address from the ISP<br/>
  <html:radio property="autoWANIP" value="1"/> Fixed address <html:text property="myWANIP"/><br/>
  <logic:equal name="zwanIPForm" property="encapsulation" value="4">
    Subnet mask <html:text property="myWANIPMask"/><br/>
    Gateway <html:text property="wanGateway"/><br/>
  </logic:equal>
  <logic:notEqual name="zwanIPForm" property="encapsulation" value="4">
    Remote IP address <html:text property="remoteIP"/><br/>
    Remote subnet mask <html:text property="remoteIPMask"/><br/>
  </logic:notEqual>
  <html:submit value="Apply"/>
</html:form>
</body></html>
