<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Maintenance</title></head>
<body>
<h1>Maintenance</h1>
<html:errors/>
<logic:present name="beginrestore">
<html:form action="/System/Maint/Maintenance">
<input type="hidden" name="method" value="restoreApply">
Restore the data from the backup chosen? Everything changed since will be lost.
<html:submit value="Restore"/>
</html:form>
</logic:present>
<h2>Backups on the server</h2>
<html:form action="/System/Maint/Maintenance">
<input type="hidden" name="method" value="delete">
<table>
<tr><th></th><th>Name</th><th>Note</th><th>Made by</th><th>Time</th></tr>
<logic:iterate id="backup" name="allbackuped" offset="offsetColl" length="lengthColl" indexId="i">
<tr><td><input type="checkbox" name="selected" value="<bean:write name="i"/>"></td>
<td><bean:write name="backup" property="name"/></td><td><bean:write name="backup" property="note"/></td>
<td><bean:write name="backup" property="user"/></td><td><bean:write name="backup" property="time"/></td></tr>
</logic:iterate>
</table>
<html:submit value="Delete"/>
</html:form>
<p>Page
<% com.telvetor.vantage.web.view.paging.PageInformation pages = (com.telvetor.vantage.web.view.paging.PageInformation) session.getAttribute("PageInformation");
   for (int p = 1; p <= pages.getPageCount(); p++) { %>
<a href="Maintenance.do?method=paging&nextIndex=<%= p %>"><%= p %></a>
<% } %></p>
<h2>Back up</h2>
<html:form action="/System/Maint/Maintenance">
<input type="hidden" name="method" value="backup">
<html:radio property="to" value="vantage"/> to the server, as <html:text property="filename"/> note <html:text property="note"/><br>
<html:radio property="to" value="computer"/> to this computer (download)<br>
<html:submit value="Back up"/>
</html:form>
<h2>Restore</h2>
<html:form action="/System/Maint/Maintenance">
<input type="hidden" name="method" value="restore">
<input type="hidden" name="from" value="vantage">
From the server backup <select name="filename">
<logic:iterate id="backup" name="allbackuped"><option><bean:write name="backup" property="name"/></option></logic:iterate>
</select>
<html:submit value="Choose"/>
</html:form>
<html:form action="/System/Maint/Maintenance" enctype="multipart/form-data">
<input type="hidden" name="method" value="restore">
<input type="hidden" name="from" value="computer">
From a file on this computer <html:file property="file"/>
<html:submit value="Choose"/>
</html:form>
</body></html>
