package com.telvetor.vantage.components.web.impl.system.vstatus;

import com.telvetor.vantage.components.web.interfaces.system.vstatus.IVStatusService;
import com.telvetor.vantage.system.SystemInfoMgrLocal;
import com.telvetor.vantage.system.SystemInfoMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.commons.EJBResourceMgrException;
import com.telvetor.vantage.web.services.ServiceImpl;

import org.apache.commons.beanutils.DynaBean;

/**
 * The server's status and the checks of the servers set in the server preferences.
 */
public class VStatusServiceImpl extends ServiceImpl implements IVStatusService {

    public DynaBean getVantageStatus() throws Exception {
        return mgr().getVantageStatus();
    }

    public boolean CheckFtp() throws Exception {
        return mgr().checkServer("ftp");
    }

    public boolean CheckMailSer() throws Exception {
        return mgr().checkServer("mail");
    }

    public boolean CheckSyslogSer() throws Exception {
        return mgr().checkServer("syslog");
    }

    private SystemInfoMgrLocal mgr() throws EJBResourceMgrException {
        return (SystemInfoMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("SystemInfoMgrLocal", SystemInfoMgrLocalHome.class);
    }
}
