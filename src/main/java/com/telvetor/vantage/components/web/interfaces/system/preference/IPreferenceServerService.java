package com.telvetor.vantage.components.web.interfaces.system.preference;

import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.struts.action.DynaActionForm;

public interface IPreferenceServerService extends IService {

    /** in VA mode: saves the communication server's address of the form (comserverIP) */
    void setServerInfoMinor(DynaActionForm form) throws Exception;
}
