package com.telvetor.vantage.license;

/**
 * Stand-in for the Vantage server's licence part. The licence server can't
 * be had, so no licence is ever held: every check refuses.
 */
public class LicenseMgrBean implements LicenseMgrLocal {
    static final LicenseMgrBean INSTANCE = new LicenseMgrBean();

    public byte checkLicense() {
        return 0;
    }

    public String getLicenseType() {
        return "";
    }

    public int getLicenseExpireTime() {
        return 0;
    }
}
