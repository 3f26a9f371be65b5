package com.telvetor.vantage.components.web.impl.device.synch;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.device.synch.IDeviceSynchService;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

/**
 * Synchronises a device's configuration through the server; code 42 when the
 * device is not registered.
 */
public class DeviceSynchServiceImpl extends ServiceImpl implements IDeviceSynchService {

    public void syncDevice(long deviceId) throws Exception {
        synchronize(deviceId, true);
    }

    public void syncFromDevice(long deviceId) throws Exception {
        synchronize(deviceId, false);
    }

    private void synchronize(long deviceId, boolean toDevice) throws Exception {
        if (!EJBResourceMgr.getTelveTorDeviceConfigLocal().synchronize(new Long(deviceId), toDevice)) {
            throw new WebException(42, "deviceId");
        }
    }
}
