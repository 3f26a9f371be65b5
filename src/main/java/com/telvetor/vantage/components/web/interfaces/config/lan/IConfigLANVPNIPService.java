package com.telvetor.vantage.components.web.interfaces.config.lan;

import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/** The LAN VPN IP tab of a device. */
public interface IConfigLANVPNIPService extends IConfigurationService {

    void setConfigData(DynaActionForm form, Long deviceId, int tabId) throws Exception;

    /** the device's tab; WebException code 5 when there is none yet */
    DynaBean getConfigData(Long deviceId, int tabId) throws Exception;
}
