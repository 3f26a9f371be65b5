<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - WLAN</title></head>
<body>
<%@ include file="/pages/config/wlan/tabs.jsp" %>
<h1>RADIUS</h1>
<html:form action="/Config/WLAN/Wireless">
  <input type="hidden" name="actionType" value="save"/>
  <html:checkbox property="authActFlag"/> Authentication server: IP address <html:text property="authServerIP"/>
  Port <html:text property="authPort"/> Shared secret <html:password property="authKey"/><br/>
  <html:checkbox property="accActFlag"/> Accounting server: IP address <html:text property="accServerIP"/>
  Port <html:text property="accPort"/> Shared secret <html:password property="accKey"/><br/>
  <%@ include file="/pages/config/bbsave.jsp" %>
  <html:submit value="Apply"/>
</html:form>
</body></html>
