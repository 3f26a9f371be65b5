package com.telvetor.vantage.components.web.impl.system.preference;

import com.telvetor.vantage.components.web.interfaces.system.preference.IPreferenceGeneralService;
import com.telvetor.vantage.system.SystemInfoMgrLocal;
import com.telvetor.vantage.system.SystemInfoMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.commons.EJBResourceMgrException;
import com.telvetor.vantage.web.services.ServiceImpl;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.DynaActionForm;

/**
 * The general preferences, kept by the server.
 */
public class PreferenceGeneralServiceImpl extends ServiceImpl implements IPreferenceGeneralService {

    public void getGeneralSystemInfo(DynaActionForm form) throws Exception {
        BeanUtils.copyProperties(form, mgr().getPreference("general"));
    }

    public void setGeneralSystemInfo(DynaActionForm form) throws Exception {
        mgr().setPreference("general", form);
    }

    private SystemInfoMgrLocal mgr() throws EJBResourceMgrException {
        return (SystemInfoMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("SystemInfoMgrLocal", SystemInfoMgrLocalHome.class);
    }
}
