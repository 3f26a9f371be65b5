<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Device owner</title></head>
<body>
<h1>Choose the owner</h1>
<html:form action="/Device/Registry/Registry.do?method=associateowner">
<table>
<logic:iterate id="customer" name="allcustomers" scope="session" offset="offsetColl" length="lengthColl" indexId="i">
  <tr><td><input type="radio" name="selectedowner" value="<%= i %>"/></td>
  <td><bean:write name="customer" property="contactName"/></td><td><bean:write name="customer" property="email"/></td></tr>
</logic:iterate>
</table>
<%@ include file="/pages/paging.jsp" %>
<html:submit value="Next"/>
</html:form>
</body></html>
