package com.telvetor.vantage.it;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The configuration template and the General, device mode, contact and Overall pages of a device. */
public class ConfigIT {
    static final String SYSTEM = "Config/General/configGeneralSystem.do";
    /** what the error page shows of a failure the page does not handle itself */
    static final String FAILED = "An unexpected error occurred.";

    /** root with a new device of that type chosen in the tree */
    static WebClient device(String type, String nodeType) throws Exception {
        WebClient root = DeviceIT.wizard();
        String id = DeviceIT.register(root, "cfg-" + DeviceIT.mac(), type);
        root.get("DynaMenu.do?nodeType=" + nodeType + "&viewType=MainView&deviceId=" + id + "&objpath=MainView:" + id);
        return root;
    }

    /** the device chosen in the tree is no longer registered (removed meanwhile) */
    static void gone(WebClient root, String nodeType) throws Exception {
        root.get("DynaMenu.do?nodeType=" + nodeType + "&viewType=MainView&deviceId=999999&objpath=MainView:999999");
    }

    /** the id of the BB whose tab, shown by the page in BB mode, holds the marker */
    static String findBB(WebClient client, String page, String marker) throws Exception {
        for (int id = 1; id < 500; id++) {
            if (client.get(page + "?bbFlag=true&bbid=" + id).contains(marker)) {
                return String.valueOf(id);
            }
        }
        throw new AssertionError("no BB holds " + marker);
    }

    @Test
    public void systemSettingsAreSavedAndABlankPasswordKeepsTheStoredOne() throws Exception {
        WebClient root = device("ZyWALL70", "ZYWALL");
        root.post(SYSTEM, "action", "save", "systemName", "edge", "domainName", "example.test", "password", "secret1");
        root.post(SYSTEM, "action", "save", "systemName", "edge2", "domainName", "example.test", "password", "");
        String page = root.get(SYSTEM);
        assertTrue(page.contains("value=\"edge2\"") && page.contains("value=\"secret1\""));
    }

    @Test
    public void generalTabIsSavedAsABuildingBlockAndEditedThere() throws Exception {
        WebClient root = device("ZyWALL35", "ZYWALL");
        String host = "h" + DeviceIT.mac().replace(":", "") + ".test";
        root.post("Config/General/configGeneralDDNS.do", "action", "save", "hostName", host, "bbTag", "ddns-" + host);
        String bbid = findBB(root, "Config/General/configGeneralDDNS.do", host);
        root.post("Config/General/configGeneralDDNS.do?bbFlag=true&bbid=" + bbid, "action", "save", "hostName", "x" + host);
        assertTrue(root.get("Config/General/configGeneralDDNS.do?bbFlag=true&bbid=" + bbid).contains("x" + host));
        assertFalse("the device's tab is not the BB's", root.get("Config/General/configGeneralDDNS.do").contains("x" + host));
    }

    @Test
    public void prestigeGeneralBuildingBlockGoesOnToDdns() throws Exception {
        WebClient root = device("Prestige 652HW-31", "PRESTIGE");
        assertTrue(root.get(SYSTEM + "?bbFlag=true&bbid=1").contains("<h1>DDNS</h1>"));
    }

    @Test
    public void resetToFactoryDropsTheConfigurationOrNeedsARegisteredDevice() throws Exception {
        WebClient root = device("ZyWALL2", "ZYWALL");
        root.post(SYSTEM, "action", "save", "systemName", "before-reset", "password", "p");
        root.get(SYSTEM + "?action=resetToFactory");
        assertFalse(root.get(SYSTEM).contains("before-reset"));
        root.get("DynaMenu.do?nodeType=ADMIN&uid=root");
        assertTrue(root.get(SYSTEM + "?action=resetToFactory").contains("The device is not registered: it was not reset."));
    }

    @Test
    public void deviceModeIsSavedUnlessUnchangedRouterAndBridgeIsSaved() throws Exception {
        WebClient root = device("ZyWALL5", "ZYWALL");
        root.post("Config/General/configDeviceMode.do", "action", "save", "mode", "0");
        assertFalse("unchanged router mode is not sent", root.get("Config/General/configDeviceMode.do").contains("checked"));
        root.post("Config/General/configDeviceMode.do", "action", "save", "mode", "1");
        assertTrue(root.get("Config/General/configDeviceMode.do").contains("value=\"1\" checked"));
        root.post("Config/General/configBridge.do", "action", "save", "bridgeIP", "192.0.2.7", "bridgeMask", "255.255.255.0");
        assertTrue(root.get("Config/General/configBridge.do").contains("192.0.2.7"));
    }

    @Test
    public void contactIsSavedUpdatedByNameAndChosen() throws Exception {
        WebClient root = device("ZyWALL70", "ZYWALL");
        String name = "Contact " + DeviceIT.mac();
        String page = "Config/General/configCustomer.do";
        root.post(page, "action", "save", "contactName", name, "email", "a@example.test");
        root.post(page, "action", "save", "contactName", name, "email", "b@example.test");
        assertTrue(root.get(page).contains("b@example.test"));
        root.post(page, "action", "save", "contactName", "Other " + name, "email", "c@example.test", "bbTag", "true");
        assertTrue("a contact saved by name is not the device's", root.get(page).contains("b@example.test"));
        findBB(root, page, "c@example.test");
        assertTrue("the chosen contact is the device's now", root.get(page).contains("c@example.test"));
    }

    @Test
    public void deviceIsSavedAsADeviceBuildingBlockAndAppliedBack() throws Exception {
        WebClient root = device("ZyWALL70", "ZYWALL");
        String marker = "whole-" + DeviceIT.mac().replace(":", "");
        root.post(SYSTEM, "action", "save", "systemName", marker, "password", "p");
        root.post("Config/Overall/overall.do", "bbTag", marker);
        root.get(SYSTEM + "?action=resetToFactory");
        String bbid = findBB(root, SYSTEM, marker);
        assertTrue(root.get("Config/Overall/overall.do").contains("is loaded"));
        assertFalse(root.get("Config/Overall/overall.do?action=cancel").contains("is loaded"));
        root.get("Config/Overall/overall.do?action=save&bbFlag=true&bbid=" + bbid);
        assertTrue(root.get(SYSTEM).contains(marker));
    }
}
