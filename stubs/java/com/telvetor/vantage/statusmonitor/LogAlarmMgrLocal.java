package com.telvetor.vantage.statusmonitor;

import java.io.File;
import java.util.Collection;
import java.util.Date;

/**
 * Stand-in for the local interface of the Vantage server's bean that keeps
 * the devices' logs and alarms: the members the web console calls.
 */
public interface LogAlarmMgrLocal {

    /** the id of the newest log entry, 0 when none: the log as it is now is the entries up to it */
    long getLastLogId();

    /** the log entries (id, source: the device id, deviceType, time, message), oldest first */
    Collection getLogs();

    /** deletes the device's entries up to lastId made before the date, and returns them */
    Collection purgeLogs(String source, long lastId, Date before);

    /** the alarms (alarmID, source, severity, msgType, time, message, responder, respondTime, clearTime) not cleared, or the cleared ones */
    Collection getAlarms(boolean cleared);

    void respondAlarm(Long alarmId, String user);

    void clearAlarm(Long alarmId);

    /** the accounts that have responded to alarms */
    Collection getResponders();

    /** writes the rows to a new report file under the data folder reports/, and returns it */
    File report(String title, Collection rows);

    /** records a mail of the rows to the address (no mail is sent): a file under the data folder mail/ */
    void mail(String to, String title, Collection rows);
}
