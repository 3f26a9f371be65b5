<p><html:link action="/Config/General/configGeneralSystem">System</html:link> |
<html:link action="/Config/General/configGeneralDDNS">DDNS</html:link> |
<html:link action="/Config/General/configGeneralTime">Time</html:link>
<%-- a configuration BB holds only the sections above --%>
<logic:equal name="param" property="bbFlag" scope="session" value="false"> |
<html:link action="/Config/General/configDeviceMode">Device mode</html:link> |
<html:link action="/Config/General/configBridge">Bridge</html:link> |
<html:link action="/Config/General/configCustomer">Contact</html:link></logic:equal></p>
<html:errors/>
