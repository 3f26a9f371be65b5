package com.telvetor.vantage.components.web.interfaces.license;

import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

public interface ILicenseActiveService extends IService {

    /** 0, 1, 2: no valid licence; 4: the trial has ended; otherwise licensed */
    byte checkLicense() throws Exception;

    /** "T" for a trial licence */
    String getLicenseType() throws Exception;

    /** days left of a trial licence */
    int getLicenseExpireTime() throws Exception;

    /** the activation code of this server */
    String CreateAC() throws Exception;

    /** registers online with the form's username, password, ac, sn and lk; the refusal is a WebException */
    void registLicenseOnLine(DynaActionForm form) throws Exception;

    /** activates offline with the form's activation key (ak) and sku */
    void checkSKUmFrMyTelveTor(DynaBean form) throws Exception;

    /** upgrades offline with the form's ak and sku */
    void upgradeLicenseOffline(DynaBean form) throws Exception;
}
