<%@ include file="/pages/taglibs.jsp" %>
<%@ taglib uri="/WEB-INF/vantage.tld" prefix="vantage" %>
<bean:define id="cate" name="BBList" property="category" scope="session" type="java.lang.String"/>
<html><head><title>Vantage - Building blocks</title>
<script>function MM_openHelpWindow(url) { window.open(url); }</script></head>
<body>
<vantage:functionPath bundle="building-block" key='<%= "bb.list.title." + cate %>' helpLink="BB_DEVICEBB_CONF_TAB" left="8" top="8"/>
<br/><br/>
<html:errors/>
<html:form action="/BB/All/processBB">
<table>
  <tr><th></th><th>Name</th><th>Type</th><th>Device type</th><th>Note</th></tr>
  <logic:iterate id="bb" name="BBList" property="allBBInfo" scope="session" offset="offsetColl" length="lengthColl">
  <tr><td><input type="checkbox" name="checkbox" value="<bean:write name="bb" property="id"/>"/></td>
    <td><html:link page="/BB/All/processBB.do?dispatch=edit" paramId="id" paramName="bb" paramProperty="id"><bean:write name="bb" property="name"/></html:link></td>
    <td><bean:write name="bb" property="type" ignore="true"/></td>
    <td><bean:write name="bb" property="deviceType" ignore="true"/></td>
    <td><bean:write name="bb" property="note" ignore="true"/></td></tr>
  </logic:iterate>
</table>
<html:submit property="dispatch"><bean:message key="button.bb.add"/></html:submit>
<html:submit property="dispatch"><bean:message key="button.bb.delete"/></html:submit>
</html:form>
<%@ include file="/pages/paging.jsp" %>
</body></html>
