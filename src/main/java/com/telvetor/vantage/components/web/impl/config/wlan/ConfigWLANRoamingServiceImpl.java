package com.telvetor.vantage.components.web.impl.config.wlan;

import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.wlan.IConfigWLANRoamingService;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/** The WLAN roaming tab (27) of a device. */
public class ConfigWLANRoamingServiceImpl extends ConfigurationServiceImpl implements IConfigWLANRoamingService {

    public DynaBean getConfigData(Long deviceId, int tabId) throws Exception {
        return getTabDynaBean(deviceId, tabId);
    }

    public void setConfigData(DynaActionForm form, Long deviceId, int tabId) throws Exception {
        editConfiguration(deviceId, tabId, form);
    }
}
