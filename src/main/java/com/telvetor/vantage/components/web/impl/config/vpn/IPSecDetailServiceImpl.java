package com.telvetor.vantage.components.web.impl.config.vpn;

import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.vpn.IIPSecDetailService;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocal;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.commons.util.IConstants;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * A VPN tunnel's record, kept with the server's devices: the form's fields,
 * aEnd and zEnd (the devices' ids, Long) and status (Byte: 4 normal, 5 normal
 * and active). A device holds at most MAX_TUNNELS tunnels, MAX_ACTIVE of them
 * active; a device Vantage does not manage (NAID) has no limit.
 */
public class IPSecDetailServiceImpl extends ConfigurationServiceImpl implements IIPSecDetailService {
    static final int MAX_TUNNELS = 20;
    static final int MAX_ACTIVE = 2;

    private static TelveTorDeviceConfigLocal devices() throws Exception {
        return EJBResourceMgr.getTelveTorDeviceConfigLocal();
    }

    /** every device: root sees them all */
    public Collection getAllDeviceByUid(String uid) throws Exception {
        Vector all = new Vector();
        for (Iterator i = devices().getDevices().iterator(); i.hasNext(); ) {
            DynaBean device = (DynaBean) i.next();
            DynaBean bean = new LazyDynaBean();
            bean.set("id", device.get("id"));
            bean.set("type", TelveTorType.getTelveTorType(((Short) device.get("type")).shortValue()));
            bean.set("name", device.get("name"));
            all.add(bean);
        }
        return all;
    }

    public boolean isMoreAvailableIPSecEntry(Long aEnd, Long zEnd) throws Exception {
        return isMoreAvailableIPSecEntry(aEnd) && isMoreAvailableIPSecEntry(zEnd);
    }

    public boolean isMoreAvailableIPSecEntry(Long deviceId) throws Exception {
        return IConstants.NAID.equals(deviceId) || count(deviceId, false, null) < MAX_TUNNELS;
    }

    /** the tunnels (the active ones only if active) at the device, but the one given */
    private static int count(Long deviceId, boolean active, Long except) throws Exception {
        int n = 0;
        for (Iterator i = devices().getTunnels().iterator(); i.hasNext(); ) {
            DynaBean tunnel = (DynaBean) i.next();
            if ((deviceId.equals(tunnel.get("aEnd")) || deviceId.equals(tunnel.get("zEnd"))) && !tunnel.get("id").equals(except)
                    && (!active || Boolean.TRUE.equals(tunnel.get("active")))) {
                n++;
            }
        }
        return n;
    }

    public String getDeviceWanIp(Long deviceId) throws Exception {
        DynaBean wan = devices().getTabDynaBean(deviceId, 34);
        return wan == null || wan.get("myWANIP") == null ? "" : (String) wan.get("myWANIP");
    }

    public DynaBean getTunnelLink(String tunnelId) throws Exception {
        return devices().getTunnel(new Long(tunnelId));
    }

    public String addTunnelLink(DynaActionForm form) throws Exception {
        Long aEnd = new Long((String) form.get("aEndIPSecID"));
        Long zEnd = new Long((String) form.get("zEndIPSecID"));
        if (!isMoreAvailableIPSecEntry(aEnd, zEnd)) {
            return "full";
        }
        return devices().addTunnel(tunnel(form, aEnd, zEnd, null)).toString();
    }

    public void editTunnelLink(DynaActionForm form) throws Exception {
        Long id = new Long(form.get("id").toString());
        devices().updateTunnel(id, tunnel(form, new Long((String) form.get("aEndIPSecID")), new Long((String) form.get("zEndIPSecID")), id));
    }

    /** the tunnel record of the form (id: the tunnel's own, or null); WebException 72 when an end cannot have one more active */
    private static DynaBean tunnel(DynaActionForm form, Long aEnd, Long zEnd, Long id) throws Exception {
        boolean active = Boolean.TRUE.equals(form.get("active"));
        if (active && (!IConstants.NAID.equals(aEnd) && count(aEnd, true, id) >= MAX_ACTIVE
                || !IConstants.NAID.equals(zEnd) && count(zEnd, true, id) >= MAX_ACTIVE)) {
            throw new WebException(72, "active");
        }
        DynaBean tunnel = new LazyDynaBean();
        DynaProperty[] props = form.getDynaClass().getDynaProperties();
        for (int i = 0; i < props.length; i++) {
            if (!props[i].getName().equals("id")) {
                tunnel.set(props[i].getName(), form.get(props[i].getName()));
            }
        }
        tunnel.set("aEnd", aEnd);
        tunnel.set("zEnd", zEnd);
        tunnel.set("active", Boolean.valueOf(active));
        tunnel.set("status", new Byte((byte) (active ? 5 : 4)));
        return tunnel;
    }
}
