<%@ include file="/pages/taglibs.jsp" %>
<%@ page import="com.telvetor.vantage.web.view.paging.PageInformation" %>
<html><head><title>Vantage - Firmware upgrade</title></head>
<body>
<h1>Firmware upgrade: devices and firmware</h1>
<% java.util.Hashtable pagings = ((PageInformation) session.getAttribute("PageInformation")).getPagingInfosMap(); %>
<html:form action="/Device/Firmware/FirmwareUpgrade.do?nextStep=st3">
<h2>Firmware</h2>
<table>
<tr><th></th><th>Alias</th><th>Model</th><th>Version</th></tr>
<logic:iterate id="fw" name="firmwareUpgradeForm" property="firmwareInfos" offset="fwsOffset" length="fwsLength" indexId="i">
  <tr><td><input type="radio" name="firmware" value="<%= i %>"/></td><td><bean:write name="fw" property="fwAlias"/></td>
  <td><bean:write name="fw" property="model"/></td><td><bean:write name="fw" property="version"/></td></tr>
</logic:iterate>
</table>
<p>Pages:
<% for (int n = 1; n <= ((PageInformation) pagings.get("firmwares")).getPageCount(); n++) { %>
  <a href="<html:rewrite action="/Device/Firmware/FirmwareUpgrade"/>?nextStep=st2&amp;pagingID=firmwares&amp;nextIndex=<%= n %>"><%= n %></a>
<% } %></p>
<h2>Devices</h2>
<table>
<tr><th>Upgrade</th><th>Name</th><th>Type</th><th>Firmware version</th></tr>
<logic:iterate id="device" name="firmwareUpgradeForm" property="upgradeDevices" offset="devsOffset" length="devsLength" indexId="i">
  <tr><td><input type="checkbox" name="upgradeDevices[<%= i %>].upgradeActive"/></td><td><bean:write name="device" property="name"/></td>
  <td><bean:write name="device" property="deviceType"/></td><td><bean:write name="device" property="fwVersion"/></td></tr>
</logic:iterate>
</table>
<p>Pages:
<% for (int n = 1; n <= ((PageInformation) pagings.get("devices")).getPageCount(); n++) { %>
  <a href="<html:rewrite action="/Device/Firmware/FirmwareUpgrade"/>?nextStep=st2&amp;pagingID=devices&amp;nextIndex=<%= n %>"><%= n %></a>
<% } %></p>
<p><html:checkbox property="selectAllPages"/> Upgrade all the devices of all pages</p>
<p>Description: <html:text property="description"/></p>
<html:submit value="Upgrade"/>
</html:form>
</body></html>
