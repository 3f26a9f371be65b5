<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Register a device</title></head>
<body>
<h1>Register a device</h1>
<html:errors/>
<html:form action="/Device/Registry/Registry.do?method=register&manual=true">
  Name <html:text property="name"/><br/>
  MAC address <html:text property="mac"/><br/>
  Type <html:select property="deviceType">
    <html:option value="ZyWALL2">ZyWALL2</html:option><html:option value="ZyWALL2X">ZyWALL2X</html:option>
    <html:option value="ZyWALL5">ZyWALL5</html:option><html:option value="ZyWALL30W">ZyWALL30W</html:option>
    <html:option value="ZyWALL35">ZyWALL35</html:option><html:option value="ZyWALL70">ZyWALL70</html:option>
    <html:option value="Prestige 652HW-31">Prestige 652HW-31</html:option><html:option value="Prestige 652HW-33">Prestige 652HW-33</html:option>
    <html:option value="Prestige 652HW-37">Prestige 652HW-37</html:option><html:option value="Prestige 662HW-61">Prestige 662HW-61</html:option>
    <html:option value="Prestige 662HW-63">Prestige 662HW-63</html:option>
  </html:select><br/>
  Encryption key <input type="password" name="encryptkey"/><br/>
  <html:submit value="Register"/>
</html:form>
</body></html>
