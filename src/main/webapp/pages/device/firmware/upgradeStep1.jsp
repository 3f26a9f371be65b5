<%@ include file="/pages/taglibs.jsp" %>
<html><head><title>Vantage - Firmware upgrade</title></head>
<body>
<h1>Firmware upgrade: product line and model</h1>
<html:form action="/Device/Firmware/FirmwareUpgrade.do?nextStep=st2">
<p>Product line: <html:select property="productLine">
<logic:iterate id="label" name="productLineLabel" indexId="i"><option value="<%= i %>"><bean:write name="label"/></option></logic:iterate>
</html:select></p>
<p>ZyWALL model: <html:select property="zywallModel">
<logic:iterate id="label" name="zywallModelLabel" indexId="i"><option value="<%= i %>"><bean:write name="label"/></option></logic:iterate>
</html:select></p>
<p>Prestige model: <html:select property="adslModel">
<logic:iterate id="label" name="adslModelLabel" indexId="i"><option value="<%= i %>"><bean:write name="label"/></option></logic:iterate>
</html:select></p>
<p>ZyAIR model: <html:select property="zyairModel">
<logic:iterate id="label" name="zyairModelLabel" indexId="i"><option value="<%= i %>"><bean:write name="label"/></option></logic:iterate>
</html:select></p>
<html:submit value="Next"/>
</html:form>
</body></html>
