package com.telvetor.vantage.components.web.impl.system.preference;

import com.telvetor.vantage.components.web.interfaces.system.preference.IPreferenceNotificationService;
import com.telvetor.vantage.system.SystemInfoMgrLocal;
import com.telvetor.vantage.system.SystemInfoMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.commons.EJBResourceMgrException;
import com.telvetor.vantage.web.services.ServiceImpl;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.DynaActionForm;

/**
 * The notification preferences, kept by the server.
 */
public class PreferenceNotificationServiceImpl extends ServiceImpl implements IPreferenceNotificationService {

    public void getNotificationInfo(DynaActionForm form) throws Exception {
        BeanUtils.copyProperties(form, mgr().getPreference("notify"));
    }

    public void setNotificationInfo(DynaActionForm form) throws Exception {
        mgr().setPreference("notify", form);
    }

    private SystemInfoMgrLocal mgr() throws EJBResourceMgrException {
        return (SystemInfoMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("SystemInfoMgrLocal", SystemInfoMgrLocalHome.class);
    }
}
