package com.telvetor.vantage.components.web.interfaces.config;

import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.commons.beanutils.DynaBean;

public interface IConfigurationService extends IService {

    /** the type label of a registered device */
    String getDeviceType(Long deviceId) throws Exception;

    /** a configuration tab of the device; WebException code 5 when it holds no data yet */
    DynaBean getTabDynaBean(Long deviceId, int tabId) throws Exception;
}
