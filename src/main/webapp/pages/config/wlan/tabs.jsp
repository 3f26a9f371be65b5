<p><html:link action="/Config/WLAN/Wireless">RADIUS</html:link> |
<html:link action="/Config/WLAN/configWLANLocalUser">Local users</html:link> |
<html:link action="/Config/WLAN/configWLANRoaming">Roaming</html:link></p>
<html:errors/>
