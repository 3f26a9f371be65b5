package com.telvetor.vantage.components.web.interfaces.config;

import com.telvetor.vantage.components.web.interfaces.IService;

public interface IConfigurationService extends IService {

    /** the type label of a registered device */
    String getDeviceType(Long deviceId) throws Exception;
}
