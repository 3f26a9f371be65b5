package com.telvetor.vantage.components.web.impl.system.preference;

import com.telvetor.vantage.components.web.interfaces.system.preference.IPreferenceServerService;
import com.telvetor.vantage.system.SystemInfoMgrLocal;
import com.telvetor.vantage.system.SystemInfoMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.commons.EJBResourceMgrException;
import com.telvetor.vantage.web.services.ServiceImpl;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.DynaActionForm;

/**
 * The server preferences, kept by the server; the communication server is the server's comServerIP.
 */
public class PreferenceServerServiceImpl extends ServiceImpl implements IPreferenceServerService {

    public void setServerInfoMinor(DynaActionForm form) throws Exception {
        mgr().setComServerIP((String) form.get("comserverIP"));
    }

    public void getServerInfo(DynaActionForm form) throws Exception {
        BeanUtils.copyProperties(form, mgr().getPreference("server"));
        form.set("comserverIP", mgr().getComServerIP());
    }

    public void setServerInfo(DynaActionForm form) throws Exception {
        mgr().setPreference("server", form);
        mgr().setComServerIP((String) form.get("comserverIP"));
    }

    public boolean isVAMode() throws Exception {
        return mgr().isVAMode().booleanValue();
    }

    private SystemInfoMgrLocal mgr() throws EJBResourceMgrException {
        return (SystemInfoMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("SystemInfoMgrLocal", SystemInfoMgrLocalHome.class);
    }
}
