<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - VPN tunnel</title></head>
<body>
<h1>VPN tunnel</h1>
<html:errors/>
<html:form action="/Config/VPN/IPSecDetail">
  <input type="hidden" name="action" value="save"/>
  <html:hidden property="id"/>
  Name <html:text property="name"/> <html:checkbox property="active" value="true"/> Active<br/>
  Device A <html:select property="aEndIPSecID"><html:options collection="allDevices" property="id" labelProperty="name"/></html:select>
  its IP address <html:text property="aEndmyIPAddr"/>, its peer's <html:text property="aEndpeerIPAddr"/><br/>
  Device Z <html:select property="zEndIPSecID"><html:options collection="allDevices" property="id" labelProperty="name"/></html:select>
  its IP address <html:text property="zEndmyIPAddr"/>, its peer's <html:text property="zEndpeerIPAddr"/><br/>
  Network behind A <html:text property="srcAddrStart"/>, behind Z <html:text property="destAddrStart"/><br/>
  Pre-shared key <html:text property="ph1PreKey"/><br/>
  Encryption key <html:text property="encKey"/>, authentication key <html:text property="authKey"/><br/>
  <html:submit value="Save"/> <html:submit property="dispatch" value="switch"/> (shows the devices chosen)
</html:form>
<p><html:link action="/Config/VPN/IPSecDetail?action=save&cancel=true">Back to the tunnels</html:link></p>
</body></html>
