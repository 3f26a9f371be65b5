package com.telvetor.vantage.components.web.interfaces.config.lan;

import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;

import org.apache.struts.action.DynaActionForm;

/**
 * The static DHCP table (MAC address to IP address) of a device. Errors are
 * DeviceConstrainException: code 5 no table yet, 4 the row (errField) holds an
 * IP address outside the LAN, 160 the LAN's DHCP server is off.
 */
public interface IConfigLANStaticDHCPService extends IConfigurationService {

    DynaActionForm getConfigData(DynaActionForm form, Long deviceId, int tabId) throws Exception;

    void setConfigData(DynaActionForm form, Long deviceId, int tabId) throws Exception;

    /** an empty table in the form */
    void initForm(DynaActionForm form);
}
