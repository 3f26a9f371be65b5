package com.telvetor.vantage.components.web.impl.config.lan;

import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.lan.IConfigLANVPNIPService;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/** The LAN VPN IP tab (15) of a device. */
public class ConfigLANVPNIPServiceImpl extends ConfigurationServiceImpl implements IConfigLANVPNIPService {

    public void setConfigData(DynaActionForm form, Long deviceId, int tabId) throws Exception {
        editConfiguration(deviceId, tabId, form);
    }

    public DynaBean getConfigData(Long deviceId, int tabId) throws Exception {
        return getTabDynaBean(deviceId, tabId);
    }
}
