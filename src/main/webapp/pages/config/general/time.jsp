<%@ include file="/pages/taglibs.jsp" %>
<%@ taglib uri="/WEB-INF/vantage.tld" prefix="vantage" %>
<html><head><title>Vantage - General</title></head>
<body>
<%@ include file="/pages/config/general/tabs.jsp" %>
<h1>Time</h1>
<html:form action="/Config/General/configGeneralTime">
  <input type="hidden" name="action" value="save"/>
  Time server <html:text property="timeServer"/> <vantage:compBB type="0" ipType="1" startIP="timeServer"/><br/>
  Time zone <html:text property="timeZone"/><br/>
  <html:checkbox property="daylightSaving"/> Daylight saving<br/>
  <%@ include file="/pages/config/bbsave.jsp" %>
  <html:submit value="Apply"/>
</html:form>
</body></html>
