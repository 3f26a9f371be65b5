package com.telvetor.vantage.it;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The static route table of a device or a BB (tab 120) and the edit of one route. */
public class StaticRouteIT {
    static final String TABLE = "Config/StaticRoute/configStaticRoute.do";
    static final String ENTRY = "Config/StaticRoute/configStaticRouteEntry.do";

    /** root with a new ZyWALL chosen whose bridge interface is on the network given (x.y.z.1/24), and its route table shown */
    static WebClient device(String network) throws Exception {
        WebClient root = ConfigIT.device("ZyWALL70", "ZYWALL");
        root.post("Config/General/configBridge.do", "action", "save", "bridgeIP", network + ".1", "bridgeMask", "255.255.255.0");
        root.get(TABLE);
        return root;
    }

    static String route(WebClient root, String id, String name, String dest, String mask, String gateway) throws Exception {
        return root.post(ENTRY, "action", "save", "id", id, "routeName", name, "active", "true", "destIP", dest,
                "subnetMask", mask, "gatewayIP", gateway);
    }

    @Test
    public void routeIsEditedOnTheSecondPageAndSavedToTheDevice() throws Exception {
        WebClient root = device("192.0.2");
        assertTrue(root.get(ENTRY + "?action=edit&id=15").contains("name=\"routeName\" value=\"\""));
        route(root, "15", "lab", "10.1.0.0", "255.255.0.0", "192.0.2.254");
        assertTrue(root.get(TABLE + "?method=paging&nextIndex=2").contains("<td>16</td><td>lab</td>"));
        root.post(TABLE, "action", "save");
        root.get(TABLE);
        assertTrue(root.get(TABLE + "?method=paging&nextIndex=2").contains("<td>16</td><td>lab</td>"));
    }

    @Test
    public void entryChecksNameAddressesAndGatewayAndAnEmptyNameDeletes() throws Exception {
        WebClient root = device("192.0.2");
        route(root, "0", "lab", "10.1.0.0", "255.255.0.0", "192.0.2.254");
        assertTrue(route(root, "1", "lab", "10.2.0.0", "255.255.0.0", "192.0.2.254").contains("Another static route has this name."));
        assertTrue(route(root, "1", "default", "10.2.0.0", "255.255.0.0", "192.0.2.254").contains("cannot be named"));
        assertTrue(route(root, "1", "any", "0.0.0.0", "0.0.0.0", "192.0.2.254").contains("cannot be a default route"));
        assertTrue(route(root, "1", "x", "10.2.0.0", "255.0.255.0", "192.0.2.254").contains("The subnet mask is not valid."));
        assertTrue(route(root, "1", "x", "10.2.0.1", "255.255.0.0", "192.0.2.254").contains("does not fit the subnet mask"));
        assertTrue(route(root, "1", "x", "10.2.0.0", "255.255.0.0", "198.51.100.1").contains("not on a network of the device"));
        assertTrue("an inactive route is not checked", root.post(ENTRY, "action", "save", "id", "1", "routeName", "off",
                "destIP", "10.2.0.0", "subnetMask", "255.255.0.0", "gatewayIP", "198.51.100.1").contains("<td>off</td>"));
        assertFalse(root.post(ENTRY, "action", "save", "id", "0", "routeName", "").contains(">lab<"));
    }

    @Test
    public void gatewayNoLongerOnTheDeviceNetworksIsRefusedOnSave() throws Exception {
        WebClient root = device("192.0.2");
        route(root, "0", "lab", "10.1.0.0", "255.255.0.0", "192.0.2.254");
        assertFalse(root.post(TABLE, "action", "save").contains("errors"));
        root.post("Config/General/configBridge.do", "action", "save", "bridgeIP", "198.51.100.1", "bridgeMask", "255.255.255.0");
        root.get(TABLE);
        assertTrue(root.post(TABLE, "action", "save").contains("The gateway is not on a network of the device."));
    }

    @Test
    public void buildingBlockRoutesAreEditedThereAndRefusedWhenLoadedOnADeviceElsewhere() throws Exception {
        WebClient root = device("192.0.2");
        String name = "r" + DeviceIT.mac().replace(":", "");
        route(root, "0", name, "10.1.0.0", "255.255.0.0", "192.0.2.254");
        root.post(TABLE, "action", "save");
        root.post("Config/Overall/overall.do", "bbTag", name);
        String bbid = ConfigIT.findBB(root, TABLE, ">" + name + "<");
        root.post(ENTRY, "action", "save", "bbFlag", "true", "id", "1", "routeName", "b" + name, "active", "true",
                "destIP", "10.5.0.0", "subnetMask", "255.255.0.0", "gatewayIP", "192.0.2.253");
        root.post(TABLE, "action", "save", "bbFlag", "true");
        assertTrue(root.get(TABLE + "?bbFlag=true&bbid=" + bbid).contains(">b" + name + "<"));
        assertFalse("the device's table is not the BB's", root.get(TABLE).contains(">b" + name + "<"));

        WebClient other = device("198.51.100");
        other.get(TABLE + "?bbFlag=true&bbid=" + bbid);
        assertTrue(other.get("Config/Overall/overall.do").contains("is loaded"));
        assertTrue(other.get(TABLE).contains("a gateway is not on its networks"));
        assertFalse(other.get("Config/Overall/overall.do").contains("is loaded"));
    }
}
