package com.telvetor.vantage.system;

/**
 * Stand-in home of the Vantage server's appliance (VA) part.
 */
public class VAMgrLocalHome {
    public VAMgrLocal create() {
        return VAMgrBean.INSTANCE;
    }
}
