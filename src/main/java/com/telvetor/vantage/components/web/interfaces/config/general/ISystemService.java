package com.telvetor.vantage.components.web.interfaces.config.general;

import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

public interface ISystemService extends IConfigurationService {

    /** has the device go back to its factory configuration; WebException code 42 if it is not registered */
    void resetToFactory(Long deviceId) throws Exception;

    /** the record of the device whose id is in the form */
    DynaBean getDevice(DynaActionForm form) throws Exception;
}
