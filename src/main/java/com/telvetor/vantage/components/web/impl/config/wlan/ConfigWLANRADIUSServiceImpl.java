package com.telvetor.vantage.components.web.impl.config.wlan;

import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.wlan.IConfigWLANRADIUSService;
import com.telvetor.vantage.web.commons.EJBResourceMgr;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/** The WLAN RADIUS tab (26) of a device or of a WLAN BB. */
public class ConfigWLANRADIUSServiceImpl extends ConfigurationServiceImpl implements IConfigWLANRADIUSService {

    /** the device's 802.1x tab (23) says whether it authenticates through RADIUS (radiusUsed) */
    public boolean isRadiusUsed(Long deviceId) throws Exception {
        DynaBean ieee = EJBResourceMgr.getTelveTorDeviceConfigLocal().getTabDynaBean(deviceId, 23);
        return ieee != null && Boolean.TRUE.equals(ieee.get("radiusUsed"));
    }

    public DynaBean getConfigData(Long deviceId, int tabId) throws Exception {
        return getTabDynaBean(deviceId, tabId);
    }

    public void setConfigData(DynaActionForm form, Long deviceId, int tabId) throws Exception {
        editConfiguration(deviceId, tabId, form);
    }
}
