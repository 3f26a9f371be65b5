<%@ include file="/pages/taglibs.jsp" %>
<%@ page import="com.telvetor.vantage.web.view.paging.PageInformation" %>
<html><head><title>Vantage - Firmware upgrade report</title></head>
<body>
<h1>Firmware upgrade report</h1>
<html:form action="/Monitor/FirmwareReport/FirmwareReport.do?actionType=purge">
<table>
<tr><th>Purge</th><th>Firmware</th><th>Model</th><th>Version</th><th>Devices</th><th>Admin</th><th>Description</th><th>Date</th><th>Notified</th></tr>
<logic:iterate id="job" name="firmwareReportForm" property="fwActionInfos" offset="infosOffset" length="infosLength" indexId="i">
  <tr><td><input type="checkbox" name="flags[<%= i %>]"/></td>
  <td><a href="<html:rewrite action="/Monitor/FirmwareReport/FirmwareReport"/>?actionType=detail&amp;idx=<%= i %>"><bean:write name="job" property="fwAlias"/></a></td>
  <td><bean:write name="job" property="model"/></td><td><bean:write name="job" property="version"/></td>
  <td><bean:write name="job" property="deviceCount"/></td><td><bean:write name="job" property="admin"/></td>
  <td><bean:write name="job" property="description"/></td><td><bean:write name="job" property="date"/></td>
  <td><bean:write name="job" property="notified"/></td></tr>
</logic:iterate>
</table>
<html:submit value="Purge"/>
</html:form>
<p>Pages:
<% PageInformation infos = (PageInformation) ((PageInformation) session.getAttribute("PageInformation")).getPagingInfosMap().get("fwActionInfos");
   for (int n = 1; n <= infos.getPageCount(); n++) { %>
  <a href="<html:rewrite action="/Monitor/FirmwareReport/FirmwareReport"/>?actionType=infos&amp;pagingID=fwActionInfos&amp;nextIndex=<%= n %>"><%= n %></a>
<% } %></p>
</body></html>
