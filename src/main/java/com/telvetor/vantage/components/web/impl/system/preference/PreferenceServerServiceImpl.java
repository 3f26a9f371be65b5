package com.telvetor.vantage.components.web.impl.system.preference;

import com.telvetor.vantage.components.web.interfaces.system.preference.IPreferenceServerService;
import com.telvetor.vantage.system.SystemInfoMgrLocal;
import com.telvetor.vantage.system.SystemInfoMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import org.apache.struts.action.DynaActionForm;

/**
 * The servers Vantage uses, through the server's system information manager.
 */
public class PreferenceServerServiceImpl extends ServiceImpl implements IPreferenceServerService {

    public void setServerInfoMinor(DynaActionForm form) throws Exception {
        SystemInfoMgrLocal systemInfo = (SystemInfoMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("SystemInfoMgrLocal", SystemInfoMgrLocalHome.class);
        systemInfo.setComServerIP((String) form.get("comserverIP"));
    }
}
