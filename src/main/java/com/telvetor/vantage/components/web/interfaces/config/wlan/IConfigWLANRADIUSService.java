package com.telvetor.vantage.components.web.interfaces.config.wlan;

import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/** The WLAN RADIUS servers (authentication and accounting) of a device or of a WLAN BB. */
public interface IConfigWLANRADIUSService extends IConfigurationService {

    /** whether the device's 802.1x authentication goes through the RADIUS server */
    boolean isRadiusUsed(Long deviceId) throws Exception;

    /** the device's tab; WebException code 5 when there is none yet */
    DynaBean getConfigData(Long deviceId, int tabId) throws Exception;

    void setConfigData(DynaActionForm form, Long deviceId, int tabId) throws Exception;
}
