package com.telvetor.vantage.it;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The LAN pages (LAN IP, IP alias, VPN IP, static DHCP) and the DMZ page of a device. */
public class LanIT {
    static final String LAN = "Config/LAN/LAN.do";
    static final String ALIAS = "Config/LAN/configLANIPAlias.do";
    static final String DHCP = "Config/LAN/configLANStaticDHCP.do";

    static String lan(WebClient root, String ip, String mask, String dhcpMode, String poolStart) throws Exception {
        return root.post(LAN, "actionType", "save", "ipAddress", ip, "subnetMask", mask, "dhcpMode", dhcpMode,
                "poolStart", poolStart, "poolSize", "32");
    }

    /** edits static DHCP row i (0-based) in the page's table, not yet applied */
    static void row(WebClient root, int i, String mac, String ip) throws Exception {
        root.get(DHCP + "?actionType=edit&index=" + i);
        root.post(DHCP, "actionType", "saveEdit", "index", String.valueOf(i), "macAddress", mac, "ipAddress", ip);
    }

    @Test
    public void lanIpAndAliasAreCheckedThenSaved() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL35", "ZYWALL");
        assertTrue(lan(root, "192.168.3.1", "255.0.255.0", "1", "192.168.3.33").contains("The LAN IP address or subnet mask is not valid."));
        assertTrue(lan(root, "192.168.3.1", "255.255.255.0", "1", "10.0.0.33").contains("The client IP pool does not start in the LAN."));
        assertFalse("no pool without a DHCP server", lan(root, "192.168.3.1", "255.255.255.0", "0", "10.0.0.33").contains("errors"));
        assertTrue(root.get(LAN).contains("value=\"192.168.3.1\""));
        assertTrue(root.post(ALIAS, "actionType", "save", "alias1Active", "on", "alias1IP", "10.3.0.1", "alias1Mask", "255.255.0.0",
                "alias2Active", "on", "alias2IP", "10.4.0.300", "alias2Mask", "255.255.255.0")
                .contains("The IP address or subnet mask of IP alias 2 is not valid."));
        root.post(ALIAS, "actionType", "save", "alias1Active", "on", "alias1IP", "10.3.0.1", "alias1Mask", "255.255.0.0",
                "alias2IP", "not checked while inactive", "alias2Mask", "x");
        String page = root.get(ALIAS);
        assertTrue(page.contains("value=\"10.3.0.1\"") && page.contains("not checked while inactive"));
    }

    @Test
    public void lanIsSavedAsALanBuildingBlockAndEditedThere() throws Exception {
        WebClient root = ConfigIT.device("Prestige 652HW-31", "PRESTIGE");
        String marker = "lan-" + DeviceIT.mac().replace(":", "");
        lan(root, "192.168.4.1", "255.255.255.0", "0", "");
        root.post(ALIAS, "actionType", "save", "alias1IP", marker, "bbTag", marker);
        String bbid = ConfigIT.findBB(root, ALIAS, marker);
        root.post(LAN + "?bbFlag=true&bbid=" + bbid, "actionType", "save", "ipAddress", "192.168.9.1", "subnetMask", "255.255.255.0");
        assertTrue(root.get(LAN + "?bbFlag=true&bbid=" + bbid).contains("value=\"192.168.9.1\""));
        assertTrue("the device's LAN is not the BB's", root.get(LAN).contains("value=\"192.168.4.1\""));
    }

    @Test
    public void vpnIpIsSavedAndAnUntickedMacLockIsCleared() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL70", "ZYWALL");
        String vpn = "Config/LAN/configLANVPNIP.do";
        root.post(vpn, "actionType", "save", "ipAddress", "192.168.5.1", "disableMacLock", "on", "hostIPAddr", "192.168.5.9");
        assertTrue(root.get(vpn).contains("name=\"disableMacLock\" value=\"on\" checked"));
        root.post(vpn, "actionType", "save", "ipAddress", "192.168.5.1", "hostIPAddr", "192.168.5.10");
        String page = root.get(vpn);
        assertTrue(page.contains("192.168.5.10") && !page.contains("checked"));
        ConfigIT.gone(root, "ZYWALL");
        assertTrue(root.post(vpn, "actionType", "save", "ipAddress", "192.168.5.1").contains(ConfigIT.FAILED));
    }

    @Test
    public void staticDhcpRowIsEditedThenApplied() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL5", "ZYWALL");
        lan(root, "192.168.6.1", "255.255.255.0", "1", "192.168.6.33");
        root.get(DHCP);
        row(root, 0, "001122334455", "192.168.6.50");
        root.post(DHCP, "actionType", "save");
        row(root, 1, "001122334466", "192.168.6.51");
        String page = root.get(DHCP);
        assertTrue(page.contains("192.168.6.50") && !page.contains("192.168.6.51"));
    }

    @Test
    public void staticDhcpRefusesDuplicatesAddressesOutsideTheLanAndAnOffDhcpServer() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL5", "ZYWALL");
        lan(root, "192.168.7.1", "255.255.255.0", "1", "192.168.7.33");
        root.get(DHCP);
        row(root, 0, "001122334455", "192.168.7.50");
        row(root, 2, "001122334455", "192.168.7.50");
        String page = root.post(DHCP, "actionType", "save");
        assertTrue(page.contains("Static DHCP entries 1,3  have the same IP address.")
                && page.contains("Static DHCP entries 1,3  have the same MAC address."));
        row(root, 2, "001122334466", "192.168.8.50");
        assertTrue(root.post(DHCP, "actionType", "save").contains("Static DHCP entry 3: the IP address is not an address of the LAN."));
        row(root, 2, "001122334466", "192.168.7.1");
        assertTrue(root.post(DHCP, "actionType", "save").contains("Static DHCP entry 3: the IP address is not an address of the LAN."));
        lan(root, "192.168.7.1", "255.255.255.0", "2", "");
        row(root, 2, "", "0.0.0.0");
        assertTrue(root.post(DHCP, "actionType", "save").contains("needs the DHCP server of the LAN to be on"));
        ConfigIT.gone(root, "ZYWALL");
        root.get(DHCP);
        assertTrue(root.post(DHCP, "actionType", "save").contains(ConfigIT.FAILED));
    }

    @Test
    public void dmzIsSavedForTheDeviceAndAsADmzBuildingBlock() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL2", "ZYWALL");
        String dmz = "Config/DMZ/configDMZ.do";
        String marker = "dmz-" + DeviceIT.mac().replace(":", "");
        root.post(dmz, "action", "save", "ipAddress", "172.16.0.1", "subnetMask", "255.255.0.0");
        root.post(dmz, "action", "save", "ipAddress", marker, "bbTag", marker);
        String bbid = ConfigIT.findBB(root, dmz, marker);
        root.post(dmz + "?bbFlag=true&bbid=" + bbid, "action", "save", "ipAddress", "x" + marker);
        assertTrue(root.get(dmz + "?bbFlag=true&bbid=" + bbid).contains("x" + marker));
        assertTrue(root.get(dmz).contains("value=\"172.16.0.1\""));
        root.post("Config/General/configGeneralDDNS.do", "action", "save", "hostName", "h.test", "bbTag", "ddns-" + marker);
        assertTrue("another BB has the name", root.post(dmz, "action", "save", "ipAddress", "172.16.0.2", "bbTag", "ddns-" + marker)
                .contains(ConfigIT.FAILED));
    }
}
