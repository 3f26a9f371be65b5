package com.telvetor.vantage.components.web.interfaces.system.preference;

import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.struts.action.DynaActionForm;

public interface IPreferenceNotificationService extends IService {

    /** fills the form with the preferences as last set: the fw, log and alarm flags and e-mails */
    void getNotificationInfo(DynaActionForm form) throws Exception;

    void setNotificationInfo(DynaActionForm form) throws Exception;
}
