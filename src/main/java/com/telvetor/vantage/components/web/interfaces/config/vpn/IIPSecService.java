package com.telvetor.vantage.components.web.interfaces.config.vpn;

import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.commons.beanutils.DynaBean;

/**
 * The VPN (IPSec) tunnels of the devices: their list and status, and their
 * removal.
 */
public interface IIPSecService extends IService {

    /** drops the tunnel's record whatever its devices do */
    void forceDeleteTunnelLink(String tunnelId) throws Exception;

    /** has the tunnel's devices drop it, and drops its record */
    void deleteTunnelLink(String tunnelId) throws Exception;

    /** the tunnel: status (Byte), aEndIPSecID and zEndIPSecID (device ids as text)... */
    DynaBean getTunnelStatusByID(String tunnelId) throws Exception;

    /** the name of the device, "Unknown-TelveTor-Device" if it is not registered */
    String getTelveTorDeviceName(Long deviceId) throws Exception;

    /** tunnelList: the tunnels that end at the device */
    DynaBean getTunnelLinkAllByDevice(Long deviceId) throws Exception;
}
