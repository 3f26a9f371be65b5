package com.telvetor.vantage.components.web.interfaces.config.adslmonitor;

import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.struts.action.DynaActionForm;

/**
 * The ADSL monitor of a device: what the server knows of its link. No device
 * is contacted: the link status is what the server keeps for the device.
 */
public interface IConfigADSLMonitorService extends IService {

    /** fills the form (name, deviceType, mac, lastSynch, synchWay); WebException code 42 when the device is not registered */
    void adslMonitor(DynaActionForm form, Long deviceId, String actionType) throws Exception;
}
