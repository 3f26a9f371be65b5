package com.telvetor.vantage.config;

/**
 * Stand-in home of the Vantage server's building-block manager.
 */
public class BBMgrLocalHome {
    public BBMgrLocal create() {
        return BBMgrBean.INSTANCE;
    }
}
