package com.telvetor.vantage.components.web.impl.config.logs;

import com.telvetor.vantage.components.web.interfaces.config.logs.ILogsService;
import com.telvetor.vantage.statusmonitor.LogAlarmMgrLocal;
import com.telvetor.vantage.statusmonitor.LogAlarmMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.beanutils.DynaBean;

/**
 * The devices' logs the server keeps (the log and alarm bean).
 */
public class LogsServiceImpl extends ServiceImpl implements ILogsService {

    public long getCurrentLogSize() throws Exception {
        return getLogMgr().getLastLogId();
    }

    public long getCurrentLogSizeByCondition(DynaBean conditions, long size) throws Exception {
        return select((String) conditions.get("source"), conditions, size).size();
    }

    public Collection retrieve(Long deviceId, DynaBean conditions, long pageSize, long pageIndex, long size)
            throws Exception {
        List entries = select(deviceId.toString(), conditions, size);
        int from = (int) Math.min(entries.size(), (pageIndex - 1) * pageSize);
        return new ArrayList(entries.subList(from, (int) Math.min(entries.size(), from + pageSize)));
    }

    public void report(String deviceId, Collection entries) throws Exception {
        getLogMgr().report("log-" + deviceId, entries);
    }

    public void purgeApply(String deviceId, Long size, DynaBean form, int days) throws Exception {
        Collection purged = getLogMgr().purgeLogs(deviceId, size.longValue(),
                new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000));
        if (Boolean.TRUE.equals(form.get("exportreport"))) {
            report(deviceId, purged);
        }
        String email = (String) form.get("email");
        if (email != null && !email.equals("")) {
            getLogMgr().mail(email, "log-" + deviceId, purged);
        }
    }

    /** the entries up to size of the source that meet the deviceType and keyword conditions, newest first */
    private List select(String source, DynaBean conditions, long size) throws Exception {
        List entries = new ArrayList();
        String deviceType = (String) conditions.get("deviceType");
        String keyword = (String) conditions.get("keyword");
        for (Iterator i = getLogMgr().getLogs().iterator(); i.hasNext(); ) {
            DynaBean entry = (DynaBean) i.next();
            if (((Long) entry.get("id")).longValue() <= size && source.equals(entry.get("source"))
                    && (deviceType == null || deviceType.equals(entry.get("deviceType")))
                    && (keyword == null || ((String) entry.get("message")).indexOf(keyword) >= 0)) {
                entries.add(0, entry);
            }
        }
        return entries;
    }

    private static LogAlarmMgrLocal getLogMgr() throws Exception {
        return (LogAlarmMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("LogAlarmMgrLocal", LogAlarmMgrLocalHome.class);
    }
}
