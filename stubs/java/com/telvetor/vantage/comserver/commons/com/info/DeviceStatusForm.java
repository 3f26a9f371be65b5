package com.telvetor.vantage.comserver.commons.com.info;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * Stand-in for the communication server's device status information: a
 * device's id and name.
 */
public class DeviceStatusForm {
    private static final BasicDynaClass TYPE = new BasicDynaClass("DeviceStatusForm", null, new DynaProperty[] {
            new DynaProperty("id", Long.class), new DynaProperty("name", String.class) });

    /** a new, empty device status */
    public DynaBean getInstance() {
        try {
            return TYPE.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
