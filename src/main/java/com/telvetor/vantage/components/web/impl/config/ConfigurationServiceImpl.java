package com.telvetor.vantage.components.web.impl.config;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import org.apache.commons.beanutils.DynaBean;

/**
 * Reads and writes the configuration tabs of devices and building blocks
 * through the server's device configuration bean.
 */
public class ConfigurationServiceImpl extends ServiceImpl implements IConfigurationService {

    public String getDeviceType(Long deviceId) throws Exception {
        return EJBResourceMgr.getTelveTorDeviceConfigLocal().getDeviceType(deviceId);
    }

    public DynaBean getTabDynaBean(Long deviceId, int tabId) throws Exception {
        DynaBean tab = EJBResourceMgr.getTelveTorDeviceConfigLocal().getTabDynaBean(deviceId, tabId);
        if (tab == null) {
            throw new WebException(5, "tab");
        }
        return tab;
    }
}
