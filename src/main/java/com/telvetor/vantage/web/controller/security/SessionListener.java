/*
 * Logs a user off when this listener is removed from an HTTP session, such as on session expiry or
 * invalidation. The container calls valueBound when the listener is stored as a session attribute
 * and valueUnbound when it is removed. Unbinding fetches a service factory from the servlet
 * context and uses the authentication service to log off the user captured at construction.
 */
package com.telvetor.vantage.web.controller.security;

import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.security.IAuthenticationService;
import com.telvetor.vantage.web.services.IServiceFactory;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.apache.log4j.Logger;

public class SessionListener implements HttpSessionBindingListener {
    Logger log = Logger.getLogger(this.getClass());
    /**
     * User to log off on unbind; when null, unbinding only logs.
     */
    String _user;

    public SessionListener(String user) {
        _user = user;
    }

    public void valueBound(HttpSessionBindingEvent event) {
        System.out.println("SessionListener:bind a session:" + _user + ":" + event.getSession().getId());
    }

    public void valueUnbound(HttpSessionBindingEvent event) {
        try {
            HttpSession session = event.getSession();
            log.debug("SessionListener:a session is dead:" + session.getId());
            log.debug("deads's session's user:" + _user);

            if (_user != null) {
                // If no factory is stored under this name, createService throws a
                // NullPointerException, which the catch below logs.
                IServiceFactory factory = (IServiceFactory) session.getServletContext().getAttribute(
                        "com.telvetor.vantage.web.services.IServiceFactory");
                IService serviceImpl = factory
                        .createService(com.telvetor.vantage.components.web.impl.security.AuthenticationServiceImpl.class);
                ((IAuthenticationService) serviceImpl).logoff(_user);
                log.debug("SessionListener:removed a timeout session user");
            }
        } catch (Exception e) {
            // Every failure is only logged, so unbinding itself never fails.
            log.error("get dead's session error:" + e.getMessage(), e);
        }
    }
}
