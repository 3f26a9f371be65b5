package com.telvetor.vantage.config;

/**
 * Stand-in for the local interface of the Vantage server's device
 * configuration bean: the members the web console calls.
 */
public interface TelveTorDeviceConfigLocal {

    /** the type label of a registered device, null if there is none */
    String getDeviceType(Long deviceId);

    /** how many devices are registered */
    int getDeviceCount();
}
