package com.telvetor.vantage.system.ssl;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;

/**
 * Stand-in for the Vantage server's keystore information: the keystore's
 * type, file and alias, and the certificate's subject, issuer, serial
 * number, validity and signature algorithm, all blank until filled.
 */
public class StoreBean {
    static final String[] PROPERTIES = {"type", "file", "alias", "subject", "issuer", "serialNumber",
            "validFrom", "validTo", "algorithm"};

    public DynaBean getInstance() {
        LazyDynaBean info = new LazyDynaBean();
        for (int i = 0; i < PROPERTIES.length; i++) {
            info.set(PROPERTIES[i], "");
        }
        return info;
    }
}
