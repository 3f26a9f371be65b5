package com.telvetor.vantage.components.web.impl.config.vpn;

import com.telvetor.vantage.components.web.interfaces.config.vpn.IIPSecService;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocal;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;

/**
 * The VPN tunnels the server keeps with the devices. No device is contacted:
 * a tunnel deleted is dropped at once, as one force-deleted is.
 */
public class IPSecServiceImpl extends ServiceImpl implements IIPSecService {

    private static TelveTorDeviceConfigLocal devices() throws Exception {
        return EJBResourceMgr.getTelveTorDeviceConfigLocal();
    }

    public void forceDeleteTunnelLink(String tunnelId) throws Exception {
        devices().deleteTunnel(new Long(tunnelId));
    }

    public void deleteTunnelLink(String tunnelId) throws Exception {
        devices().deleteTunnel(new Long(tunnelId));
    }

    public DynaBean getTunnelStatusByID(String tunnelId) throws Exception {
        return devices().getTunnel(new Long(tunnelId));
    }

    public String getTelveTorDeviceName(Long deviceId) throws Exception {
        DynaBean device = devices().getDevice(deviceId);
        return device == null ? "Unknown-TelveTor-Device" : (String) device.get("name");
    }

    public DynaBean getTunnelLinkAllByDevice(Long deviceId) throws Exception {
        Vector tunnels = new Vector();
        for (Iterator i = devices().getTunnels().iterator(); i.hasNext(); ) {
            DynaBean tunnel = (DynaBean) i.next();
            if (deviceId.equals(tunnel.get("aEnd")) || deviceId.equals(tunnel.get("zEnd"))) {
                tunnels.add(tunnel);
            }
        }
        DynaBean list = new LazyDynaBean();
        list.set("tunnelList", tunnels);
        return list;
    }
}
