package com.telvetor.vantage.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The WLAN pages of a device: RADIUS, 802.1x local users and roaming. */
public class WlanIT {
    static final String RADIUS = "Config/WLAN/Wireless.do";
    static final String USERS = "Config/WLAN/configWLANLocalUser.do";

    @Test
    public void radiusAndLocalUsersAreSavedAsOneWlanBuildingBlock() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL2", "ZYWALL");
        String marker = "wlan-" + DeviceIT.mac().replace(":", "");
        root.post(RADIUS, "actionType", "save", "authActFlag", "on", "authServerIP", "192.0.2.10", "authPort", "1812");
        root.post(RADIUS, "actionType", "save", "authServerIP", marker, "bbTag", marker);
        root.get(USERS);
        root.post(USERS, "actionType", "save", "ieeeUsers[0].userid", "u" + marker, "bbTag", marker);
        String bbid = ConfigIT.findBB(root, RADIUS, marker);
        assertTrue(root.get(USERS + "?bbFlag=true&bbid=" + bbid).contains("u" + marker));
        root.post(RADIUS + "?bbFlag=true&bbid=" + bbid, "actionType", "save", "authServerIP", "x" + marker);
        assertTrue(root.get(RADIUS + "?bbFlag=true&bbid=" + bbid).contains("x" + marker));
        String device = root.get(RADIUS);
        assertTrue(device.contains("192.0.2.10") && device.contains("name=\"authActFlag\" value=\"on\" checked"));
        assertFalse(root.get(USERS).contains(marker));
    }

    @Test
    public void localUsersAreSavedUnlessTwoShareAName() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL2", "ZYWALL");
        root.get(USERS);
        root.post(USERS, "actionType", "save", "ieeeUsers[0].userid", "alice", "ieeeUsers[0].activeFlag", "on",
                "ieeeUsers[1].userid", "bob");
        String page = root.post(USERS, "actionType", "save", "ieeeUsers[2].userid", "alice", "ieeeUsers[0].activeFlag", "on");
        assertTrue(page.contains("Local users 1,3  have the same name."));
        page = root.get(USERS);
        assertTrue(page.contains("name=\"ieeeUsers[0].activeFlag\" value=\"on\" checked") && page.contains("value=\"bob\"")
                && !page.contains("name=\"ieeeUsers[2].userid\" value=\"alice\""));
    }

    @Test
    public void roamingIsSavedAndAnUntickedFlagIsCleared() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL2", "ZYWALL");
        String roaming = "Config/WLAN/configWLANRoaming.do";
        root.post(roaming, "actionType", "save", "roamActFlag", "on", "roamPort", "3517");
        assertTrue(root.get(roaming).contains("name=\"roamActFlag\" value=\"on\" checked"));
        root.post(roaming, "actionType", "save", "roamPort", "3518");
        String page = root.get(roaming);
        assertTrue(page.contains("3518") && !page.contains("checked"));
    }

    @Test
    public void failedSavesAreShownAsFailures() throws Exception {
        WebClient root = DeviceIT.wizard();
        String id = DeviceIT.register(root, "wlan-" + DeviceIT.mac(), "ZyWALL2");
        VpnIT.choose(root, id);
        String name = "used-" + id;
        root.post("Config/General/configGeneralDDNS.do", "action", "save", "hostName", "h.test", "bbTag", name);
        assertTrue("a BB name in use", root.post(RADIUS, "actionType", "save", "bbTag", name).contains("An unexpected error occurred."));
        root.get("Tree.do?method=deleteTreeNode&uid=root&nodeType=3&viewType=MainView&topoNodeID=MainView:" + id);
        assertTrue("a removed device", root.post(RADIUS, "actionType", "save", "authPort", "1812").contains("An unexpected error occurred."));
        root.post("Config/WLAN/configWLANRoaming.do", "actionType", "save", "roamPort", "3517");
        assertEquals(500, root.status);
    }

    @Test
    public void localUsersAndTheIspNameOfAPrestigeMustDiffer() throws Exception {
        WebClient root = ConfigIT.device("Prestige 652HW-31", "PRESTIGE");
        root.post("Config/WAN/configWANPSetup.do", "action", "save", "mode", "0", "encapsulation", "2", "ispName", "isp-one");
        root.get(USERS);
        assertTrue(root.post(USERS, "actionType", "save", "ieeeUsers[1].userid", "isp-one", "ieeeUsers[1].activeFlag", "on")
                .contains("have the name of the ISP."));
        root.post(USERS, "actionType", "save", "ieeeUsers[1].userid", "bob", "ieeeUsers[1].activeFlag", "on");
        assertTrue(root.post("Config/WAN/configWANPSetup.do", "action", "save", "mode", "0", "encapsulation", "2", "ispName", "bob")
                .contains("The ISP name is the name of a WLAN local user of the device."));
    }
}
