package com.telvetor.vantage.config;

import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;

/**
 * Stand-in for the local interface of the Vantage server's device
 * configuration bean: the members the web console calls.
 */
public interface TelveTorDeviceConfigLocal {

    /** the type label of a registered device, null if there is none */
    String getDeviceType(Long deviceId);

    /** how many devices are registered */
    int getDeviceCount();

    /** registers a device (name, mac, deviceType, type, nodeType, contactID, encryptKey, scope); returns its id */
    Long addDevice(DynaBean device);

    /** the device record, or null */
    DynaBean getDevice(Long deviceId);

    Collection getDevices();

    /** sets the given values on the device record */
    void updateDevice(Long deviceId, DynaBean values);

    /** has the device go back to its factory configuration: drops the configuration kept for it; false if there is no such device */
    boolean resetToFactory(Long deviceId);

    /** copies all configuration tabs of a BB to the device (toDevice) or of the device to the BB */
    void copyDevice(Long deviceId, Long bbId, boolean toDevice);

    /** unregisters a device and drops its configuration */
    void removeDevice(Long deviceId);

    /** sends the configuration kept here to the device (toDevice) or reads it back; false if there is no such device */
    boolean synchronize(Long deviceId, boolean toDevice);

    /** the configuration tab of a device, or null when it holds no data yet */
    DynaBean getTabDynaBean(Long deviceId, int tabId);

    void setTabDynaBean(Long deviceId, int tabId, DynaBean tab);

    /** true when a VPN tunnel ends at the device */
    boolean hasTunnels(Long deviceId);

    /** stores a VPN tunnel (aEnd and zEnd: the Long ids of its two devices; status...); returns its id */
    Long addTunnel(DynaBean tunnel);

    /** the tunnel, or null */
    DynaBean getTunnel(Long tunnelId);

    /** sets the given values on the tunnel */
    void updateTunnel(Long tunnelId, DynaBean values);

    void deleteTunnel(Long tunnelId);

    Collection getTunnels();
}
