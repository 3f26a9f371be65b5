<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Administrator</title></head>
<body>
<h1>Administrator</h1>
<html:errors/>
<html:form action="/System/Admin/Admin">
<input type="hidden" name="page" value="permission"/>
<logic:present parameter="new"><input type="hidden" name="new" value="true"/></logic:present>
<table>
<tr><td>User name</td><td><html:text property="uid" name="admindetails"/></td></tr>
<tr><td>Password</td><td><html:password property="password" name="admindetails"/></td></tr>
<tr><td>Password again</td><td><html:password property="repassword" name="admindetails"/></td></tr>
<tr><td>Name</td><td><html:text property="name" name="admindetails"/></td></tr>
<tr><td>E-mail</td><td><html:text property="email" name="admindetails"/></td></tr>
<tr><td>Address</td><td><html:text property="address1" name="admindetails"/></td></tr>
<tr><td>Address (2)</td><td><html:text property="address2" name="admindetails"/></td></tr>
<tr><td>City</td><td><html:text property="city" name="admindetails"/></td></tr>
<tr><td>Province</td><td><html:text property="province" name="admindetails"/></td></tr>
<tr><td>Region</td><td><html:text property="region" name="admindetails"/></td></tr>
<tr><td>Postal code</td><td><html:text property="zipCode" name="admindetails"/></td></tr>
<tr><td>Phone</td><td><html:text property="phone" name="admindetails"/></td></tr>
<tr><td>Note</td><td><html:text property="note" name="admindetails"/></td></tr>
<tr><td>Group</td><td><bean:write name="admindetails" property="gid"/></td></tr>
<tr><td>State</td><td><bean:write name="admindetails" property="state"/></td></tr>
</table>
<html:submit property="method" value="save"/> (permissions) <html:submit property="method" value="apply"/>
</html:form>
</body></html>
