package com.telvetor.vantage.components.web.interfaces.license;

import com.telvetor.vantage.components.web.interfaces.IService;

public interface ILicenseActiveService extends IService {

    /** 0, 1, 2: no valid licence; 4: the trial has ended; otherwise licensed */
    byte checkLicense() throws Exception;

    /** "T" for a trial licence */
    String getLicenseType() throws Exception;

    /** days left of a trial licence */
    int getLicenseExpireTime() throws Exception;
}
