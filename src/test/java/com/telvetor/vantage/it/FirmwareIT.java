package com.telvetor.vantage.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** The firmware repository, the firmware upgrade and its report. */
public class FirmwareIT {
    static final String ADD = "Device/Firmware/AddFirmware.do?actionType=upload";
    static final String LIST = "Device/Firmware/FirmwareMgt.do";
    static final String REPORT = "Monitor/FirmwareReport/FirmwareReport.do";

    /** a zip archive of the entries given as name, content... */
    static byte[] zip(String... entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (int i = 0; i < entries.length; i += 2) {
            zip.putNextEntry(new ZipEntry(entries[i]));
            zip.write(entries[i + 1].getBytes("UTF-8"));
        }
        zip.close();
        return bytes.toByteArray();
    }

    static byte[] firmware(String model, String version) throws Exception {
        return zip("firmware.xml", "<firmware model=\"" + model + "\" version=\"" + version + "\"/>", "fw.bin", "x");
    }

    /** the index of the row holding the text: the last "Infos[n]" or "idx=n" before it */
    static String row(String page, String text) {
        Matcher m = Pattern.compile("(?:Infos\\[|idx=)(\\d+)").matcher(page.substring(0, page.indexOf(text)));
        String n = null;
        while (m.find()) {
            n = m.group(1);
        }
        return n;
    }

    @Test
    public void firmwareIsAddedUpgradedReportedNotifiedPurgedAndDeleted() throws Exception {
        WebClient root = DeviceIT.wizard();
        String name = "up-" + DeviceIT.mac();
        String id = DeviceIT.register(root, name, "ZyWALL30W");
        String dir = "fw" + System.nanoTime();
        root.upload(ADD, "firmwareFile", dir + ".zip", firmware("ZyWALL30W", "3.62"), "fileAlias", "alias-" + dir);
        assertEquals(302, root.status);
        assertTrue(root.get(LIST).contains("alias-" + dir));

        root.get("DynaMenu.do?nodeType=ZYWALL&viewType=MainView&deviceId=" + id + "&objpath=MainView:" + id);
        root.post("Config/General/configCustomer.do", "action", "save", "contactName", "Owner " + dir, "email", dir + "@example.test");
        String step2 = root.get("Device/Firmware/FirmwareUpgrade.do");
        assertTrue(step2.contains(name) && step2.contains("alias-" + dir));
        root.post("Device/Firmware/FirmwareUpgrade.do?nextStep=st3", "firmware", "0",
                "upgradeDevices[0].upgradeActive", "on", "description", "d-" + dir);
        WebClient admin = WebClient.root();
        admin.get("DynaMenu.do?nodeType=ADMIN&first=true&uid=root");
        String byType = admin.post("Device/Firmware/FirmwareUpgrade.do?nextStep=st2", "productLine", "0", "zywallModel", "3");
        assertTrue(byType, byType.contains(name + "</td>\n  <td>ZyWALL30W</td><td>3.62"));

        String report = root.get(REPORT);
        String job = row(report, "d-" + dir);
        assertTrue(root.get(REPORT + "?actionType=detail&idx=" + job).contains(name));
        root.post(REPORT + "?actionType=notify", "mailToDevOwnerEn", "on");
        assertTrue(root.get(REPORT).contains(dir + "@example.test"));

        String list = root.get(LIST);
        String delete = "firmwareInfos[" + row(list, "alias-" + dir) + "].delActive";
        assertTrue(root.post(LIST + "?actionType=delete", delete, "on").contains("used by an upgrade job"));
        assertFalse(root.post(REPORT + "?actionType=purge", "flags[" + job + "]", "on").contains("d-" + dir));
        root.get(LIST);
        assertFalse(root.post(LIST + "?actionType=delete", delete, "on").contains("alias-" + dir));
        String gone = root.post("Device/Firmware/FirmwareUpgrade.do?nextStep=st3", "firmware", "0", "upgradeDevices[0].upgradeActive", "on");
        assertFalse("the firmware was deleted meanwhile", gone.contains("Firmware upgrade: devices and firmware"));
    }

    @Test
    public void addingRefusesNonZipBadArchiveInvalidFirmwareDuplicateAndNoFile() throws Exception {
        WebClient root = WebClient.root();
        String dir = "dup" + System.nanoTime();
        assertTrue(root.upload(ADD, "firmwareFile", "fw.bin", "x".getBytes(), "fileAlias", "a").contains("must be a zip file"));
        assertTrue(root.upload(ADD, "firmwareFile", "bad" + dir + ".zip", "x".getBytes(), "fileAlias", "a").contains("could not be unzipped"));
        assertTrue(root.upload(ADD, "firmwareFile", "junk" + dir + ".zip", zip("readme", "x"), "fileAlias", "a").contains("no valid firmware"));
        root.upload(ADD, "firmwareFile", dir + ".zip", firmware("ZyWALL2X", "1.0"), "fileAlias", "a");
        assertTrue(root.upload(ADD, "firmwareFile", dir + ".zip", firmware("ZyWALL2X", "1.0"), "fileAlias", "a")
                .contains("The firmware " + dir + " is in the repository already."));
        assertTrue(root.post(ADD, "fileAlias", "a").contains("Choose a firmware file."));
    }
}
