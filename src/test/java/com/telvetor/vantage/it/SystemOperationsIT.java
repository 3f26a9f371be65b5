package com.telvetor.vantage.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telvetor.vantage.standin.VantageServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** Server status, logging options and Vantage logs, maintenance, preferences, Vantage upgrade. */
public class SystemOperationsIT {
    static final String N = Long.toString(System.nanoTime());
    static final String STATUS = "System/Status/CheckVantageStatus.do";
    static final String SERVER = "System/Preference/Server.do";
    static final String GENERAL = "System/Preference/General.do";
    static final String NOTIFY = "System/Preference/Notification.do";
    static final String OPTIONS = "System/logs/LoggingOptions.do";
    static final String LOGS = "System/logs/vantagelogs.do";
    static final String MAINT = "System/Maint/Maintenance.do";
    static final String UPGRADE = "System/Upgrade/VantageUpgrade.do";
    static final String[] FLAGS = {"loginoutFlag", "adminAssociateFlag", "devAddDelFlag", "devRegisterFlag",
            "synchonizeFlag", "fwMgrFlag", "fwUpgradeFlag", "romMgrFlag", "devConfigFlag", "vantageUpgradeFlag",
            "licenseMgrFlag", "dataMaintainFlag", "alarmPurgeFlag", "logPurgeFlag"};

    @Test
    public void statusChecksTheServersOfTheServerPreferences() throws Exception {
        WebClient client = WebClient.root();
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        try (ServerSocket ftp = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("vantage.ftp.port", Integer.toString(ftp.getLocalPort()));
            System.setProperty("vantage.mail.port", Integer.toString(closed.getLocalPort()));
            client.post(SERVER, "actionType", "save", "ftpEn", "true", "ftpIP", "127.0.0.1", "mailEn", "true",
                    "mailIP", "127.0.0.1", "syslogOSIdx", "0");
            String page = client.get(STATUS);
            assertTrue(page.contains("Version</td><td>2.0"));
            assertTrue(page.contains("FTP server</td><td>Connection OK!"));
            assertTrue(page.contains("Mail server</td><td>Connection failed!"));
            assertTrue(page.contains("Syslog server</td><td>Connection failed!"));
        } finally {
            System.clearProperty("vantage.ftp.port");
            System.clearProperty("vantage.mail.port");
        }
    }

    @Test
    public void serverPreferencesKeepAPasswordLeftBlankAndDropADisabledServer() throws Exception {
        WebClient client = WebClient.root();
        client.post(SERVER, "actionType", "save", "ftpEn", "true", "ftpIP", "127.0.0.1", "newFtpPwd", "pw" + N,
                "syslogEn", "true", "syslogIP", "127.0.0.1", "syslogOSIdx", "1");
        String page = client.post(SERVER, "actionType", "save", "ftpEn", "true", "ftpIP", "127.0.0.1", "newFtpPwd", "",
                "syslogIP", "127.0.0.2", "syslogOSIdx", "1");
        assertTrue(page.contains("name=\"ftpEn\" value=\"true\" checked"));
        assertFalse(page.contains("127.0.0.2"));
        client.get(MAINT);
        client.post(MAINT, "method", "backup", "to", "vantage", "filename", "it-pwd-" + N, "note", "");
        File backup = new File(VantageServer.dataDir("backups"), "it-pwd-" + N + ".zip");
        try (ZipFile zip = new ZipFile(backup)) {
            Map data = (Map) new ObjectInputStream(zip.getInputStream(zip.getEntry("vantage.dat"))).readObject();
            assertEquals("pw" + N, ((Map) data.get("server")).get("ftpPwd"));
        } finally {
            backup.delete();
        }
    }

    @Test
    public void generalAndNotificationPreferencesAreKept() throws Exception {
        WebClient client = WebClient.root();
        client.post(GENERAL, "actionType", "save", "systemName", "it-" + N, "timeServerNameIdx", "2");
        String page = client.get(GENERAL);
        assertTrue(page.contains("value=\"it-" + N + "\""));
        assertTrue(page.contains("<option value=\"2\" selected=\"selected\">time.windows.com"));
        client.post(NOTIFY, "actionType", "save", "logEnableFlag", "on", "logEmail", "it" + N + "@example.com");
        page = client.get(NOTIFY);
        assertTrue(page.contains("name=\"logEnableFlag\" value=\"on\" checked"));
        assertFalse(page.contains("name=\"fwEnableFlag\" value=\"on\" checked"));
        assertTrue(page.contains("it" + N + "@example.com"));
    }

    @Test
    public void loggingOptionsDecideWhatTheLogKeeps() throws Exception {
        WebClient client = WebClient.root();
        client.get(MAINT);
        try {
            client.post(OPTIONS, flags("dataMaintainFlag"));
            client.post(MAINT, "method", "backup", "to", "vantage", "filename", "it-quiet-" + N, "note", "");
            client.post(OPTIONS, flags(null));
            client.post(MAINT, "method", "backup", "to", "vantage", "filename", "it-loud-" + N, "note", "");
        } finally {
            client.post(OPTIONS, flags(null));
            new File(VantageServer.dataDir("backups"), "it-quiet-" + N + ".zip").delete();
            new File(VantageServer.dataDir("backups"), "it-loud-" + N + ".zip").delete();
        }
        assertTrue(client.post(LOGS, "method", "retrieve", "category", "", "keyword", "it-quiet-" + N).contains("<p>0 record(s)"));
        String page = client.post(LOGS, "method", "retrieve", "category", "dataMaintain", "keyword", "it-loud-" + N);
        assertTrue(page.contains("<p>1 record(s)"));
        assertTrue(page.contains("<td>root</td><td>backup it-loud-" + N + " made</td>"));
        client.get(LOGS + "?method=report");
        boolean reported = false;
        for (File report : VantageServer.dataDir("reports").listFiles()) {
            reported |= new String(Files.readAllBytes(report.toPath()), "UTF-8").contains("backup it-loud-" + N);
        }
        assertTrue(reported);
        assertTrue(client.post(LOGS, "method", "purgeApply", "days", "0").contains("<p>0 record(s)"));
    }

    @Test
    public void logsComeTenToAPage() throws Exception {
        WebClient client = WebClient.root();
        for (int i = 0; i < 6; i++) {
            client.post(MAINT, "method", "backup", "to", "computer");
        }
        String page = client.post(LOGS, "method", "retrieve", "category", "dataMaintain", "keyword", "");
        Matcher count = Pattern.compile("<p>(\\d+) record\\(s\\)").matcher(page);
        assertTrue(count.find());
        assertEquals(10, rows(page, "<td>dataMaintain</td>"));
        page = client.get(LOGS + "?method=paging&nextIndex=2");
        assertEquals(Math.min(10, Integer.parseInt(count.group(1)) - 10), rows(page, "<td>dataMaintain</td>"));
    }

    @Test
    public void backupRestoreAndDeleteOnTheServer() throws Exception {
        WebClient client = WebClient.root();
        String name = "it-" + N;
        client.get(MAINT);
        assertTrue(client.post(MAINT, "method", "backup", "to", "vantage", "filename", name, "note", "note " + N).contains("note " + N));
        assertTrue(client.post(MAINT, "method", "backup", "to", "vantage", "filename", name, "note", "").contains("A backup of that name exists already."));
        client.post(GENERAL, "actionType", "save", "systemName", "changed-" + N, "timeServerNameIdx", "0");
        assertTrue(client.post(MAINT, "method", "restore", "from", "vantage", "filename", name).contains("Restore the data from the backup chosen?"));
        assertTrue(client.post(MAINT, "method", "restoreApply").contains("The data have been restored."));
        assertFalse(client.get(GENERAL).contains("changed-" + N));
        String page = client.get(MAINT);
        List names = new ArrayList();
        for (Matcher option = Pattern.compile("<option>([^<]*)</option>").matcher(page); option.find(); ) {
            names.add(option.group(1));
        }
        page = client.post(MAINT, "method", "delete", "selected", Integer.toString(names.indexOf(name)));
        assertFalse(page.contains(name));
    }

    @Test
    public void restoreRefusesAFileThatIsNotABackupOfThisVersion() throws Exception {
        WebClient client = WebClient.root();
        client.get(MAINT);
        client.upload(MAINT, "file", "notes.txt", "hello".getBytes("UTF-8"), "method", "restore", "from", "computer");
        assertTrue(client.post(MAINT, "method", "restoreApply").contains("The file is not a Vantage backup."));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("backup.properties"));
            zip.write("version=1.0\n".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("vantage.dat"));
            ObjectOutputStream out = new ObjectOutputStream(zip);
            out.writeObject(new HashMap());
            out.flush();
        }
        client.upload(MAINT, "file", "old.zip", bytes.toByteArray(), "method", "restore", "from", "computer");
        assertTrue(client.post(MAINT, "method", "restoreApply").contains("The backup was made by another version of Vantage."));
    }

    @Test
    public void upgradeTakesAZipPatchAndRestartsNothing() throws Exception {
        WebClient client = WebClient.root();
        assertTrue("no patch checked yet", client.post(UPGRADE, "actionType", "doUpgrade").contains("Vantage CNM upgrade fail."));
        assertTrue(client.get(UPGRADE).contains("Current version: 2.0"));
        assertTrue(client.upload(UPGRADE, "vantageFile", "patch.txt", "x".getBytes("UTF-8"), "actionType", "checkPatch")
                .contains("The patch must be a .zip file."));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("patch/readme.txt"));
            zip.write(N.getBytes("UTF-8"));
        }
        int patches = VantageServer.dataDir("patches").list().length;
        assertTrue(client.upload(UPGRADE, "vantageFile", "patch.zip", bytes.toByteArray(), "actionType", "checkPatch")
                .contains("Install the patch now?"));
        assertTrue(client.post(UPGRADE, "actionType", "doUpgrade").contains("Vantage CNM upgrade has completed."));
        assertEquals(patches + 1, VantageServer.dataDir("patches").list().length);
        client.upload(UPGRADE, "vantageFile", "bad.zip", "not a zip".getBytes("UTF-8"), "actionType", "checkPatch");
        assertTrue(client.post(UPGRADE, "actionType", "doUpgrade").contains("Vantage CNM upgrade fail."));
        assertEquals(patches + 1, VantageServer.dataDir("patches").list().length);
    }

    /** the logging options form with every flag set but the one named */
    static String[] flags(String off) {
        List fields = new ArrayList(Arrays.asList("actionType", "save"));
        for (String flag : FLAGS) {
            if (!flag.equals(off)) {
                fields.addAll(Arrays.asList(flag, "on"));
            }
        }
        return (String[]) fields.toArray(new String[0]);
    }

    static int rows(String page, String cell) {
        return page.split(Pattern.quote(cell), -1).length - 1;
    }
}
