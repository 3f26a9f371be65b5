package com.telvetor.vantage.web.commons.security;

import com.telvetor.vantage.web.commons.exceptions.ServiceLogoffException;
import com.telvetor.vantage.web.commons.exceptions.ServiceLogonException;
import com.telvetor.vantage.web.db.UserDirectoryException;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.ActionServlet;

/**
 * Interface for User Authentication classes to implement.
 */
public interface IAuthentication {

    /**
     * Perform logon operations for the given username.
     * @param servlet
     * @param username
     */
    void logon(ActionServlet servlet, String username) throws ServiceLogonException;

    /**
     * Perform logoff operations for the given username.
     * @param servlet
     * @param username
     */
    void logoff(ActionServlet servlet, String username) throws ServiceLogoffException;

    void logoff(String username) throws ServiceLogoffException;

    /**
     * Authenticate the given username and password.  If authentication fails, throw an exception.
     * @param username
     * @param password
     * @throws UserDirectoryException
     */
    void authenticate(String username, String password) throws UserDirectoryException;

    /**
     * Authenticate the given form.  If authentication fails, throw an exception.
     * @param form
     * @throws UserDirectoryException
     */
    void authenticate(DynaBean form) throws UserDirectoryException;
}
