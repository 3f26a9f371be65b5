package com.telvetor.vantage.components.web.impl.config.overall;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.config.overall.IOverallService;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import org.apache.struts.action.DynaActionForm;

/**
 * Copies a whole device configuration between a device and a device BB;
 * code 42 when the device is not registered.
 */
public class OverallServiceImpl extends ServiceImpl implements IOverallService {

    public void copyDevice(Long deviceId, Long bbId, boolean whole, DynaActionForm form) throws Exception {
        copy(deviceId, bbId, true);
    }

    public void copyDevice(Long bbId, Long deviceId, boolean whole) throws Exception {
        copy(deviceId, bbId, false);
    }

    private void copy(Long deviceId, Long bbId, boolean toDevice) throws Exception {
        if (EJBResourceMgr.getTelveTorDeviceConfigLocal().getDevice(deviceId) == null) {
            throw new WebException(42, "deviceId");
        }
        EJBResourceMgr.getTelveTorDeviceConfigLocal().copyDevice(deviceId, bbId, toDevice);
    }
}
