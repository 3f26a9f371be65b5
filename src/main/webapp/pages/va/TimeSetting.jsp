<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Appliance time</title></head>
<body>
<h1>Appliance time</h1>
<html:errors/>
<p>Current date and time: <bean:write name="vaTimeSettingForm" property="current_year"/>-<bean:write name="vaTimeSettingForm" property="current_month"/>-<bean:write name="vaTimeSettingForm" property="current_day"/>
<bean:write name="vaTimeSettingForm" property="current_hour"/>:<bean:write name="vaTimeSettingForm" property="current_min"/>:<bean:write name="vaTimeSettingForm" property="current_second"/></p>
<html:form action="/VA/TimeSetting">
<input type="hidden" name="param" value="VaTimeSetting">
<p><html:radio property="isManual" value="true"/> By hand:
year <html:text property="year" size="4"/> month <html:text property="month" size="2"/> day <html:text property="day" size="2"/>
hour <html:text property="hour" size="2"/> minute <html:text property="min" size="2"/> second <html:text property="second" size="2"/></p>
<p><html:radio property="isManual" value="false"/> From the time server <html:text property="timeServer"/></p>
<html:submit value="Apply"/>
</html:form>
</body></html>
