package com.telvetor.vantage.license;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.standin.Table;

import java.security.SecureRandom;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;

/**
 * Stand-in for the Vantage server's licence part. The licence server can't
 * be had, so no licence is ever held: it keeps the licence record, and every
 * check, registration, activation or upgrade is refused.
 */
public class LicenseMgrBean implements LicenseMgrLocal {
    static final LicenseMgrBean INSTANCE = new LicenseMgrBean();

    private final DynaBean record = new LazyDynaBean();

    LicenseMgrBean() {
        String ac = Long.toHexString(new SecureRandom().nextLong() | Long.MIN_VALUE).toUpperCase();
        record.set("ac", ac.substring(0, 4) + "-" + ac.substring(4, 8) + "-" + ac.substring(8, 12) + "-" + ac.substring(12));
        record.set("sn", "");
        record.set("lk", "");
        record.set("type", "");
        record.set("capacity", new Integer(0));
        record.set("expireDays", new Integer(0));
    }

    public synchronized byte checkLicense() {
        return 0;
    }

    public synchronized String getLicenseType() {
        return (String) record.get("type");
    }

    public synchronized int getLicenseExpireTime() {
        return ((Integer) record.get("expireDays")).intValue();
    }

    public synchronized String createAC() {
        return (String) record.get("ac");
    }

    public synchronized DynaBean getLicense() {
        return Table.copy(record);
    }

    public synchronized void setSerialNumber(String sn) {
        record.set("sn", sn);
    }

    public synchronized Vector registerOnline(String username, String password, String ac, String sn, String lk) {
        Vector errors = new Vector();
        if (empty(username)) {
            errors.add(new ErrorInfo(1001, "username"));
        }
        if (empty(password)) {
            errors.add(new ErrorInfo(1002, "password"));
        }
        if (!createAC().equals(ac)) {
            errors.add(new ErrorInfo(1006, "ac"));
        }
        if (empty(sn)) {
            errors.add(new ErrorInfo(1005, "sn"));
        }
        if (empty(lk)) {
            errors.add(new ErrorInfo(1008, "lk"));
        }
        if (errors.isEmpty()) {
            // the licence server is never contacted
            errors.add(new ErrorInfo(56, "others"));
        }
        return errors;
    }

    public synchronized Vector activateOffline(String ak, String sku) {
        Vector errors = new Vector();
        if (empty(sku)) {
            errors.add(new ErrorInfo(1032, "sku"));
        } else {
            // only the licence server issues activation keys: none can be checked here
            errors.add(new ErrorInfo(1031, "ak"));
        }
        return errors;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
