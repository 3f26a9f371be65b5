<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - New building block</title></head>
<body>
<h1>New building block</h1>
<html:errors/>
<html:form action="/BB/All/processBB">
  <input type="hidden" name="bbaction" value="bbSave"/>
  Name <html:text property="name"/><br/>
  Note <html:text property="note"/><br/>
  <logic:notEqual name="BBList" property="category" scope="session" value="2">
  Device type <select name="bbDevice">
    <option value="1">ZyWALL2</option><option value="2">ZyWALL2X</option><option value="3">ZyWALL5</option>
    <option value="4">ZyWALL30W</option><option value="5">ZyWALL35</option><option value="6">ZyWALL70</option>
    <option value="101">Prestige 652HW-31</option><option value="102">Prestige 652HW-33</option>
    <option value="103">Prestige 652HW-37</option><option value="104">Prestige 662HW-61</option>
    <option value="105">Prestige 662HW-63</option></select><br/>
  </logic:notEqual>
  <logic:equal name="BBList" property="category" scope="session" value="1">
  Configuration section <select name="bbType">
    <option>ZyWALL General</option><option>Prestige General</option><option>ZyWALL LAN</option>
    <option>Prestige LAN</option><option>WLAN</option><option>DMZ</option><option>Firewall</option>
    <option>Log Setting</option></select><br/>
  </logic:equal>
  <logic:equal name="BBList" property="category" scope="session" value="2">
  Kind <select name="bbType"><option value="0">IP address</option><option value="1">E-mail address</option></select><br/>
  </logic:equal>
  <html:submit property="dispatch"><bean:message key="button.bb.add"/></html:submit>
</html:form>
<p><html:link page="/BB/All/processBB.do?dispatch=add&amp;bbaction=bbCancel">Cancel</html:link></p>
</body></html>
