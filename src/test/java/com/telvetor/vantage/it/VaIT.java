package com.telvetor.vantage.it;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** The appliance (VA) controls: time, shutdown, reset, firmware upgrade. */
public class VaIT {

    @Test
    public void timeIsSetByHandAndATimeServerThatDoesNotAnswerIsRefused() throws Exception {
        WebClient client = WebClient.vaRoot();
        assertTrue(client.get("Main.do").contains("menu=VA.TIME"));
        assertTrue(client.get("DynaMenu.do?menu=VA.TIME").contains("Current date and time"));
        assertTrue(client.post("VA/TimeSetting.do", "param", "VaTimeSetting", "isManual", "true", "year", "2031",
                "month", "2", "day", "3", "hour", "4", "min", "5", "second", "6").contains("2031-2-3\n4:5:"));
        // no time server answers on 127.0.0.1
        String page = client.post("VA/TimeSetting.do", "param", "VaTimeSetting", "isManual", "false", "timeServer", "127.0.0.1");
        assertTrue(page.contains("The time server did not answer."));
        assertTrue(page.contains("2031-2-3\n4:5:"));
    }

    @Test
    public void shutDownAsksFirstThenCloses() throws Exception {
        WebClient client = WebClient.vaRoot();
        assertTrue(client.get("DynaMenu.do?menu=VA.SHUTDOWN").contains("Do you want to shut the appliance down?"));
        assertTrue(client.post("VA/ShutDown.do", "param", "shutdown").contains("The command has been sent to the appliance."));
    }

    @Test
    public void resetAsksFirstThenCloses() throws Exception {
        WebClient client = WebClient.vaRoot();
        assertTrue(client.get("DynaMenu.do?menu=VA.RESET").contains("Do you want to reset the appliance?"));
        assertTrue(client.post("VA/Reset.do", "param", "VaReset").contains("The command has been sent to the appliance."));
    }

    @Test
    public void firmwareUpgradeRefusesABadFileAndReportsTheNewVersion() throws Exception {
        WebClient client = WebClient.vaRoot();
        String page = client.get("DynaMenu.do?menu=VA.FWUPGRADE");
        String old = page.substring(page.indexOf("Current version: ") + 17, page.indexOf("</p>", page.indexOf("Current version: ")));
        page = client.upload("VA/FWUpgrade.do", "FWFile", "fw.bin", "not firmware".getBytes("UTF-8"), "upgrade", "true");
        assertTrue(page.contains("The file is not a firmware file of the appliance."));
        assertTrue(page.contains("Current version: " + old + "<"));
        try {
            assertTrue(upgrade(client, "9.9-vait"));
            assertTrue(client.get("VA/FWUpgrade.do").contains("Current version: 9.9-vait<"));
        } finally {
            upgrade(client, old);
        }
    }

    private static boolean upgrade(WebClient client, String version) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("version"));
        zip.write(version.getBytes("UTF-8"));
        zip.close();
        boolean loaded = client.upload("VA/FWUpgrade.do", "FWFile", "fw.zip", bytes.toByteArray(), "upgrade", "true")
                .contains("Begin the upgrade");
        return loaded && client.get("VA/FWUpgrade.do?upgrade=true&beginUpgrade=true").contains("The firmware has been upgraded.");
    }
}
