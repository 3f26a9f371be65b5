package com.telvetor.vantage.system;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * Stand-in for the local interface of the Vantage server's system information
 * manager: the members the web console calls.
 */
public interface SystemInfoMgrLocal {

    /** true when the server runs as an appliance (VA) */
    Boolean isVAMode();

    /** the version and the build date */
    String[] getVantageVersion();

    /** the address of the communication server the devices talk to */
    String getComServerIP();

    void setComServerIP(String ip);

    /** version, buildDate, startTime, devices, users, comServerIP, logSize */
    DynaBean getVantageStatus();

    /** true when the server ("ftp", "mail", "syslog") of the server preferences takes a connection */
    boolean checkServer(String server);

    /** the preferences of a page ("general", "notify", "server"), as last set */
    DynaBean getPreference(String page);

    void setPreference(String page, DynaBean values);

    /** the 14 category flags (loginoutFlag, dataMaintainFlag...): which events go to the Vantage log */
    DynaBean getLoggingOptBean() throws SystemInfoMgrException;

    void setLoggingOptBean(DynaActionForm options) throws SystemInfoMgrException;

    /** how many records the Vantage log holds */
    long getLogSize();

    /**
     * the records (id, time, category, user, message), newest first, among the log's first size
     * records, that match the condition: category and keyword (in user or message), blank for any
     */
    List getLogs(DynaBean condition, long size);

    /** removes the records getLogs gives that are older than days days, and returns them */
    List purgeLogs(DynaBean condition, long size, int days);

    /** writes the records to a new file in the reports folder */
    File writeReport(Collection logs) throws IOException;

    /** the backups (name, note, user, time) */
    Collection getBackups();

    /** backs the server's data up in the backups folder under that name */
    void backup(String name, String note, String user) throws IOException;

    File getBackupFile(String name);

    void deleteBackup(String name);

    /** puts back the data of a backup: error 60, not a backup; 70, of another version */
    void restore(InputStream backup) throws SystemInfoMgrException;

    /** the names of the users logged on */
    Collection getLoggedOnUsers();

    /** checks a patch (a zip) and keeps it in the patches folder; error 60, not a zip. Nothing is restarted. */
    void upgrade(InputStream patch) throws SystemInfoMgrException, IOException;

    /** when the last patch was taken, 0 if none */
    long getLastUpgradeTime();
}
