package com.telvetor.vantage.license;

/**
 * Stand-in home of the Vantage server's licence part.
 */
public class LicenseMgrLocalHome {
    public LicenseMgrLocal create() {
        return LicenseMgrBean.INSTANCE;
    }
}
