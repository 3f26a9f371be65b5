package com.telvetor.vantage.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The VPN tunnels of a device and its NetBIOS setting. */
public class VpnIT {
    static final String LIST = "Config/VPN/IPSec.do";
    static final String DETAIL = "Config/VPN/IPSecDetail.do";
    static final String NAID = "999999999999";

    /** root at the wizard with devices of that type registered; their ids */
    static String[] devices(WebClient root, int n, String type) throws Exception {
        String[] ids = new String[n];
        for (int i = 0; i < n; i++) {
            ids[i] = DeviceIT.register(root, "vpn-" + DeviceIT.mac(), type);
        }
        return ids;
    }

    static void choose(WebClient root, String id) throws Exception {
        root.get("DynaMenu.do?nodeType=ZYWALL&viewType=MainView&deviceId=" + id + "&objpath=MainView:" + id);
    }

    static String save(WebClient root, String id, String name, String a, String z, boolean active) throws Exception {
        return root.post(DETAIL, "action", "save", "id", id, "name", name, "aEndIPSecID", a, "zEndIPSecID", z,
                "active", String.valueOf(active), "srcAddrStart", "192.168.0.1", "destAddrStart", "192.168.1.1");
    }

    @Test
    public void tunnelIsAddedListedEditedAndDeleted() throws Exception {
        WebClient root = DeviceIT.wizard();
        String[] d = devices(root, 2, "ZyWALL70");
        choose(root, d[0]);
        root.referer = LIST;
        String name = "t-" + d[0];
        assertTrue(root.get(DETAIL + "?dispatch=add").matches("(?s).*name=\"ph1PreKey\" value=\"[0-9a-f]{31}\".*"));
        String page = save(root, "999", name, d[0], d[1], false);
        assertTrue(page, page.contains("<td>" + name + "</td>") && page.contains("<td>up</td>"));
        String id = page.replaceAll("(?s).*value=\"(\\d+)\"/></td><td>" + name + "<.*", "$1");
        assertEquals("failed@VPNEXIST", root.get("Tree.do?method=removeTreeNode&topoNodeID=MainView&deviceID=" + d[1]));
        assertTrue(root.get(DETAIL + "?dispatch=edit&id=" + id).contains("value=\"" + name + "\""));
        assertTrue(save(root, id, name + "b", d[0], d[1], true).contains("<td>" + name + "b</td>"));
        assertTrue(root.get(LIST).contains("<td>up, active</td>"));
        root.post(LIST, "dispatch", "delete", "checkbox", id);
        assertFalse(root.get(LIST).contains(name));
        assertEquals("success", root.get("Tree.do?method=removeTreeNode&topoNodeID=MainView&deviceID=" + d[1]));
    }

    @Test
    public void monitorAddsATunnelInOneClickAndLooksUpDevices() throws Exception {
        WebClient root = DeviceIT.wizard();
        String[] d = devices(root, 2, "ZyWALL35");
        choose(root, d[0]);
        String page = root.get(DETAIL + "?dispatch=add&aEnd=" + d[0] + "&zEnd=" + d[1]);
        assertTrue(page.contains("<option value=\"" + d[1] + "\" selected=\"selected\">"));
        assertTrue(save(root, "999", "m-" + d[0], d[0], d[1], true).matches("(?s).*Tunnel m-" + d[0] + " between vpn-.*: up, active.*"));
        assertEquals("5", root.get(DETAIL + "?getDeviceTypeById=" + d[1]));
        assertEquals("0", root.get(DETAIL + "?getDeviceTypeById=1"));
    }

    @Test
    public void bridgeModeFullTablesAndActiveTunnelsAreRefused() throws Exception {
        WebClient root = DeviceIT.wizard();
        String[] d = devices(root, 3, "ZyWALL5");
        choose(root, d[2]);
        root.post("Config/General/configDeviceMode.do", "action", "save", "mode", "1");
        choose(root, d[0]);
        root.referer = LIST;
        assertTrue(save(root, "999", "b", d[0], d[2], false).contains("A device in bridge mode cannot have VPN tunnels."));
        save(root, "999", "a1", d[0], NAID, true);
        save(root, "999", "a2", d[0], NAID, true);
        assertTrue(save(root, "999", "a3", d[0], NAID, true).contains("cannot have another active VPN tunnel"));
        for (int i = 0; i < 18; i++) {
            assertFalse(save(root, "999", "n" + i, d[0], NAID, false).contains("errors"));
        }
        String second = root.get(LIST + "?method=paging&nextIndex=2");
        assertTrue("10 a page", second.contains("<td>n17</td>") && second.contains("<td>n8</td>") && !second.contains("<td>n7</td>"));
        assertTrue(root.get(DETAIL + "?dispatch=add").contains("The device has no room for another VPN tunnel."));
        assertTrue(save(root, "999", "z", d[1], d[0], false).contains("A device of the tunnel has no room"));
        root.referer = null;
        assertTrue(root.get(DETAIL + "?dispatch=add&aEnd=" + d[1] + "&zEnd=" + d[0]).contains("A device of the tunnel has no room"));
    }

    @Test
    public void netbiosSettingIsSaved() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL70", "ZYWALL");
        String page = root.get("Config/VPN/netbios.do");
        assertFalse(page.contains("checked"));
        String id = page.substring(page.indexOf("name=\"deviceId\" value=\"") + 23, page.indexOf("\">", page.indexOf("name=\"deviceId\"")));
        root.post("Config/VPN/netbios.do", "action", "save", "deviceId", id, "allowNetbios", "true");
        assertTrue(root.get("Config/VPN/netbios.do").contains("checked"));
    }
}
