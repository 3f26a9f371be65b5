package com.telvetor.vantage.components.web.interfaces.system.preference;

import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.struts.action.DynaActionForm;

public interface IPreferenceServerService extends IService {

    /** in VA mode: saves the communication server's address of the form (comserverIP) */
    void setServerInfoMinor(DynaActionForm form) throws Exception;

    /** fills the form with the server preferences as last set: the communication server, FTP, syslog, mail */
    void getServerInfo(DynaActionForm form) throws Exception;

    void setServerInfo(DynaActionForm form) throws Exception;

    boolean isVAMode() throws Exception;
}
