package com.telvetor.vantage.maint.firmware;

/**
 * Stand-in home of the Vantage server's firmware manager.
 */
public class FirmwareMgrLocalHome {
    public FirmwareMgrLocal create() {
        return FirmwareMgrBean.INSTANCE;
    }
}
