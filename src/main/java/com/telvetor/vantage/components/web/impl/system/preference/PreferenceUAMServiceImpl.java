package com.telvetor.vantage.components.web.impl.system.preference;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.system.preference.IPreferenceUAMService;
import com.telvetor.vantage.uam.UserAccountMgrLocal;
import com.telvetor.vantage.uam.UserAccountMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.DynaActionForm;

/**
 * The user-access preferences, kept by the server's user account manager.
 */
public class PreferenceUAMServiceImpl extends ServiceImpl implements IPreferenceUAMService {

    public void getUAMInfo(DynaActionForm form) throws WebException {
        try {
            BeanUtils.copyProperties(form, getUserAccountMgr().getUAMPreference());
        } catch (WebException e) {
            throw e;
        } catch (Exception e) {
            throw new WebException("fail");
        }
    }

    public void setUAMInfo(DynaActionForm form) throws WebException {
        getUserAccountMgr().setUAMPreference(form);
    }

    private UserAccountMgrLocal getUserAccountMgr() throws WebException {
        try {
            return (UserAccountMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("UserAccountMgrLocal", UserAccountMgrLocalHome.class);
        } catch (Exception e) {
            throw new WebException("fail");
        }
    }
}
