package com.telvetor.vantage.config;

/**
 * Stand-in home of the Vantage server's contact records.
 */
public class CustomerMgrLocalHome {
    public CustomerMgrLocal create() {
        return CustomerMgrBean.INSTANCE;
    }
}
