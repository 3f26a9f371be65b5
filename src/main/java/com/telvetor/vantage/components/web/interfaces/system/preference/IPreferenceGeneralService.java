package com.telvetor.vantage.components.web.interfaces.system.preference;

import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.struts.action.DynaActionForm;

public interface IPreferenceGeneralService extends IService {

    /** fills the form with the preferences as last set: systemName and timeServerName */
    void getGeneralSystemInfo(DynaActionForm form) throws Exception;

    void setGeneralSystemInfo(DynaActionForm form) throws Exception;
}
