package com.telvetor.vantage.components.web.impl.config.general;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.general.ISystemService;
import com.telvetor.vantage.web.commons.EJBResourceMgr;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * The General tab of a device: the standard tab members, the device record
 * and the reset to factory settings (which drops the configuration the
 * server keeps for the device).
 */
public class SystemServiceImpl extends ConfigurationServiceImpl implements ISystemService {

    public void resetToFactory(Long deviceId) throws Exception {
        if (!EJBResourceMgr.getTelveTorDeviceConfigLocal().resetToFactory(deviceId)) {
            throw new WebException(42, "deviceId");
        }
    }

    public DynaBean getDevice(DynaActionForm form) throws Exception {
        DynaBean device = EJBResourceMgr.getTelveTorDeviceConfigLocal().getDevice((Long) form.get("id"));
        if (device == null) {
            throw new WebException(5, "id");
        }
        return device;
    }
}
