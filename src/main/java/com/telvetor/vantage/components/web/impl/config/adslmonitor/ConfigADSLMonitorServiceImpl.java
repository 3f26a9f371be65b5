package com.telvetor.vantage.components.web.impl.config.adslmonitor;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.config.adslmonitor.IConfigADSLMonitorService;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * The link status of a device from its record on the server: the device and
 * when and which way the server last synchronised with it.
 */
public class ConfigADSLMonitorServiceImpl extends ServiceImpl implements IConfigADSLMonitorService {
    private static final String[] SHOWN = { "name", "deviceType", "mac", "lastSynch", "synchWay" };

    public void adslMonitor(DynaActionForm form, Long deviceId, String actionType) throws Exception {
        DynaBean device = EJBResourceMgr.getTelveTorDeviceConfigLocal().getDevice(deviceId);
        if (device == null) {
            throw new WebException(42, "deviceId");
        }
        for (int i = 0; i < SHOWN.length; i++) {
            form.set(SHOWN[i], device.get(SHOWN[i]));
        }
    }
}
