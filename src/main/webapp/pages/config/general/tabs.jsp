<p><html:link action="/Config/General/configGeneralSystem">System</html:link> |
<html:link action="/Config/General/configGeneralDDNS">DDNS</html:link> |
<html:link action="/Config/General/configGeneralTime">Time</html:link> |
<html:link action="/Config/General/configDeviceMode">Device mode</html:link> |
<html:link action="/Config/General/configBridge">Bridge</html:link> |
<html:link action="/Config/General/configCustomer">Contact</html:link></p>
<html:errors/>
