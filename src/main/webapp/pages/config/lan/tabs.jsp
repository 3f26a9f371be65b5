<p><html:link action="/Config/LAN/LAN">LAN IP</html:link> |
<html:link action="/Config/LAN/configLANIPAlias">IP alias</html:link> |
<html:link action="/Config/LAN/configLANVPNIP">VPN IP</html:link> |
<html:link action="/Config/LAN/configLANStaticDHCP">Static DHCP</html:link></p>
<html:errors/>
