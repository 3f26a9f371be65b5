<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Administrators</title></head>
<body>
<h1>Administrators</h1>
<html:errors/>
<form method="post" action="<html:rewrite page="/System/Admin/Admin.do"/>">
<input type="hidden" name="method" value="delete"/>
<table>
<tr><th></th><th>User name</th><th>Name</th><th>Group</th><th>State</th><th>E-mail</th><th>Created by</th></tr>
<logic:iterate id="account" name="alladmins" scope="session" indexId="i" offset="offsetColl" length="lengthColl">
<tr><td><input type="checkbox" name="selected" value="<%= i %>"/></td>
<td><html:link page="/System/Admin/Admin.do?method=edit" paramId="uid" paramName="account" paramProperty="uid"><bean:write name="account" property="uid"/></html:link></td>
<td><bean:write name="account" property="name"/></td><td><bean:write name="account" property="gid"/></td>
<td><bean:write name="account" property="state"/></td><td><bean:write name="account" property="email"/></td>
<td><bean:write name="account" property="creator"/></td></tr>
</logic:iterate>
</table>
<%@ include file="/pages/paging.jsp" %>
<logic:equal name="adminflag" value="true">
<p><input type="submit" value="Delete"/> <html:link page="/System/Admin/Admin.do?method=add&new=true">Add an administrator</html:link></p>
</logic:equal>
</form>
</body></html>
