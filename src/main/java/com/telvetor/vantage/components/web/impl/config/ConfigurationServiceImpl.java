package com.telvetor.vantage.components.web.impl.config;

import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

/**
 * Reads and writes the configuration tabs of devices and building blocks
 * through the server's device configuration bean.
 */
public class ConfigurationServiceImpl extends ServiceImpl implements IConfigurationService {

    public String getDeviceType(Long deviceId) throws Exception {
        return EJBResourceMgr.getTelveTorDeviceConfigLocal().getDeviceType(deviceId);
    }
}
