package com.telvetor.vantage.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

/** The VPN monitor and its map, the live status page, the VPN links page. */
public class MonitorIT {
    static final String VPN = "monitor/vpn/vpnMonitor.do?method=";
    static final String MAP = "Monitor/VPN/AddMap.do?method=";

    @Test
    public void vpnMonitorShowsTheUsersDevicesAndTunnelsAndSavesAnIconPosition() throws Exception {
        String name = "vpn-" + DeviceIT.mac();
        String id = DeviceIT.register(DeviceIT.wizard(), name, "ZyWALL70");
        WebClient monitor = new WebClient();
        assertTrue(monitor.get(VPN + "getAllTopoIconByUID&uid=root").contains("id=\"MainView:" + id + "\" label=\"" + name + "\""));
        assertFalse("another user's view", monitor.get(VPN + "getAllTopoIconByUID&uid=other").contains(name));
        monitor.get(VPN + "processTopoSave&topoIconId=MainView:" + id + "&xPos=120&yPos=45");
        assertTrue(monitor.get(VPN + "getAllTopoIconByUID&uid=root").contains(name + "\" deviceID=\"" + id
                + "\" deviceType=\"ZyWALL70\" xPos=\"120\" yPos=\"45\""));
        assertTrue(monitor.get(VPN + "getAllTunnelSummaryByUID&uid=root").contains("<tunnels>"));
    }

    @Test
    public void vpnMonitorListsTheTunnelsOfTheIpsecPagesAndDeletesOne() throws Exception {
        WebClient root = DeviceIT.wizard();
        String[] d = VpnIT.devices(root, 2, "ZyWALL70");
        VpnIT.choose(root, d[0]);
        root.referer = VpnIT.LIST;
        String name = "mon-" + d[0];
        String page = VpnIT.save(root, "999", name, d[0], d[1], false);
        String id = page.replaceAll("(?s).*value=\"(\\d+)\"/></td><td>" + name + "<.*", "$1");
        WebClient monitor = new WebClient();
        assertTrue(monitor.get(VPN + "getAllTunnelSummaryByUID&uid=root").contains("name=\"" + name + "\""));
        monitor.get(VPN + "deleteTunnelById&tunnelId=" + id);
        assertFalse(monitor.get(VPN + "getAllTunnelSummaryByUID&uid=root").contains("name=\"" + name + "\""));
    }

    @Test
    public void backgroundMapIsUploadedFetchedDeletedAndUploadedAgain() throws Exception {
        WebClient root = WebClient.root();
        byte[] gif = ("GIF89a" + System.nanoTime()).getBytes();
        assertTrue(root.upload(MAP + "addMap", "mapFile", "map.txt", gif).contains("must be a gif or jpg"));
        root.upload(MAP + "addMap", "mapFile", "map" + System.nanoTime() + ".gif", gif);
        assertEquals(302, root.status);
        assertEquals(new String(gif), root.get(MAP + "getMap&uid=root"));
        root.get(MAP + "deleteMap&uid=root");
        root.get(MAP + "deleteMap&uid=root");
        assertEquals("", root.get(MAP + "getMap&uid=root"));
        root.upload(MAP + "addMap", "mapFile", "again.jpg", gif);
        assertEquals(new String(gif), root.get(MAP + "getMap&uid=root"));
    }

    @Test
    public void statusPageStreamsTheServerEventsUntilUnloaded() throws Exception {
        HttpURLConnection status = status();
        status.setReadTimeout(20000);
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(status.getInputStream(), "UTF-8"));
            String line;
            StringBuilder head = new StringBuilder();
            while (!(line = in.readLine()).contains("Begin to monitor")) {
                head.append(line);
            }
            assertTrue(head.toString(), head.toString().contains("\"" + WebClient.BASE + "monitor/status/status.do?action=unload&admin=root\""));
            String name = "live-" + DeviceIT.mac();
            DeviceIT.register(DeviceIT.wizard(), name, "ZyWALL35");
            while (!(line = in.readLine()).contains(name)) {
            }
            assertTrue(line, line.contains("Device " + name + " (") && line.endsWith(") registered</font>"));
        } finally {
            new WebClient().get("monitor/status/status.do?action=unload&admin=root");
            status.disconnect();
        }
    }

    @Test
    public void statusPageStopsWhenTheBrowserGoesAwayWithoutUnload() throws Exception {
        HttpURLConnection status = status();
        BufferedReader in = new BufferedReader(new InputStreamReader(status.getInputStream(), "UTF-8"));
        while (!in.readLine().contains("Begin to monitor")) {
        }
        status.disconnect();
        for (int i = 0; i < 60 && monitoring(); i++) {
            Thread.sleep(500);
        }
        assertFalse(monitoring());
    }

    /** the status page, opened with a new session of root */
    static HttpURLConnection status() throws Exception {
        HttpURLConnection logon = (HttpURLConnection) new URL(WebClient.BASE + "LogonSubmit.do").openConnection();
        logon.setDoOutput(true);
        OutputStream out = logon.getOutputStream();
        out.write(("uid=root&password=" + System.getProperty("vantage.root.password", "vantage")).getBytes());
        out.close();
        logon.getResponseCode();
        HttpURLConnection status = (HttpURLConnection) new URL(WebClient.BASE + "monitor/status/status.do").openConnection();
        status.setRequestProperty("Cookie", logon.getHeaderField("Set-Cookie").split(";")[0]);
        return status;
    }

    /** a request thread of the console runs the status page */
    static boolean monitoring() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().endsWith(".MessageAction") && frame.getMethodName().equals("execute")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void vpnLinksPageShowsTheValuesSent() throws Exception {
        assertTrue(WebClient.root().post("Service/VPN/Links.do", "aEnd", "gw-a", "zEnd", "gw-b").contains("Sent: gw-a - gw-b"));
    }
}
