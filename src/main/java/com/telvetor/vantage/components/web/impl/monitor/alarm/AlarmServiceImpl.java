package com.telvetor.vantage.components.web.impl.monitor.alarm;

import com.telvetor.vantage.components.web.interfaces.monitor.alarm.IAlarmService;
import com.telvetor.vantage.statusmonitor.LogAlarmMgrLocal;
import com.telvetor.vantage.statusmonitor.LogAlarmMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

/**
 * The alarms the server keeps (the log and alarm bean).
 */
public class AlarmServiceImpl extends ServiceImpl implements IAlarmService {
    private static final String[] EQUAL = { "source", "severity", "responder", "msgType" };

    public void respondAlarm(Vector alarmIds, String user) throws Exception {
        for (Iterator i = alarmIds.iterator(); i.hasNext(); ) {
            getAlarmMgr().respondAlarm((Long) i.next(), user);
        }
    }

    public void clearAlarm(Vector alarmIds) throws Exception {
        for (Iterator i = alarmIds.iterator(); i.hasNext(); ) {
            getAlarmMgr().clearAlarm((Long) i.next());
        }
    }

    public void reportAlarm(Collection alarms) throws Exception {
        getAlarmMgr().report("alarms", alarms);
    }

    public Collection getMonitorAccountAll() throws Exception {
        return getAlarmMgr().getResponders();
    }

    public Collection getCurrentAlarmByConditions(DynaBean conditions) throws Exception {
        return select(false, conditions);
    }

    public Collection getHisAlarmByConditions(DynaBean conditions) throws Exception {
        return select(true, conditions);
    }

    private Collection select(boolean cleared, DynaBean conditions) throws Exception {
        Integer days = (Integer) conditions.get("days");
        Date since = new Date(days == null || days.intValue() == 0 ? 0
                : System.currentTimeMillis() - days.intValue() * 24L * 3600 * 1000);
        Collection alarms = new ArrayList();
        for (Iterator i = getAlarmMgr().getAlarms(cleared).iterator(); i.hasNext(); ) {
            DynaBean alarm = (DynaBean) i.next();
            boolean meets = !((Date) alarm.get("time")).before(since);
            for (int c = 0; c < EQUAL.length; c++) {
                Object value = conditions.get(EQUAL[c]);
                meets = meets && (value == null || value.equals(alarm.get(EQUAL[c])));
            }
            if (meets) {
                alarms.add(alarm);
            }
        }
        return alarms;
    }

    private static LogAlarmMgrLocal getAlarmMgr() throws Exception {
        return (LogAlarmMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("LogAlarmMgrLocal", LogAlarmMgrLocalHome.class);
    }
}
