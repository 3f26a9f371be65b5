<%@ include file="/pages/taglibs.jsp" %>
<%@ page import="com.telvetor.vantage.web.view.paging.PageInformation" %>
<html><head><title>Vantage - Firmware upgrade detail</title></head>
<body>
<h1>Firmware upgrade detail</h1>
<table>
<tr><th>Device</th><th>From version</th><th>To version</th><th>Status</th></tr>
<logic:iterate id="device" name="firmwareReportForm" property="fwDetailInfos" offset="detailOffset" length="detailLength">
  <tr><td><bean:write name="device" property="deviceName"/></td><td><bean:write name="device" property="fromVersion"/></td>
  <td><bean:write name="device" property="toVersion"/></td><td><bean:write name="device" property="status"/></td></tr>
</logic:iterate>
</table>
<p>Pages:
<% PageInformation details = (PageInformation) ((PageInformation) session.getAttribute("PageInformation")).getPagingInfosMap().get("detailInfos");
   for (int n = 1; n <= details.getPageCount(); n++) { %>
  <a href="<html:rewrite action="/Monitor/FirmwareReport/FirmwareReport"/>?actionType=detail&amp;idx=<%= request.getParameter("idx") %>&amp;pagingID=detailInfos&amp;nextIndex=<%= n %>"><%= n %></a>
<% } %></p>
<h2>Notification</h2>
<html:form action="/Monitor/FirmwareReport/FirmwareReport.do?actionType=notify">
<table>
<tr><th>Mail</th><th>Admin</th><th>E-mail address</th></tr>
<logic:iterate id="admin" name="firmwareReportForm" property="admins" indexId="i">
  <tr><td><input type="checkbox" name="admins[<%= i %>].activeEN"/></td><td><bean:write name="admin" property="uid"/></td>
  <td><bean:write name="admin" property="email"/></td></tr>
</logic:iterate>
</table>
<p><html:checkbox property="mailToDevOwnerEn"/> <bean:message bundle="monitor" key="monitor.fwUpgradeDetail.notification.deviceOwner"/></p>
<html:submit value="Notify"/>
</html:form>
<p><html:link action="/Monitor/FirmwareReport/FirmwareReport">Back to the report</html:link></p>
</body></html>
