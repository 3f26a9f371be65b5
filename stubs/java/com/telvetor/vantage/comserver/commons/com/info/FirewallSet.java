package com.telvetor.vantage.comserver.commons.com.info;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * Stand-in for the communication server's firewall-set information: the
 * settings of the rule set of one packet direction (its rules are kept apart).
 */
public class FirewallSet {
    private static final BasicDynaClass TYPE = new BasicDynaClass("FirewallSet", null, new DynaProperty[] {
            new DynaProperty("direction", Byte.class), new DynaProperty("noMatchAction", Byte.class),
            new DynaProperty("logNoMatchEn", Boolean.class) });

    /** a new, empty firewall set */
    public DynaBean getInstance() {
        try {
            return TYPE.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
