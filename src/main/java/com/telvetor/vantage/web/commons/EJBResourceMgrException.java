package com.telvetor.vantage.web.commons;

/**
 * EJBResourceMgrException, defined the EJBResourceMgr's exception
 * 
 */

public class EJBResourceMgrException extends Exception {
    /**
     * default EJBResourceMgrException Constructor method
     */

    public EJBResourceMgrException() {
    }

    /**
     * EJBResourceMgrException Constructor method with error massage
     * 
     * @param s error message
     */
    public EJBResourceMgrException(String s) {
        super(s);
    } // constructor

} // class
