package com.telvetor.vantage.config;

/**
 * Stand-in home of the Vantage server's device configuration bean.
 */
public class TelveTorDeviceConfigLocalHome {
    public TelveTorDeviceConfigLocal create() {
        return TelveTorDeviceConfigBean.INSTANCE;
    }
}
