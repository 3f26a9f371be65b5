package com.telvetor.vantage.components.web.interfaces.config.wlan;

import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/** The WLAN roaming settings of a device. */
public interface IConfigWLANRoamingService extends IConfigurationService {

    /** the device's tab; WebException code 5 when there is none yet */
    DynaBean getConfigData(Long deviceId, int tabId) throws Exception;

    void setConfigData(DynaActionForm form, Long deviceId, int tabId) throws Exception;
}
