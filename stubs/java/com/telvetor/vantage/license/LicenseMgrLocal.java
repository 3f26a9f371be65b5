package com.telvetor.vantage.license;

import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

/**
 * Stand-in for the Vantage server's licence part.
 */
public interface LicenseMgrLocal {

    /** 0, 1, 2: no valid licence; 4: the trial has ended; 3: licensed */
    byte checkLicense();

    /** "T" for a trial licence */
    String getLicenseType();

    /** days left of a trial */
    int getLicenseExpireTime();

    /** the activation code of this server, to be given to the licence server */
    String createAC();

    /** the licence record: ac, sn (serial number), lk (licence key), type, capacity (devices), expireDays */
    DynaBean getLicense();

    /** the editable field of the licence record */
    void setSerialNumber(String sn);

    /** registers at the licence server; the errors (a Vector of ErrorInfo): 1001 username, 1002 password, 1006 ac, 1005 sn, 1008 lk, 56 no connection */
    Vector registerOnline(String username, String password, String ac, String sn, String lk);

    /** activates or upgrades with an activation key; the errors: 1031 activation key, 1032 SKU */
    Vector activateOffline(String ak, String sku);
}
