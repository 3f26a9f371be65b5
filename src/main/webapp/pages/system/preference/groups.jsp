<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Administrator groups</title></head>
<body>
<h1>Administrator groups</h1>
<html:errors/>
<html:form action="/System/Preference/Permissions">
<input type="hidden" name="actionType" value="delete"/>
<table>
<tr><th></th><th>Group</th></tr>
<logic:iterate id="gid" name="permitForm" property="yyAvalibleGids" indexId="i" offset="gidsOffset" length="gidsLength">
<tr><td><input type="checkbox" name="yyDelGidIdxs[<%= i %>]"/></td>
<td><a href="<html:rewrite page="/System/Preference/Permissions.do"/>?actionType=detail&theGidIdx=<%= i %>"><bean:write name="gid"/></a></td></tr>
</logic:iterate>
</table>
<%@ include file="/pages/paging.jsp" %>
<p><html:submit value="Delete"/> <html:link page="/System/Preference/Permissions.do?actionType=addview">Add a group</html:link></p>
</html:form>
</body></html>
