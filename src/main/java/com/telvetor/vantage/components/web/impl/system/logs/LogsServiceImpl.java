package com.telvetor.vantage.components.web.impl.system.logs;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.system.logs.ILogsService;
import com.telvetor.vantage.statusmonitor.LogAlarmMgrLocal;
import com.telvetor.vantage.statusmonitor.LogAlarmMgrLocalHome;
import com.telvetor.vantage.system.SystemInfoMgrLocal;
import com.telvetor.vantage.system.SystemInfoMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.commons.EJBResourceMgrException;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * The Vantage log, kept by the server: filtered pages, reports and purges.
 */
public class LogsServiceImpl extends ServiceImpl implements ILogsService {

    public long getCurrentLogSize() throws WebException {
        return mgr().getLogSize();
    }

    public long getCurrentLogSizeByCondition(DynaBean condition, long size) throws WebException {
        return mgr().getLogs(condition, size).size();
    }

    public Collection getVantageLogInfoByCondition(DynaBean condition, long pageSize, long pageIndex, long size)
            throws WebException {
        List logs = mgr().getLogs(condition, size);
        int from = (int) Math.min(logs.size(), (pageIndex - 1) * pageSize);
        return new Vector(logs.subList(from, (int) Math.min(logs.size(), from + pageSize)));
    }

    public void reportLog(Collection logs) throws WebException {
        try {
            mgr().writeReport(logs);
        } catch (IOException e) {
            throw new WebException("reportfail");
        }
    }

    public void purgeLog(Long size, DynaActionForm form, int days) throws WebException {
        List purged = mgr().purgeLogs(form, size.longValue(), days);
        if (Boolean.TRUE.equals(form.get("exportreport"))) {
            reportLog(purged);
        }
        String email = (String) form.get("email");
        if (email != null && email.length() > 0) {
            try { // the server's mail of log records, as for the devices' logs
                ((LogAlarmMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("LogAlarmMgrLocal", LogAlarmMgrLocalHome.class))
                        .mail(email, "Purged Vantage logs", purged);
            } catch (EJBResourceMgrException e) {
                throw new WebException("fail");
            }
        }
    }

    private SystemInfoMgrLocal mgr() throws WebException {
        try {
            return (SystemInfoMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("SystemInfoMgrLocal", SystemInfoMgrLocalHome.class);
        } catch (EJBResourceMgrException e) {
            throw new WebException("fail");
        }
    }
}
