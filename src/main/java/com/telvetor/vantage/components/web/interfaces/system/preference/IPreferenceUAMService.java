package com.telvetor.vantage.components.web.interfaces.system.preference;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.struts.action.DynaActionForm;

public interface IPreferenceUAMService extends IService {

    /** fills maxUsers, idleTimeout, allowedAttempts, waitInterval and expiredDays */
    void getUAMInfo(DynaActionForm form) throws WebException;

    void setUAMInfo(DynaActionForm form) throws WebException;
}
