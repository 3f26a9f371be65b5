package com.telvetor.vantage.it;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The NAT pages of a device: type, SUA servers, address mapping, server sets and trigger ports. */
public class NatIT {
    static final String EDIT = "Config/NAT/EditNAT.do";
    static final String APPLY = "Config/NAT/ApplyEditNAT.do";
    static final String OVERLAP = "The port range overlaps the port range of another rule.";

    /** the SUA page's fields: rule 0 and 1 active, with these port ranges, the other 10 empty */
    static String[] sua(String start0, String end0, String start1, String end1) {
        List<String> f = new ArrayList<String>(Arrays.asList("apply", "2", "defaultServer", "192.168.1.2", "active", "0", "active", "1",
                "name", "web", "startPort", start0, "endPort", end0, "serverIP", "192.168.1.10",
                "name", "alt", "startPort", start1, "endPort", end1, "serverIP", "192.168.1.11"));
        for (int i = 2; i < 12; i++) {
            f.addAll(Arrays.asList("name", "", "startPort", "0", "endPort", "0", "serverIP", "0.0.0.0"));
        }
        return f.toArray(new String[0]);
    }

    @Test
    public void suaServersAreAppliedUnlessTwoPortRangesOverlap() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL70", "ZYWALL");
        root.get(StaticRouteIT.TABLE);
        root.get(StaticRouteIT.TABLE + "?method=paging&nextIndex=2");
        assertTrue(root.get("Config/NAT/NAT.do").contains("value=\"1\" checked=\"checked\"> SUA only"));
        assertTrue("a list set up anew starts on page 1", root.post(EDIT, "edit", "1", "type", "1").contains("<h1>SUA servers</h1>"));
        assertTrue(root.post(APPLY, sua("80", "80", "70", "90")).contains(OVERLAP));
        assertFalse("not applied", root.post(EDIT, "edit", "1", "type", "1").contains("value=\"alt\""));
        assertFalse(root.post(APPLY, sua("80", "80", "81", "90")).contains(OVERLAP));
        String page = root.post(EDIT, "edit", "1", "type", "1");
        assertTrue(page.contains("value=\"192.168.1.2\"") && page.contains("value=\"alt\"") && page.contains("value=\"1\" checked"));
        root.get(EDIT + "?edit=2&selectedRule=1");
        assertTrue("one rule's edit is checked too",
                root.post(APPLY, "apply", "5", "name", "alt", "startPort", "75", "endPort", "85", "serverIP", "192.168.1.11").contains(OVERLAP));
        root.post(EDIT, "edit", "5", "selectedRule", "0");
        assertTrue("a rule cleared is not applied yet", root.post(EDIT, "edit", "1", "type", "1").contains("value=\"web\""));
    }

    @Test
    public void fullFeatureNeedsAMappingRuleAndItsServerSetIsKept() throws Exception {
        WebClient root = ConfigIT.device("Prestige 652HW-31", "PRESTIGE");
        assertTrue("no rules opened yet", root.get(EDIT + "?edit=3&selectedRule=0").contains(ConfigIT.FAILED));
        assertTrue(root.post(APPLY, "apply", "1", "type", "2").contains("Please edit Full Feature rules first"));
        assertTrue(root.post(EDIT, "edit", "1", "type", "2").contains("<h1>Address mapping</h1>"));
        root.get(EDIT + "?edit=3&selectedRule=0");
        assertTrue(root.post(APPLY, "apply", "6", "localstartIP", "0.0.0.0", "localendIP", "255.255.255.255", "globalstartIP",
                "203.0.113.5", "globalendIP", "203.0.113.5", "mappingtype", "5", "servermapset", "3").contains("<td>203.0.113.5</td>"));
        assertTrue(root.post(EDIT, "edit", "11", "servermapset", "3").contains("<h1>Server set 3</h1>"));
        root.post(APPLY, "apply", "21", "defaultServer", "192.168.1.50", "startPort", "21", "endPort", "21", "serverIP", "192.168.1.60");
        root.post(APPLY, "apply", "3");
        assertTrue(root.post(APPLY, "apply", "1", "type", "2").contains("value=\"2\" checked=\"checked\"> Full feature"));
        String set = root.post(EDIT, "edit", "11", "servermapset", "3");
        assertTrue(set.contains("value=\"192.168.1.50\"") && set.contains("value=\"192.168.1.60\""));
        assertFalse("set 1 is the SUA one", root.post(EDIT, "edit", "11", "servermapset", "1").contains("192.168.1.60"));
    }

    @Test
    public void triggerPortNamesAreUnique() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL35", "ZYWALL");
        root.post(EDIT, "edit", "1", "type", "2");
        root.get(EDIT + "?edit=4&selectedRule=0");
        root.post(APPLY, "apply", "7", "name", "irc", "startPortIn", "113", "endPortIn", "113", "startPortTrig", "6667", "endPortTrig", "6669");
        root.get(EDIT + "?edit=4&selectedRule=1");
        assertTrue(root.post(APPLY, "apply", "7", "name", "irc", "startPortIn", "1", "endPortIn", "1", "startPortTrig", "2",
                "endPortTrig", "2").contains("Another trigger port rule has this name."));
        root.post(APPLY, "apply", "4");
        root.post(EDIT, "edit", "1", "type", "2");
        assertTrue(root.get(EDIT + "?edit=7").contains("<td>6667</td><td>6669</td>"));
    }
}
