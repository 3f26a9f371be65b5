package com.telvetor.vantage.components.web.interfaces.system.license;

import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

public interface ILicenseMgtService extends IService {

    /** how many devices the licence allows */
    int getTotalDeviceNumber() throws Exception;

    /** how many devices are registered */
    int getCurrentDeviceNumber() throws Exception;

    /** the licence record: ac, sn, lk, type, capacity */
    DynaBean getLicenseBean() throws Exception;

    /** saves the editable field of the licence record (sn) */
    void editLicense(DynaActionForm form) throws Exception;

    /** upgrades offline with the form's ak and sku; the refusal is a WebException (1031 ak, 1032 sku) */
    void upgradeLicenseOffline(DynaBean form) throws Exception;

    /** the address of the communication server */
    String getComServerIP() throws Exception;

    void setComServerIP(String ip) throws Exception;
}
