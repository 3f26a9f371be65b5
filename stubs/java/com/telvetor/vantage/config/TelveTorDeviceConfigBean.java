package com.telvetor.vantage.config;

import java.util.Hashtable;

/**
 * Stand-in for the Vantage server's device configuration bean: the
 * registered devices in memory.
 */
public class TelveTorDeviceConfigBean implements TelveTorDeviceConfigLocal {
    static final TelveTorDeviceConfigBean INSTANCE = new TelveTorDeviceConfigBean();

    /** device id to its type label */
    final Hashtable deviceTypes = new Hashtable();

    public String getDeviceType(Long deviceId) {
        return (String) deviceTypes.get(deviceId);
    }

    public int getDeviceCount() {
        return deviceTypes.size();
    }
}
