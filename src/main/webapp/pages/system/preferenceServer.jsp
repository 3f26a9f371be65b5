<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Preferences</title></head>
<body>
<h1>Preferences: Server</h1>
<p><html:link page="/System/Preference/General.do">General</html:link> |
<html:link page="/System/Preference/Notification.do">Notification</html:link></p>
<p>Appliance (VA) mode: <bean:write name="isVAMode"/></p>
<%-- a server is enabled when its address is set: a disabled one is saved without it --%>
<html:form action="/System/Preference/Server">
<input type="hidden" name="actionType" value="save">
<h2><input type="checkbox" name="comserverEn" value="true"<logic:notEmpty name="serverPreferenceForm" property="comserverIP"> checked</logic:notEmpty>> Communication server</h2>
Address <html:text property="comserverIP"/>
<h2><input type="checkbox" name="ftpEn" value="true"<logic:notEmpty name="serverPreferenceForm" property="ftpIP"> checked</logic:notEmpty>> FTP server</h2>
Address <html:text property="ftpIP"/> User <html:text property="ftpUID"/> New password <html:password property="newFtpPwd"/>
<h2><input type="checkbox" name="syslogEn" value="true"<logic:notEmpty name="serverPreferenceForm" property="syslogIP"> checked</logic:notEmpty>> Syslog server</h2>
Address <html:text property="syslogIP"/> User <html:text property="syslogUID"/> New password <html:password property="newSyslogPwd"/>
System <html:select property="syslogOSIdx">
<logic:iterate id="os" name="syslogOSes" indexId="i">
<html:option value="<%= i.toString() %>"><bean:write name="os"/></html:option>
</logic:iterate>
</html:select>
Path <html:text property="syslogPath"/>
<h2><input type="checkbox" name="mailEn" value="true"<logic:notEmpty name="serverPreferenceForm" property="mailIP"> checked</logic:notEmpty>> Mail server</h2>
Address <html:text property="mailIP"/> User <html:text property="mailUID"/> New password <html:password property="newMailPwd"/>
Sender <html:text property="mailSender"/>
<p>A blank new password keeps the password set before.</p>
<p><html:submit value="Apply"/></p>
</html:form>
</body></html>
