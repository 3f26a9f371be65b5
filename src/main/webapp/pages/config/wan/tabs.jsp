<%-- the WAN tabs of a ZyWALL or ZyAIR, or of a Prestige; the session's WANParam names the one shown --%>
<logic:notEqual name="param" property="nodeType" scope="session" value="PRESTIGE">
<p><html:link action="/Config/WAN/configWAN?type=General">General</html:link> |
<html:link action="/Config/WAN/configWAN?type=ISP">ISP</html:link> |
<html:link action="/Config/WAN/configWAN?type=IP">IP</html:link> |
<html:link action="/Config/WAN/configWAN?type=DialBackup">Dial backup</html:link></p>
</logic:notEqual>
<logic:equal name="param" property="nodeType" scope="session" value="PRESTIGE">
<p><html:link action="/Config/WAN/configPWAN?type=PSetup">Setup</html:link> |
<html:link action="/Config/WAN/configPWAN?type=PBackup">Backup</html:link> |
<html:link action="/Config/WAN/configPWAN?type=PAdvancedBackup">Advanced backup</html:link></p>
</logic:equal>
<p>Tab: <bean:write name="WANParam" property="type" scope="session"/></p>
<html:errors/>
