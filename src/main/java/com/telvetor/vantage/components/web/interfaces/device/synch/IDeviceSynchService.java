package com.telvetor.vantage.components.web.interfaces.device.synch;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;

public interface IDeviceSynchService extends IService {

    /** sends the configuration the server keeps to the device */
    void syncDevice(long deviceId) throws WebException, Exception;

    /** reads the configuration back from the device */
    void syncFromDevice(long deviceId) throws WebException, Exception;
}
