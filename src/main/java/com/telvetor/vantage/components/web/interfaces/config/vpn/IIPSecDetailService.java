package com.telvetor.vantage.components.web.interfaces.config.vpn;

import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;

import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * A VPN (IPSec) tunnel between two devices (zEnd may be the id of a device
 * Vantage does not manage, IConstants.NAID): the room the devices have for
 * tunnels, and the tunnel's record.
 */
public interface IIPSecDetailService extends IConfigurationService {

    /** the devices the user sees: id (Long), type (TelveTorType), name */
    Collection getAllDeviceByUid(String uid) throws Exception;

    /** both devices have room for one more tunnel */
    boolean isMoreAvailableIPSecEntry(Long aEnd, Long zEnd) throws Exception;

    boolean isMoreAvailableIPSecEntry(Long deviceId) throws Exception;

    /** the device's WAN IP address (its WAN IP tab, 34), "" if it is not known */
    String getDeviceWanIp(Long deviceId) throws Exception;

    /** the tunnel's record, its fields as on the form */
    DynaBean getTunnelLink(String tunnelId) throws Exception;

    /** stores the form's tunnel; its id, or "full" when a device has no room; WebException code 72 when a device cannot have one more active */
    String addTunnelLink(DynaActionForm form) throws Exception;

    /** stores the form's tunnel (its id in the form); WebException code 72 when a device cannot have one more active */
    void editTunnelLink(DynaActionForm form) throws Exception;
}
