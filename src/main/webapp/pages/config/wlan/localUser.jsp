<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - WLAN</title></head>
<body>
<%@ include file="/pages/config/wlan/tabs.jsp" %>
<h1>802.1x local users</h1>
<html:form action="/Config/WLAN/configWLANLocalUser">
  <input type="hidden" name="actionType" value="save"/>
  <table>
    <tr><th>#</th><th>Active</th><th>User name</th></tr>
    <logic:iterate id="ieeeUsers" name="wlanLocalUserForm" property="ieeeUsers" indexId="i">
      <tr><td><%= i.intValue() + 1 %></td><td><html:checkbox name="ieeeUsers" property="activeFlag" indexed="true"/></td>
      <td><html:text name="ieeeUsers" property="userid" indexed="true"/></td></tr>
    </logic:iterate>
  </table>
  <%@ include file="/pages/config/bbsave.jsp" %>
  <html:submit value="Apply"/>
</html:form>
</body></html>
