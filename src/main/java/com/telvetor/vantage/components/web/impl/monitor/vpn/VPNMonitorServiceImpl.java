package com.telvetor.vantage.components.web.impl.monitor.vpn;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.monitor.vpn.IVPNMonitorService;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocal;
import com.telvetor.vantage.topoview.TopologyMgr;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;

/**
 * The VPN monitor: the icons are the device nodes of the user's view in the
 * server's topology (their position kept on the node as xPos, yPos); the
 * tunnels are the server's VPN tunnel records (aEnd, zEnd: device ids).
 */
public class VPNMonitorServiceImpl extends ServiceImpl implements IVPNMonitorService {

    public Collection getAllTunnelSummaryByUID(String uid) throws Exception {
        Set deviceIds = new HashSet();
        for (Iterator i = getTopoIconByUID(uid).iterator(); i.hasNext(); ) {
            deviceIds.add(new Long((String) ((DynaBean) i.next()).get("deviceID")));
        }
        TelveTorDeviceConfigLocal config = EJBResourceMgr.getTelveTorDeviceConfigLocal();
        List tunnels = new ArrayList();
        for (Iterator i = config.getTunnels().iterator(); i.hasNext(); ) {
            DynaBean tunnel = (DynaBean) i.next();
            if (deviceIds.contains(tunnel.get("aEnd")) || deviceIds.contains(tunnel.get("zEnd"))) {
                tunnel.set("aEndName", name(config, tunnel.get("aEnd")));
                tunnel.set("zEndName", name(config, tunnel.get("zEnd")));
                tunnels.add(tunnel);
            }
        }
        return tunnels;
    }

    private static Object name(TelveTorDeviceConfigLocal config, Object deviceId) {
        DynaBean device = deviceId instanceof Long ? config.getDevice((Long) deviceId) : null;
        return device == null ? "Non-TelveTor-Device" : device.get("name");
    }

    public Collection getTopoIconByUID(String uid) throws Exception {
        boolean root = "root".equals(uid);
        List icons = new ArrayList();
        collect(EJBResourceMgr.getTopologyMgr(), root ? "MainView" : "AccountView",
                root ? "MainView:" : "AccountView:" + uid + "~", icons);
        return icons;
    }

    /** the device nodes under the node whose id starts with the prefix, as icons */
    private static void collect(TopologyMgr topology, String topoNodeID, String prefix, List icons) {
        for (Iterator i = topology.getChildren(topoNodeID).iterator(); i.hasNext(); ) {
            DynaBean node = (DynaBean) i.next();
            String id = (String) node.get("topoNodeID");
            if (node.get("deviceID") != null && id.startsWith(prefix)) {
                LazyDynaBean icon = new LazyDynaBean();
                icon.set("id", id);
                icon.set("label", node.get("label"));
                icon.set("deviceID", node.get("deviceID"));
                icon.set("deviceType", node.get("deviceType"));
                icon.set("xPos", node.get("xPos") == null ? new Integer(0) : node.get("xPos"));
                icon.set("yPos", node.get("yPos") == null ? new Integer(0) : node.get("yPos"));
                icons.add(icon);
            }
            collect(topology, id, prefix, icons);
        }
    }

    /** code 1 when there is no such tunnel */
    public void deleteTunnelLink(String tunnelId) throws Exception {
        if (EJBResourceMgr.getTelveTorDeviceConfigLocal().getTunnel(new Long(tunnelId)) == null) {
            throw new WebException(1, "tunnelId");
        }
        forceDeleteTunnel(tunnelId);
    }

    /** the devices are never contacted: both deletions drop the tunnel record */
    public void forceDeleteTunnel(String tunnelId) throws Exception {
        EJBResourceMgr.getTelveTorDeviceConfigLocal().deleteTunnel(new Long(tunnelId));
    }

    /** code 1 when there is no such icon */
    public void updateTopoIconInfoPos(String topoIconId, int x, int y) throws Exception {
        DynaBean node = EJBResourceMgr.getTopologyMgr().getNode(topoIconId);
        if (node == null) {
            throw new WebException(1, "topoIconId");
        }
        node.set("xPos", new Integer(x));
        node.set("yPos", new Integer(y));
        EJBResourceMgr.getTopologyMgr().addNode(node);
    }
}
