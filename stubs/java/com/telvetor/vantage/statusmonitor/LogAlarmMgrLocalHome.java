package com.telvetor.vantage.statusmonitor;

/**
 * Stand-in home of the Vantage server's log and alarm bean.
 */
public class LogAlarmMgrLocalHome {
    public LogAlarmMgrLocal create() {
        return LogAlarmMgrBean.INSTANCE;
    }
}
