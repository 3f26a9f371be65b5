package com.telvetor.vantage.components.web.impl.security;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.security.AuthenticationException;
import com.telvetor.vantage.components.web.interfaces.security.IAuthenticationService;
import com.telvetor.vantage.uam.UserAccountMgrLocal;
import com.telvetor.vantage.uam.UserAccountMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.commons.EJBResourceMgrException;
import com.telvetor.vantage.web.services.ServiceImpl;

import org.apache.commons.beanutils.DynaBean;

/**
 * Logs users on and off through the server's user account manager.
 */
public class AuthenticationServiceImpl extends ServiceImpl implements IAuthenticationService {

    public void authenticate(DynaBean form) throws AuthenticationException, WebException {
        ErrorInfo error;
        try {
            error = getUserAccountMgr().login((String) form.get("uid"), (String) form.get("password"));
        } catch (EJBResourceMgrException e) {
            throw new WebException("fail");
        }
        if (error == null) {
            return;
        }
        if (error.getErrCode() == 52) {
            throw new AuthenticationException();
        }
        throw new WebException(error.getErrCode(), error.getErrField());
    }

    public void logoff(String user) throws Exception {
        getUserAccountMgr().logout(user);
    }

    private UserAccountMgrLocal getUserAccountMgr() throws EJBResourceMgrException {
        return (UserAccountMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("UserAccountMgrLocal", UserAccountMgrLocalHome.class);
    }
}
