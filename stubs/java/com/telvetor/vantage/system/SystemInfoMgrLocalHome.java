package com.telvetor.vantage.system;

/**
 * Stand-in home of the Vantage server's system information manager.
 */
public class SystemInfoMgrLocalHome {
    public SystemInfoMgrLocal create() {
        return SystemInfoMgrBean.INSTANCE;
    }
}
