<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - VPN</title></head>
<body>
<h1>VPN tunnels</h1>
<html:errors/>
<p><html:link action="/Config/VPN/IPSecDetail?dispatch=add">Add a tunnel</html:link> |
<html:link action="/Config/VPN/netbios">NetBIOS</html:link></p>
<bean:define id="statusStr" name="statusStr" scope="session" type="java.util.List"/>
<bean:define id="aEndName" name="aEndName" scope="session" type="java.util.List"/>
<bean:define id="zEndName" name="zEndName" scope="session" type="java.util.List"/>
<html:form action="/Config/VPN/IPSec">
<input type="hidden" name="dispatch" value="delete"/>
<table>
<tr><th></th><th>Name</th><th>Device A</th><th>Device Z</th><th>Status</th><th></th></tr>
<logic:iterate id="tunnel" name="VPNTunnelForm" property="tunnelList" offset="offsetColl" length="lengthColl" indexId="i">
<bean:define id="tid" name="tunnel" property="id"/>
<tr><td><input type="checkbox" name="checkbox" value="<%= tid %>"/></td><td><bean:write name="tunnel" property="name"/></td>
<td><%= aEndName.get(i.intValue()) %></td><td><%= zEndName.get(i.intValue()) %></td>
<td><bean:message key="<%= (String) statusStr.get(i.intValue()) %>"/></td>
<td><a href="IPSecDetail.do?dispatch=edit&amp;id=<%= tid %>">Edit</a>
<a href="IPSec.do?dispatch=forceDelete&amp;id=<%= tid %>">Force delete</a></td></tr>
</logic:iterate>
</table>
<%@ include file="/pages/paging.jsp" %>
<html:submit value="Delete the ticked tunnels"/>
</html:form>
</body></html>
