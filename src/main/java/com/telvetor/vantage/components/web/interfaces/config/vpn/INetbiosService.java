package com.telvetor.vantage.components.web.interfaces.config.vpn;

import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * Whether a device passes NetBIOS broadcasts through its VPN tunnels.
 */
public interface INetbiosService extends IService {

    /** stores the setting of the form's device (deviceId) */
    void editGlobalSetting(DynaActionForm form) throws Exception;

    /** the setting: deviceId, allowNetbios (false until set) */
    DynaBean getGlobalSetting(Long deviceId) throws Exception;
}
