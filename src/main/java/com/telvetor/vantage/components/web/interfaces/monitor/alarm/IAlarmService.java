package com.telvetor.vantage.components.web.interfaces.monitor.alarm;

import com.telvetor.vantage.components.web.interfaces.IService;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

/**
 * The alarms the server raised. An alarm: alarmID, source (the device id),
 * severity (Byte 0 critical, 1 major, 2 minor, 3 warning, 4 information),
 * msgType (Byte 0), time, message, responder, respondTime, clearTime. The
 * conditions are a bean with source, severity, responder, msgType (null: any)
 * and days (Integer: raised in the last days days; 0 or null: any time).
 */
public interface IAlarmService extends IService {

    void respondAlarm(Vector alarmIds, String user) throws Exception;

    void clearAlarm(Vector alarmIds) throws Exception;

    /** writes the alarms to a report file of the server */
    void reportAlarm(Collection alarms) throws Exception;

    /** the accounts that have responded to alarms */
    Collection getMonitorAccountAll() throws Exception;

    /** the alarms not cleared that meet the conditions */
    Collection getCurrentAlarmByConditions(DynaBean conditions) throws Exception;

    /** the cleared alarms that meet the conditions */
    Collection getHisAlarmByConditions(DynaBean conditions) throws Exception;
}
