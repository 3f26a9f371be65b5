package com.telvetor.vantage.it;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** A device's log settings and logs, its alarms and its ADSL monitor. */
public class LogAlarmIT {
    static final String SETTINGS = "Config/logs/configGeneralLogSetting.do";
    static final String LOGS = "Config/logs/devicelogs.do";
    static final String ALARMS = "Config/alarm/devicealarm.do";

    /** the page once it holds the text: the server records device events as they are announced */
    static String until(WebClient root, String path, String text) throws Exception {
        for (int i = 0; i < 50 && !root.get(path).contains(text); i++) {
            Thread.sleep(100);
        }
        return root.page;
    }

    /** the report files of the server that hold the text */
    static String reports(String text) throws Exception {
        File dir = new File(System.getProperty("vantage.data.dir", new File(System.getProperty("java.io.tmpdir"), "vantage").getPath()), "reports");
        StringBuilder found = new StringBuilder();
        for (File file : dir.listFiles()) {
            String content = new String(Files.readAllBytes(file.toPath()), "UTF-8");
            found.append(content.contains(text) ? content : "");
        }
        return found.toString();
    }

    /** root with a new device of that name and type chosen in the tree */
    static WebClient device(String name, String type, String nodeType) throws Exception {
        WebClient root = DeviceIT.wizard();
        String id = DeviceIT.register(root, name, type);
        root.get("DynaMenu.do?nodeType=" + nodeType + "&viewType=MainView&deviceId=" + id + "&objpath=MainView:" + id);
        return root;
    }

    @Test
    public void logSettingsAreSavedAndSavedAsALogBuildingBlockEditedThere() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL70", "ZYWALL");
        String server = "log" + DeviceIT.mac().replace(":", "") + ".test";
        root.post(SETTINGS, "action", "save", "syslogEnable", "true", "syslogServer", server);
        assertTrue(root.get(SETTINGS).contains("value=\"" + server + "\""));
        root.post(SETTINGS, "action", "save", "syslogServer", "bb-" + server, "bbTag", "log-" + server);
        String bbid = ConfigIT.findBB(root, SETTINGS, "bb-" + server);
        root.post(SETTINGS, "action", "save", "bbFlag", "true", "syslogServer", "x-" + server);
        assertTrue(root.get(SETTINGS + "?bbFlag=true&bbid=" + bbid).contains("x-" + server));
        assertTrue(root.get(SETTINGS).contains("value=\"" + server + "\""));
        root.post("Config/General/configGeneralDDNS.do", "action", "save", "hostName", "h.test", "bbTag", "ddns-" + server);
        assertTrue("another BB has the name", root.post(SETTINGS, "action", "save", "syslogServer", server, "bbTag", "ddns-" + server)
                .contains(ConfigIT.FAILED));
    }

    @Test
    public void deviceEventsAreItsLogFilteredPagedReportedAndPurged() throws Exception {
        String name = "log-" + DeviceIT.mac();
        WebClient root = device(name, "ZyWALL35", "ZYWALL");
        assertTrue(until(root, LOGS, "Device " + name + " (").contains("registered"));
        for (int i = 0; i < 15; i++) {
            root.post(SETTINGS, "action", "save", "syslogServer", "127.0.0." + i);
        }
        assertTrue(until(root, LOGS, "16 entries").contains("configuration saved (tab 121)"));
        assertTrue(root.get(LOGS + "?method=paging&nextIndex=2").contains(name + " (") && !root.page.contains("tab 121"));
        root.post(LOGS + "?method=retrieve", "keyword", "registered");
        assertTrue(root.page.contains("1 entries") && !root.page.contains("tab 121"));
        root.get(LOGS + "?method=report");
        assertTrue(reports(name).contains("registered"));
        root.post(LOGS + "?method=purgeApply", "days", "1", "keyword", "", "exportreport", "true");
        assertTrue("entries of the last day are kept", root.page.contains("16 entries"));
        root.post(LOGS + "?method=purgeApply", "days", "0");
        assertTrue(root.page.contains("0 entries"));
        assertFalse("the box left unticked reports nothing", reports(name).contains("tab 121"));
        root.post(SETTINGS, "action", "save", "syslogServer", "127.0.1.1");
        until(root, LOGS, "tab 121");
        root.post(LOGS + "?method=purgeApply", "days", "0", "exportreport", "true");
        assertTrue(reports(name).contains("tab 121"));
    }

    @Test
    public void resetRaisesAnAlarmThatIsFilteredRespondedToAndCleared() throws Exception {
        String name = "alarm-" + DeviceIT.mac();
        WebClient root = device(name, "ZyWALL2", "ZYWALL");
        String alarm = "Device " + name + " reset to its factory configuration";
        root.get("Config/General/configGeneralSystem.do?action=resetToFactory");
        assertTrue(until(root, ALARMS, alarm).contains("<td>1</td><td>" + alarm));
        assertFalse(root.post(ALARMS + "?method=retrieve", "page", "current", "severity", "0", "responder", "All", "days", "0").contains(alarm));
        root.post(ALARMS + "?method=retrieve", "page", "current", "severity", "1", "responder", "All", "days", "1");
        assertTrue(root.post(ALARMS, "method", "respond", "page", "current", "selectedAlarm", "0").contains(alarm + "</td>\n  <td>root</td>"));
        assertTrue(root.post(ALARMS + "?method=retrieve", "page", "current", "severity", "5", "responder", "root").contains(alarm));
        assertFalse(root.post(ALARMS, "method", "clear", "page", "current", "selectAllPages", "true").contains(alarm));
        assertTrue(root.get(ALARMS + "?method=retrieve&page=historical").contains(alarm));
    }

    @Test
    public void adslMonitorShowsTheLinkTheServerKnowsOrThatTheDeviceIsNotRegistered() throws Exception {
        WebClient root = ConfigIT.device("Prestige 652HW-31", "PRESTIGE");
        assertTrue(root.get("Config/ADSLMonitor/adslMonitor.do").contains("Never synchronised"));
        root.post("Device/Synch/DeviceSynch.do?actionType=synch", "synchWay", "0");
        assertTrue(root.post("Config/ADSLMonitor/adslMonitor.do", "actionType", "linkStatus").contains("Last synchronised to device"));
        root.get("DynaMenu.do?nodeType=PRESTIGE&viewType=MainView&deviceId=999999&objpath=MainView:999999");
        assertTrue(root.get("Config/ADSLMonitor/adslMonitor.do").contains("The device is not registered."));
    }
}
