package com.telvetor.vantage.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The device tree, registration and synchronisation. */
public class DeviceIT {
    private static int next = (int) (System.nanoTime() % 200);

    /** a MAC address no other test uses */
    static String mac() {
        int n = next++;
        return String.format("02:00:00:%02x:%02x:%02x", (System.nanoTime() >> 8) & 0xff, n / 256, n % 256);
    }

    /** root at the registration wizard, with no owner chosen */
    static WebClient wizard() throws Exception {
        WebClient root = WebClient.root();
        root.get("DynaMenu.do?nodeType=ADMIN&first=true&uid=root");
        root.get("DynaMenu.do?menu=DEVICE.REGISTRATION");
        root.get("Device/Registry/Registry.do?owner=no");
        return root;
    }

    /** registers a device by hand and returns its id */
    static String register(WebClient root, String name, String type) throws Exception {
        String page = root.post("Device/Registry/Registry.do?method=register&manual=true", "name", name, "mac", mac(),
                "deviceType", type, "encryptkey", "key");
        assertTrue(page, page.contains("<td>" + name + "</td>"));
        String xml = root.get("Tree.do?method=getAllTreeNodesByViewType&path=MainView");
        int at = xml.indexOf("label=\"" + name + "\"");
        return xml.substring(xml.indexOf("deviceID=\"", at) + 10, xml.indexOf("\" deviceType", at));
    }

    @Test
    public void registeredDeviceGetsTreeNodesAndItsClickSetsTheDevice() throws Exception {
        WebClient root = wizard();
        String id = register(root, "gw-" + mac(), "ZyWALL70");
        assertTrue(root.get("Tree.do?method=getAllTreeNodesByViewType&path=TypeView:ZyWALL70").contains("deviceID=\"" + id + "\""));
        root.get("DynaMenu.do?nodeType=ZYWALL&viewType=MainView&deviceId=" + id + "&objpath=MainView:" + id);
        root.post("Device/Synch/DeviceSynch.do?actionType=synch", "synchWay", "1");
        assertTrue(LogAlarmIT.until(root, LogAlarmIT.LOGS, "synchronised").contains("synchronised from device"));
    }

    @Test
    public void ownerChosenInTheWizardBecomesTheDevicesContact() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL70", "ZYWALL");
        String owner = "Owner " + mac();
        root.post("Config/General/configCustomer.do", "action", "save", "contactName", owner, "bbTag", "true");
        String owners = root.get("Device/Registry/Registry.do?owner=yes");
        register(wizard(), "other-" + mac(), "ZyWALL70");
        assertTrue("another administrator's list does not change this one's pages",
                root.get("Device/Registry/Registry.do?method=paging&nextIndex=1").contains("Choose the owner"));
        String row = owners.substring(0, owners.indexOf(owner));
        String index = row.substring(row.lastIndexOf("value=\"") + 7, row.lastIndexOf("\""));
        root.post("Device/Registry/Registry.do?method=associateowner", "selectedowner", index);
        String id = register(root, "owned-" + mac(), "ZyWALL70");
        root.get("DynaMenu.do?nodeType=ZYWALL&viewType=MainView&deviceId=" + id);
        assertTrue(root.get("Config/General/configCustomer.do").contains(owner));
    }

    @Test
    public void manualRegistrationRefusesDuplicatesBadMacAndUnknownTypes() throws Exception {
        WebClient root = wizard();
        String name = "dup-" + mac();
        register(root, name, "ZyWALL35");
        String form = "Device/Registry/Registry.do?method=register&manual=true";
        assertTrue(root.post(form, "name", name, "mac", mac(), "deviceType", "ZyWALL35").contains("already registered in this folder"));
        assertTrue(root.post(form, "name", "x" + name, "mac", "02:00", "deviceType", "ZyWALL35").contains("MAC address is not valid"));
        assertTrue(root.post(form, "name", "y" + name, "mac", mac(), "deviceType", "ZyAIR G-1000").contains("type ZyAIR G-1000 is not supported"));
    }

    @Test
    public void importRegistersTheTickedDevicesAcrossPages() throws Exception {
        WebClient root = wizard();
        root.get("Device/Registry/Registry.do?methods=import");
        assertTrue(root.upload("Device/Registry/Registry.do?method=importdevice", "xmlFile", "bad.xml", "<devices>".getBytes())
                .contains("The file is not a valid device list."));
        StringBuilder xml = new StringBuilder("<devices>");
        String prefix = "imp-" + mac() + "-";
        for (int i = 0; i < 16; i++) {
            xml.append("<device name=\"").append(prefix).append(i).append("\" mac=\"").append(mac()).append("\" type=\"Prestige 652HW-33\"/>");
        }
        String list = root.upload("Device/Registry/Registry.do?method=importdevice", "xmlFile", "devices.xml",
                xml.append("</devices>").toString().getBytes());
        assertTrue(list.contains(prefix + "14") && !list.contains(prefix + "15"));
        assertTrue(root.post("Device/Registry/Registry.do?method=paging&propertyName=importselected&nextIndex=2",
                "importselected[3]", "on").contains(prefix + "15"));
        String done = root.post("Device/Registry/Registry.do?method=register", "importselected[15]", "on");
        assertTrue(done.contains(prefix + "3") && done.contains(prefix + "15") && !done.contains(prefix + "4<"));
    }

    @Test
    public void synchronisingWithoutADeviceShowsTheFailure() throws Exception {
        WebClient root = WebClient.root();
        root.get("DynaMenu.do?nodeType=ADMIN&first=true&uid=root");
        assertTrue(root.post("Device/Synch/DeviceSynch.do?actionType=synch", "synchWay", "0")
                .contains("The configuration could not be sent to the device."));
    }

    @Test
    public void treeNodesAreAddedCheckedAndDeleted() throws Exception {
        WebClient root = wizard();
        String id = register(root, "tree-" + mac(), "ZyWALL2");
        String account = "AccountView:root~acct" + id;
        assertEquals("success", root.post("Tree.do?method=addTreeNode", "nodeType", "0", "label", "acct" + id, "topoNodeID", account));
        assertEquals("failed@ACCOUNTFOLDEREXIST", root.post("Tree.do?method=addTreeNode", "nodeType", "2", "label", "acct" + id, "topoNodeID", account));
        assertEquals("success", root.post("Tree.do?method=addTreeNode", "nodeType", "3", "label", "gw", "topoNodeID", account + ":" + id));
        assertFalse(root.get("Tree.do?method=getUnMapDevicesByUID&uid=acct" + id).contains("deviceID=\"" + id + "\""));
        root.post("Tree.do?method=addTreeNode", "nodeType", "0", "label", "x" + id, "topoNodeID", "AccountView:other~x" + id);
        assertEquals("the session's user deletes, not the uid sent", "success",
                root.get("Tree.do?method=deleteTreeNode&uid=someone&nodeType=0&viewType=AccountView&topoNodeID=AccountView:other~x" + id));
        assertEquals("success", root.get("Tree.do?method=removeTreeNode&topoNodeID=" + account + "&deviceID=" + id));
        assertTrue(root.get("Tree.do?method=getUnMapDevicesByUID&uid=acct" + id).contains("deviceID=\"" + id + "\""));
        assertEquals("success", root.get("Tree.do?method=deleteTreeNode&uid=root&nodeType=3&viewType=MainView&topoNodeID=MainView:" + id));
        assertFalse(root.get("Tree.do?method=getAllTreeNodesByViewType&path=TypeView:ZyWALL2").contains("deviceID=\"" + id + "\""));
    }
}
