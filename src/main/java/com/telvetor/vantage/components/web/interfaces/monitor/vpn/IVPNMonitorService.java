package com.telvetor.vantage.components.web.interfaces.monitor.vpn;

import com.telvetor.vantage.components.web.interfaces.IService;

import java.util.Collection;

/**
 * The VPN monitor: the user's devices as icons on a map, and the VPN tunnels between them.
 */
public interface IVPNMonitorService extends IService {

    /** the tunnels that end at a device of the user, with aEndName and zEndName */
    Collection getAllTunnelSummaryByUID(String uid) throws Exception;

    /** the device nodes of the user's view (root: MainView; others: their account folders): id, label, deviceID, deviceType, xPos, yPos */
    Collection getTopoIconByUID(String uid) throws Exception;

    void deleteTunnelLink(String tunnelId) throws Exception;

    void forceDeleteTunnel(String tunnelId) throws Exception;

    void updateTopoIconInfoPos(String topoIconId, int x, int y) throws Exception;
}
