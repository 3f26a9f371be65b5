package com.telvetor.vantage.it;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The WAN pages of ZyWALL and Prestige devices. */
public class WanIT {
    static final String IP = "Config/WAN/configWANIP.do";

    @Test
    public void zywallWanTabsAreSavedAndTheIspEncapsulationChoosesTheIpFields() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL70", "ZYWALL");
        assertTrue(root.get("Config/WAN/configWAN.do").contains("<h1>WAN General</h1>"));
        root.post("Config/WAN/configWANGeneral.do", "action", "save", "wan1Priority", "3", "checkHost", "127.0.0.1");
        assertTrue(root.get("Config/WAN/configWAN.do?type=General").contains("value=\"127.0.0.1\""));
        assertTrue("a BB's General tab", root.get("Config/WAN/configWANGeneral.do?bbFlag=true&bbid=1").contains("<h1>WAN General</h1>"));
        root.post("Config/WAN/configWANISP.do", "action", "save", "encapsulation", "1", "serviceType", "2", "userName", "isp-user");
        String isp = root.get("Config/WAN/configWAN.do?type=ISP");
        assertTrue(isp.contains("value=\"1\" selected=\"selected\">PPPoE") && isp.contains("value=\"2\" selected=\"selected\">RR-Manager"));
        String ip = root.get("Config/WAN/configWAN.do?type=IP");
        assertTrue("PPPoE has a remote address", ip.contains("name=\"remoteIP\"") && !ip.contains("name=\"wanGateway\""));
        root.post("Config/WAN/configWANDialBackup.do", "action", "save", "backupActive", "on", "phoneNumber", "5550100");
        assertTrue(root.get("Config/WAN/configWAN.do?type=DialBackup").contains("value=\"5550100\""));
    }

    @Test
    public void wanIpChecksTheFixedAddressOnly() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL35", "ZYWALL");
        String[] ethernet = { "action", "save", "encapsulation", "4", "autoWANIP", "1", "myWANIP", "192.0.2.10", "myWANIPMask" };
        assertTrue(root.post(IP, concat(ethernet, "255.0.255.0", "wanGateway", "192.0.2.1")).contains("The subnet mask is not valid."));
        assertTrue(root.post(IP, concat(ethernet, "255.255.255.0", "wanGateway", "198.51.100.1"))
                .contains("The WAN IP address and the gateway are not in the same subnet."));
        assertTrue(root.post(IP, "action", "save", "encapsulation", "6", "autoWANIP", "1", "myWANIP", "192.0.2.10",
                "remoteIP", "192.0.2.1", "remoteIPMask", "255.0.0.255").contains("The remote subnet mask is not valid."));
        assertTrue(root.get(IP).contains("name=\"myWANIP\" value=\"\""));
        root.post(IP, concat(ethernet, "255.255.255.0", "wanGateway", "192.0.2.1"));
        assertTrue(root.get(IP).contains("value=\"192.0.2.1\""));
        root.post(IP, "action", "save", "encapsulation", "4", "autoWANIP", "0", "myWANIP", "", "myWANIPMask", "x", "wanGateway", "");
        assertTrue("an address from the ISP is not checked",
                root.get(IP).contains("value=\"0\" checked=\"checked\"> Get the address from the ISP"));
    }

    @Test
    public void prestigeWanGoesToItsOwnTabsAndZywallBack() throws Exception {
        WebClient root = ConfigIT.device("Prestige 652HW-31", "PRESTIGE");
        assertTrue(root.get("Config/WAN/configWAN.do").contains("<h1>WAN Setup</h1>"));
        assertTrue("the chosen encapsulation shows its fields",
                root.get("Config/WAN/configWANPSetup.do?pEncap=3").contains("value=\"3\" selected=\"selected\">PPPoE"));
        root.post("Config/WAN/configWANPSetup.do", "action", "save", "mode", "0", "encapsulation", "2", "ispName", "my-isp");
        String setup = root.get("Config/WAN/configPWAN.do");
        assertTrue(setup.contains("value=\"my-isp\"") && setup.contains("value=\"2\" selected=\"selected\">PPPoA"));
        root.post("Config/WAN/configWANPBackup.do", "action", "save", "backupType", "1", "checkAddress", "127.0.0.2");
        assertTrue(root.get("Config/WAN/configPWAN.do?type=PBackup").contains("value=\"127.0.0.2\""));
        root.post("Config/WAN/configWANPAdvancedBackup.do", "action", "save", "initString", "ATZ7");
        assertTrue(root.get("Config/WAN/configPWAN.do?type=PAdvancedBackup").contains("value=\"ATZ7\""));
        WebClient zywall = ConfigIT.device("ZyWALL5", "ZYWALL");
        assertTrue(zywall.get("Config/WAN/configWANPSetup.do").contains("<h1>WAN General</h1>"));
    }

    static String[] concat(String[] head, String... tail) {
        String[] all = new String[head.length + tail.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(tail, 0, all, head.length, tail.length);
        return all;
    }
}
