package com.telvetor.vantage.components.web.interfaces.config.wlan;

import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;

/**
 * The 802.1x local users of a device or of a WLAN BB: ieeeUsers, 32 rows of
 * userid and activeFlag (all empty while none is kept).
 */
public interface IConfigWLANLocalUserService extends IConfigurationService {

    /** the name of the device's ISP (its WAN set-up), or null */
    String getISPName(Long deviceId) throws Exception;
}
