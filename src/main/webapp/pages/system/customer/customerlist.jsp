<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Contacts</title></head>
<body>
<h1>Contacts</h1>
<html:errors/>
<form method="post" action="<html:rewrite page="/System/ContactInfo/ContactInfo.do"/>">
<input type="hidden" name="operate" value="delete"/>
<table>
<tr><th></th><th>Name</th><th>Description</th><th>City</th><th>Phone</th><th>E-mail</th></tr>
<logic:iterate id="contact" name="allcustomers" scope="session" indexId="i" offset="offsetColl" length="lengthColl">
<tr><td><input type="checkbox" name="selected" value="<%= i %>"/></td>
<td><a href="<html:rewrite page="/System/ContactInfo/ContactInfo.do"/>?operate=edit&index=<%= i %>"><bean:write name="contact" property="contactName"/></a></td>
<td><bean:write name="contact" property="description"/></td><td><bean:write name="contact" property="city"/></td>
<td><bean:write name="contact" property="phone"/></td><td><bean:write name="contact" property="email"/></td></tr>
</logic:iterate>
</table>
<%@ include file="/pages/paging.jsp" %>
<p><input type="submit" value="Delete"/> <a href="<html:rewrite page="/System/ContactInfo/ContactInfo.do"/>?operate=add">Add a contact</a></p>
</form>
</body></html>
