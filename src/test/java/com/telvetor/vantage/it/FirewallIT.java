package com.telvetor.vantage.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvetor.vantage.service.firewall.TelveTorFirewallConfig;

import org.junit.Test;

/** The firewall of a device: general settings, rules, their addresses and services, firewall BBs. */
public class FirewallIT {
    static final String FW = "Config/Firewall/firewall.do";
    static final String RULE = "Config/Firewall/configFirewallRule.do";
    static final String ADDR = "Config/Firewall/configFirewallRuleAddr.do";
    static final String SVC = "Config/Firewall/configFirewallRuleSvc.do";

    /** adds a rule of the direction from one source address; the firewall page after */
    static String addRule(WebClient root, String direction, String source, String action) throws Exception {
        root.get(FW + "?method=add&direction=" + direction + "&idx=99");
        root.post(ADDR, "action", "save", "orig", "src", "id", "0", "addressType", "1", "startIp", source);
        return root.post(RULE, "action", "save", "state", "add", "direction", direction, "priority", "-1", "active", "true",
                "matchAction", action, "logMode", "0", "alertEn", "false");
    }

    /** an address no other test uses */
    static String ip() {
        long n = System.nanoTime();
        return "10." + (n >> 24 & 255) + "." + (n >> 16 & 255) + "." + (n >> 8 & 255);
    }

    @Test
    public void rulesAreAddedWithAddressesAndServicesMovedAndDeleted() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL70", "ZYWALL");
        assertTrue(root.get(FW + "?method=add&direction=1&idx=1").contains("Rule (new) of direction 1"));
        root.post(ADDR, "action", "save", "orig", "dest", "id", "999", "addressType", "2", "startIp", "192.0.2.1", "endIp", "192.0.2.9");
        root.get(RULE + "?action=refresh&svc=HTTP%28TCP%3A80%29");
        String page = root.post(RULE, "action", "save", "state", "add", "direction", "1", "priority", "-1", "active", "true",
                "matchAction", "0", "logMode", "3", "alertEn", "true");
        assertTrue(page, page.contains("ANY  192.0.2.1-192.0.2.9") && page.contains("<td>HTTP </td>") && page.contains("<td>block</td><td>Both</td>"));
        page = addRule(root, "1", "198.51.100.7", "1");
        assertTrue(page.indexOf("<td>block") < page.indexOf("<td>forward"));
        page = root.get(FW + "?method=move&direction=1&ruleId=2&moveStep=-1");
        assertTrue("moved up", page.indexOf("<td>forward") < page.indexOf("<td>block"));
        page = root.post(FW, "method", "delete", "direction", "1", "ruleId", "1");
        assertTrue(page.contains("<td>block") && !page.contains("198.51.100.7"));
        root.get(RULE + "?state=edit&dir=1&idx=1");
        page = root.post(RULE, "action", "save", "state", "edit", "direction", "1", "priority", "1", "active", "false",
                "matchAction", "1", "logMode", "0", "alertEn", "false");
        assertTrue("edited", page.contains("<td>false</td>") && page.contains("<td>forward</td><td>None</td>"));
        root.get(RULE + "?state=edit&dir=1&idx=1");
        root.post(FW, "method", "delete", "direction", "1", "ruleId", "1");
        assertTrue("a rule deleted meanwhile is not edited", root.post(RULE, "action", "save", "state", "edit", "direction", "1",
                "priority", "1", "active", "true", "matchAction", "0", "logMode", "0", "alertEn", "false").contains("The operation failed."));
    }

    @Test
    public void settingsAreAppliedSavedAsABuildingBlockAndTheBlockAppliedBack() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL35", "ZYWALL");
        String marker = ip();
        addRule(root, "1", marker, "0");
        String page = root.post(FW, "method", "apply", "direction", "1", "firewallEn", "true", "noMatchAction", "0");
        assertTrue(page.contains("name=\"firewallEn\" value=\"true\" checked") && !page.contains("name=\"alertGeneralEn\" value=\"true\" checked")
                && page.contains("<option value=\"0\" selected=\"selected\">Block"));
        root.post(FW, "method", "apply", "direction", "1", "noMatchAction", "1", "bbTag", "fw-" + marker);
        String bbid = ConfigIT.findBB(root, FW, "<td>" + marker + " </td>");
        assertTrue("the BB has the form's settings", root.get(FW + "?bbFlag=true&bbid=" + bbid)
                .contains("<option value=\"1\" selected=\"selected\">Forward"));
        root.post(FW, "method", "delete", "direction", "1", "ruleId", "1");
        page = root.get(FW);
        assertTrue(!page.contains(marker) && page.contains("Building block " + bbid + " is loaded"));
        assertTrue("the loaded BB is applied", root.post(FW, "method", "apply", "direction", "1").contains("<td>" + marker + " </td>"));
    }

    @Test
    public void aFullRuleTableAndPendingChangesAreRefused() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL70", "ZYWALL");
        for (int i = 0; i < TelveTorFirewallConfig.MAX_RULES; i++) {
            assertFalse(addRule(root, "3", "192.0.2." + (i + 1), "1").contains("errors"));
        }
        assertTrue(root.get(FW + "?method=add&direction=3&idx=21").contains("The rule table of the firewall is full."));
        root = ConfigIT.device("ZyWALL70", "ZYWALL");
        String old = System.getProperty("vantage.firewall.delay");
        System.setProperty("vantage.firewall.delay", "60");
        try {
            addRule(root, "4", "192.0.2.1", "1");
            String pending = "still on its way to the device";
            assertTrue(addRule(root, "4", "192.0.2.2", "1").contains(pending));
            assertTrue(root.get(FW + "?method=move&direction=4&ruleId=1&moveStep=1").contains(pending));
            assertTrue(root.post(FW, "method", "delete", "direction", "4", "ruleId", "1").contains(pending));
            assertFalse("another direction is not pending", root.post(FW, "method", "apply", "direction", "5").contains(pending));
        } finally {
            if (old == null) {
                System.clearProperty("vantage.firewall.delay");
            } else {
                System.setProperty("vantage.firewall.delay", old);
            }
        }
    }

    @Test
    public void addressesAreChecked() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL2", "ZYWALL");
        root.get(FW + "?method=add&direction=1&idx=1");
        assertTrue(root.post(ADDR, "action", "save", "orig", "src", "id", "999", "addressType", "1", "startIp", "10:bad")
                .contains("The start IP address is not valid."));
        assertTrue(root.post(ADDR, "action", "save", "orig", "src", "id", "999", "addressType", "2", "startIp", "10.0.0.1", "endIp", "10:x")
                .contains("The end IP address is not valid."));
        assertTrue(root.post(ADDR, "action", "save", "orig", "src", "id", "999", "addressType", "3", "startIp", "10.0.0.0",
                "subnetMask", "255.0.255.0").contains("The subnet mask is not valid."));
        String page = root.post(ADDR, "action", "save", "orig", "src", "id", "999", "addressType", "0");
        assertEquals("a second ANY is not added", 1, page.split("orig=src&amp;action=edit").length - 1);
        page = root.get(ADDR + "?orig=src&action=delete&id=0");
        assertEquals(0, page.split("orig=src&amp;action=edit").length - 1);
    }

    @Test
    public void servicesAreCheckedAndOneInUseIsKept() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL5", "ZYWALL");
        root.get(FW + "?method=add&direction=1&idx=1");
        assertTrue(save(root, "999", "", "x*", "TCP", "8000").contains("must not hold a '*'"));
        assertTrue(save(root, "999", "", "web", "TCP/UDP", "79-81").contains("Another service of this protocol uses these ports."));
        assertTrue(save(root, "999", "", "web", "UDP", "70000").contains("The port is not a port"));
        assertTrue(save(root, "999", "", "HTTP", "UDP", "8000").contains("another service has it"));
        assertTrue(save(root, "999", "", "web", "UDP", "80").contains("web(UDP:80)"));
        String page = save(root, "6", "web", "web2", "UDP", "81");
        assertTrue(page.contains("web2(UDP:81)") && !page.contains("web(UDP:80)"));
        root.get(RULE + "?action=refresh&svc=web2%28UDP%3A81%29");
        root.post(RULE, "action", "save", "state", "add", "direction", "1", "priority", "-1", "active", "true", "matchAction", "1",
                "logMode", "0", "alertEn", "false");
        root.get(FW + "?method=add&direction=1&idx=2");
        assertTrue(root.get(SVC + "?action=delete&id=6").contains("A firewall rule uses this service: it was not deleted."));
        assertFalse(root.get(SVC + "?action=delete&id=5").contains("TELNET(TCP:23)"));
        for (int i = 0; i < 6; i++) {
            save(root, "999", "", "s" + i, "TCP", String.valueOf(9000 + i));
        }
        assertTrue(root.get(SVC + "?action=add").contains("The service table of the firewall is full."));
    }

    private static String save(WebClient root, String id, String oldName, String name, String protocol, String port) throws Exception {
        return root.post(SVC, "action", "save", "id", id, "oldName", oldName, "name", name, "protocol", protocol, "port", port);
    }
}
