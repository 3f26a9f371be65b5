package com.telvetor.vantage.config;

import com.telvetor.vantage.standin.Table;
import com.telvetor.vantage.standin.VantageServer;

import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;

/**
 * Stand-in for the Vantage server's device configuration bean: the
 * registered devices, their configuration tabs and the VPN tunnels between
 * them, in memory. No device is contacted: a synchronisation is recorded on
 * the device record. Registering, synchronising, configuring or removing a
 * device is announced on topic/VantageTopic.
 */
public class TelveTorDeviceConfigBean implements TelveTorDeviceConfigLocal {
    static final TelveTorDeviceConfigBean INSTANCE = new TelveTorDeviceConfigBean();

    /** device ids are apart from BB ids: the firewall bean keeps the firewalls of both by id */
    final Table devices = new Table(100001);
    /** "deviceId/tabId" to the tab's bean */
    final Hashtable tabs = new Hashtable();
    /** tunnels: aEnd and zEnd are the ids of the two devices */
    final Table tunnels = new Table();

    public String getDeviceType(Long deviceId) {
        DynaBean device = devices.get(deviceId);
        return device == null ? null : (String) device.get("deviceType");
    }

    public int getDeviceCount() {
        return devices.size();
    }

    public Long addDevice(DynaBean device) {
        Long id = devices.insert(device);
        VantageServer.publish("Device " + device.get("name") + " (" + device.get("mac") + ") registered", id);
        return id;
    }

    public DynaBean getDevice(Long deviceId) {
        return devices.get(deviceId);
    }

    public Collection getDevices() {
        return devices.list();
    }

    public void updateDevice(Long deviceId, DynaBean values) {
        devices.update(deviceId, values);
    }

    public boolean resetToFactory(Long deviceId) {
        DynaBean device = devices.get(deviceId);
        if (device == null) {
            return false;
        }
        dropTabs(deviceId);
        VantageServer.publish("Device " + device.get("name") + " reset to its factory configuration", deviceId);
        return true;
    }

    public void copyDevice(Long deviceId, Long bbId, boolean toDevice) {
        Hashtable bbTabs = BBMgrBean.INSTANCE.tabs;
        Hashtable from = toDevice ? bbTabs : tabs;
        Hashtable to = toDevice ? tabs : bbTabs;
        String fromKey = (toDevice ? bbId : deviceId) + "/";
        String toKey = (toDevice ? deviceId : bbId) + "/";
        synchronized (from) {
            for (Iterator i = from.keySet().iterator(); i.hasNext(); ) {
                String key = (String) i.next();
                if (key.startsWith(fromKey)) {
                    to.put(toKey + key.substring(fromKey.length()), Table.copy((DynaBean) from.get(key)));
                }
            }
        }
    }

    public void removeDevice(Long deviceId) {
        DynaBean device = devices.get(deviceId);
        devices.delete(deviceId);
        dropTabs(deviceId);
        VantageServer.publish("Device " + device.get("name") + " removed", deviceId);
    }

    private void dropTabs(Long deviceId) {
        synchronized (tabs) {
            for (Iterator i = tabs.keySet().iterator(); i.hasNext(); ) {
                if (((String) i.next()).startsWith(deviceId + "/")) {
                    i.remove();
                }
            }
        }
    }

    public boolean synchronize(Long deviceId, boolean toDevice) {
        DynaBean device = devices.get(deviceId);
        if (device == null) {
            return false;
        }
        LazyDynaBean synch = new LazyDynaBean();
        synch.set("lastSynch", new Date());
        synch.set("synchWay", toDevice ? "to device" : "from device");
        devices.update(deviceId, synch);
        VantageServer.publish("Device " + device.get("name") + " synchronised " + synch.get("synchWay"), deviceId);
        return true;
    }

    public DynaBean getTabDynaBean(Long deviceId, int tabId) {
        DynaBean tab = (DynaBean) tabs.get(deviceId + "/" + tabId);
        return tab == null ? null : Table.copy(tab);
    }

    public void setTabDynaBean(Long deviceId, int tabId, DynaBean tab) {
        tabs.put(deviceId + "/" + tabId, Table.copy(tab));
        VantageServer.publish("Device " + devices.get(deviceId).get("name") + " configuration saved (tab " + tabId + ")", deviceId);
    }

    public boolean hasTunnels(Long deviceId) {
        for (Iterator i = tunnels.list().iterator(); i.hasNext(); ) {
            DynaBean tunnel = (DynaBean) i.next();
            if (deviceId.equals(tunnel.get("aEnd")) || deviceId.equals(tunnel.get("zEnd"))) {
                return true;
            }
        }
        return false;
    }

    public Long addTunnel(DynaBean tunnel) {
        return tunnels.insert(tunnel);
    }

    public DynaBean getTunnel(Long tunnelId) {
        return tunnels.get(tunnelId);
    }

    public void updateTunnel(Long tunnelId, DynaBean values) {
        tunnels.update(tunnelId, values);
    }

    public void deleteTunnel(Long tunnelId) {
        tunnels.delete(tunnelId);
    }

    public Collection getTunnels() {
        return tunnels.list();
    }
}
