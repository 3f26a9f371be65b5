package com.telvetor.vantage.license;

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
}
