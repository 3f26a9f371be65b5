package com.telvetor.vantage.components.web.interfaces.security;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.commons.beanutils.DynaBean;

public interface IAuthenticationService extends IService {

    /** logs the user of the form (uid, password) on to the server */
    void authenticate(DynaBean form) throws AuthenticationException, InvalidLoginException,
            ExpiredPasswordException, AccountLockedException, WebException;

    void logoff(String user) throws Exception;
}
