<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Contact</title></head>
<body>
<h1>Contact</h1>
<html:errors/>
<html:form action="/System/ContactInfo/ContactInfo">
<input type="hidden" name="operate" value="save"/>
<logic:equal parameter="operate" value="add"><input type="hidden" name="new" value="true"/></logic:equal>
<logic:present parameter="new"><input type="hidden" name="new" value="true"/></logic:present>
<html:hidden property="id"/><html:hidden property="category"/>
<table>
<tr><td>Name</td><td><html:text property="contactName"/></td></tr>
<tr><td>Description</td><td><html:text property="description"/></td></tr>
<tr><td>Address</td><td><html:text property="address1"/></td></tr>
<tr><td>Address (2)</td><td><html:text property="address2"/></td></tr>
<tr><td>City</td><td><html:text property="city"/></td></tr>
<tr><td>Province</td><td><html:text property="province"/></td></tr>
<tr><td>Region</td><td><html:text property="region"/></td></tr>
<tr><td>Postal code</td><td><html:text property="zipCode"/></td></tr>
<tr><td>Phone</td><td><html:text property="phone"/></td></tr>
<tr><td>E-mail</td><td><html:text property="email"/></td></tr>
</table>
<html:submit value="Save"/>
</html:form>
</body></html>
