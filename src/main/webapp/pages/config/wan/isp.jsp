<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - WAN</title></head>
<body>
<%@ include file="/pages/config/wan/tabs.jsp" %>
<h1>WAN ISP</h1>
<html:form action="/Config/WAN/configWANISP">
  <input type="hidden" name="action" value="save"/>
  Encapsulation <html:select property="encapsulation">
    <html:option value="0">Ethernet</html:option>
    <html:option value="1">PPPoE</html:option>
    <html:option value="2">PPTP</html:option>
  </html:select><br/>
  Service type <html:select property="serviceType">
    <html:option value="0">Standard</html:option>
    <html:option value="1">RR-Toshiba</html:option>
    <html:option value="2">RR-Manager</html:option>
    <html:option value="3">RR-Telstra</html:option>
    <html:option value="4">Telia Login</html:option>
  </html:select><br/>
  User name <html:text property="userName"/><br/>
  Password <html:password property="password"/><br/>
  <html:submit value="Apply"/>
</html:form>
</body></html>
