package com.telvetor.vantage.system;

import com.telvetor.vantage.config.TelveTorDeviceConfigLocalHome;
import com.telvetor.vantage.standin.VantageServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.LazyDynaMap;
import org.apache.struts.action.DynaActionForm;

/**
 * Stand-in for the Vantage server's system information bean. VA mode is the
 * setting vantage.vamode (true or false, default false). It keeps in memory
 * the preferences, the logging options and the Vantage log; backups go to
 * the data folder "backups", patches to "patches", log reports to "reports".
 * The server checks connect to the addresses of the server preferences, on
 * the ports vantage.ftp.port (21), vantage.mail.port (25), vantage.syslog.port (514).
 * Mails are only recorded.
 */
public class SystemInfoMgrBean implements SystemInfoMgrLocal {
    static final String[] CATEGORIES = {"loginout", "adminAssociate", "devAddDel", "devRegister", "synchonize",
            "fwMgr", "fwUpgrade", "romMgr", "devConfig", "vantageUpgrade", "licenseMgr", "dataMaintain",
            "alarmPurge", "logPurge"};
    static final SystemInfoMgrBean INSTANCE = new SystemInfoMgrBean();

    /** the version and the build date; an appliance firmware upgrade (VAMgrBean) changes the version */
    volatile String[] version = {"2.0", "2006-06-30"};
    private final long startTime = System.currentTimeMillis();
    /** what a backup holds: comServerIP, the preference pages, loggingOptions, logs */
    private HashMap data = new HashMap();
    private long lastLogId;
    private long lastUpgradeTime;
    private final Set loggedOn = new LoggedOn();

    SystemInfoMgrBean() {
        HashMap options = new HashMap();
        for (int i = 0; i < CATEGORIES.length; i++) {
            options.put(CATEGORIES[i] + "Flag", Boolean.TRUE);
        }
        data.put("loggingOptions", options);
        data.put("logs", new ArrayList());
    }

    /** the set of logged-on users the user account manager keeps: logons and logoffs go to the log */
    public static Set loggedOnUsers() {
        return INSTANCE.loggedOn;
    }

    public Boolean isVAMode() {
        return Boolean.valueOf(System.getProperty("vantage.vamode", "false"));
    }

    public String[] getVantageVersion() {
        return version.clone();
    }

    public synchronized String getComServerIP() {
        return (String) data.get("comServerIP");
    }

    public synchronized void setComServerIP(String ip) {
        data.put("comServerIP", ip);
    }

    public synchronized DynaBean getVantageStatus() {
        HashMap status = new HashMap();
        status.put("comServerIP", data.get("comServerIP"));
        status.put("version", getVantageVersion()[0]);
        status.put("buildDate", getVantageVersion()[1]);
        status.put("startTime", time(startTime));
        status.put("devices", new Integer(new TelveTorDeviceConfigLocalHome().create().getDeviceCount()));
        status.put("users", new Integer(loggedOn.size()));
        status.put("logSize", new Long(getLogSize()));
        return bean(status);
    }

    public boolean checkServer(String server) {
        String ip = (String) getPreference("server").get(server + "IP");
        int port = Integer.getInteger("vantage." + server + ".port", "ftp".equals(server) ? 21 : "mail".equals(server) ? 25 : 514).intValue();
        if (ip == null || ip.length() == 0) {
            return false;
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, port), 3000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized DynaBean getPreference(String page) {
        return bean((Map) data.get(page));
    }

    public synchronized void setPreference(String page, DynaBean values) {
        data.put(page, map(values));
    }

    public synchronized DynaBean getLoggingOptBean() throws SystemInfoMgrException {
        return getPreference("loggingOptions");
    }

    public synchronized void setLoggingOptBean(DynaActionForm options) throws SystemInfoMgrException {
        setPreference("loggingOptions", options);
    }

    /** adds a record to the Vantage log, if its category is logged */
    synchronized void log(String category, String user, String message) {
        if (Boolean.FALSE.equals(((Map) data.get("loggingOptions")).get(category + "Flag"))) {
            return;
        }
        HashMap record = new HashMap();
        record.put("id", new Long(++lastLogId));
        record.put("millis", new Long(System.currentTimeMillis()));
        record.put("time", time(System.currentTimeMillis()));
        record.put("category", category);
        record.put("user", user == null ? "" : user);
        record.put("message", message);
        logs().add(record);
    }

    public synchronized long getLogSize() {
        return logs().size();
    }

    public synchronized List getLogs(DynaBean condition, long size) {
        String category = text(condition, "category");
        String keyword = text(condition, "keyword");
        List found = new ArrayList();
        for (int i = (int) Math.min(size, logs().size()) - 1; i >= 0; i--) {
            Map record = (Map) logs().get(i);
            if ((category.length() == 0 || category.equals(record.get("category")))
                    && (record.get("user") + " " + record.get("message")).indexOf(keyword) >= 0) {
                found.add(bean(record));
            }
        }
        return found;
    }

    public synchronized List purgeLogs(DynaBean condition, long size, int days) {
        long before = System.currentTimeMillis() - days * 86400000L;
        List purged = new ArrayList();
        Set ids = new HashSet();
        for (Iterator i = getLogs(condition, size).iterator(); i.hasNext(); ) {
            DynaBean record = (DynaBean) i.next();
            if (((Long) record.get("millis")).longValue() <= before) {
                purged.add(record);
                ids.add(record.get("id"));
            }
        }
        for (Iterator i = logs().iterator(); i.hasNext(); ) {
            if (ids.contains(((Map) i.next()).get("id"))) {
                i.remove();
            }
        }
        log("logPurge", "", purged.size() + " log record(s) purged");
        return purged;
    }

    public File writeReport(Collection logs) throws IOException {
        File file = File.createTempFile("vantagelog-", ".txt", VantageServer.dataDir("reports"));
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            for (Iterator i = logs.iterator(); i.hasNext(); ) {
                DynaBean r = (DynaBean) i.next();
                out.println(r.get("time") + "\t" + r.get("category") + "\t" + r.get("user") + "\t" + r.get("message"));
            }
        }
        return file;
    }

    public synchronized Collection getBackups() {
        List backups = new ArrayList();
        File[] files = VantageServer.dataDir("backups").listFiles();
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            try (ZipFile zip = new ZipFile(files[i])) {
                Properties about = new Properties();
                about.load(zip.getInputStream(zip.getEntry("backup.properties")));
                about.put("name", files[i].getName().replaceFirst("\\.zip$", ""));
                backups.add(bean(about));
            } catch (Exception e) {
                // not a backup
            }
        }
        return backups;
    }

    public synchronized void backup(String name, String note, String user) throws IOException {
        Properties about = new Properties();
        about.setProperty("note", note == null ? "" : note);
        about.setProperty("user", user == null ? "" : user);
        about.setProperty("time", time(System.currentTimeMillis()));
        about.setProperty("version", getVantageVersion()[0]);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(getBackupFile(name)))) {
            zip.putNextEntry(new ZipEntry("backup.properties"));
            about.store(zip, null);
            zip.putNextEntry(new ZipEntry("vantage.dat"));
            ObjectOutputStream out = new ObjectOutputStream(zip);
            out.writeObject(data);
            out.flush();
        }
        log("dataMaintain", user, "backup " + name + " made");
    }

    public File getBackupFile(String name) {
        return new File(VantageServer.dataDir("backups"), name + ".zip");
    }

    public synchronized void deleteBackup(String name) {
        getBackupFile(name).delete();
        log("dataMaintain", "", "backup " + name + " deleted");
    }

    public synchronized void restore(InputStream backup) throws SystemInfoMgrException {
        Properties about = new Properties();
        HashMap restored = null;
        try {
            ZipInputStream zip = new ZipInputStream(backup);
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.getName().equals("backup.properties")) {
                    about.load(zip);
                } else if (entry.getName().equals("vantage.dat")) {
                    ObjectInputStream in = new ObjectInputStream(zip);
                    in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.*;java.util.*;!*"));
                    restored = (HashMap) in.readObject();
                }
            }
        } catch (Exception e) {
            restored = null;
        }
        if (restored == null) {
            throw new SystemInfoMgrException(60, "file");
        }
        if (!getVantageVersion()[0].equals(about.getProperty("version"))) {
            throw new SystemInfoMgrException(70, "version");
        }
        data = restored;
        log("dataMaintain", "", "data restored from the backup of " + about.getProperty("time"));
    }

    public synchronized Collection getLoggedOnUsers() {
        return new ArrayList(loggedOn);
    }

    public synchronized void upgrade(InputStream patch) throws SystemInfoMgrException, IOException {
        File file = new File(VantageServer.dataDir("patches"), "patch-" + System.currentTimeMillis() + ".zip");
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = patch.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        int entries = 0;
        try (ZipFile zip = new ZipFile(file)) {
            entries = zip.size();
        } catch (IOException e) {
            // not a zip
        }
        if (entries == 0) {
            file.delete();
            throw new SystemInfoMgrException(60, "patch");
        }
        lastUpgradeTime = System.currentTimeMillis();
        log("vantageUpgrade", "", "patch " + file.getName() + " taken; restart the server to run it");
    }

    public synchronized long getLastUpgradeTime() {
        return lastUpgradeTime;
    }

    private List logs() {
        return (List) data.get("logs");
    }

    private static String text(DynaBean bean, String name) {
        String value = (String) bean.get(name);
        return value == null ? "" : value;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** a bean of the map's values; null values are left out (a LazyDynaMap would make them Objects) */
    private static DynaBean bean(Map values) {
        HashMap copy = new HashMap();
        if (values != null) {
            for (Iterator i = values.entrySet().iterator(); i.hasNext(); ) {
                Map.Entry e = (Map.Entry) i.next();
                if (e.getValue() != null) {
                    copy.put(e.getKey(), e.getValue());
                }
            }
        }
        return new LazyDynaMap(copy);
    }

    private static HashMap map(DynaBean values) {
        HashMap map = new HashMap();
        DynaProperty[] props = values.getDynaClass().getDynaProperties();
        for (int i = 0; i < props.length; i++) {
            map.put(props[i].getName(), values.get(props[i].getName()));
        }
        return map;
    }

    /** keeps the logged-on users; each logon and logoff goes to the log */
    class LoggedOn extends HashSet {
        public boolean add(Object uid) {
            synchronized (SystemInfoMgrBean.this) {
                log("loginout", (String) uid, uid + " logged on");
                return super.add(uid);
            }
        }

        public boolean remove(Object uid) {
            synchronized (SystemInfoMgrBean.this) {
                boolean was = super.remove(uid);
                if (was) {
                    log("loginout", (String) uid, uid + " logged off");
                }
                return was;
            }
        }
    }
}
