<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - WLAN</title></head>
<body>
<%@ include file="/pages/config/wlan/tabs.jsp" %>
<h1>Roaming</h1>
<html:form action="/Config/WLAN/configWLANRoaming">
  <input type="hidden" name="actionType" value="save"/>
  <html:checkbox property="roamActFlag"/> Roaming, on port <html:text property="roamPort"/><br/>
  <html:submit value="Apply"/>
</html:form>
</body></html>
