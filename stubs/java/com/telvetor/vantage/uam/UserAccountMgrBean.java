package com.telvetor.vantage.uam;

import com.telvetor.vantage.commons.ErrorInfo;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import org.apache.commons.beanutils.DynaBean;

/**
 * Stand-in for the Vantage server's user account bean: accounts in memory.
 * At start only root exists; its password is the setting
 * vantage.root.password (default "vantage"). An account is locked for
 * waitMinutes after maxAttempts failed logons in a row.
 */
public class UserAccountMgrBean implements UserAccountMgrLocal {
    static final String[] ROLES = {UserPassport.DEVICE_SETUP, UserPassport.ADMIN_MGMT,
            UserPassport.FIRMWARE_ROM_MGMT, UserPassport.MONITORING, UserPassport.DEVICE_CONFIG,
            UserPassport.DEVICE_SYNC, UserPassport.SYS_MGMT};
    static final UserAccountMgrBean INSTANCE = new UserAccountMgrBean();

    int maxAttempts = 3;
    int waitMinutes = 5;
    /** uid to account fields: password, gid, the role flags, failures, lockedUntil */
    final Hashtable accounts = new Hashtable();
    final Set loggedOn = new HashSet();

    UserAccountMgrBean() {
        Hashtable root = new Hashtable();
        root.put("password", System.getProperty("vantage.root.password", "vantage"));
        root.put("gid", "root");
        for (int i = 0; i < ROLES.length; i++) {
            root.put(ROLES[i], Boolean.TRUE);
        }
        accounts.put("root", root);
    }

    public synchronized DynaBean getUserAccount(DynaBean account) {
        Hashtable fields = (Hashtable) accounts.get(account.get("uid"));
        if (fields != null) {
            account.set("password", fields.get("password"));
            account.set("gid", fields.get("gid"));
            for (int i = 0; i < ROLES.length; i++) {
                account.set(ROLES[i], fields.get(ROLES[i]));
            }
        }
        return account;
    }

    public synchronized boolean checkPermission(String username, String passport) {
        Hashtable fields = (Hashtable) accounts.get(username);
        return fields != null && Boolean.TRUE.equals(fields.get(passport));
    }

    public synchronized ErrorInfo login(String uid, String password) {
        Hashtable fields = (Hashtable) accounts.get(uid);
        if (fields == null) {
            return new ErrorInfo(5, "uid");
        }
        long now = System.currentTimeMillis();
        Long lockedUntil = (Long) fields.get("lockedUntil");
        if (lockedUntil != null && lockedUntil.longValue() > now) {
            return new ErrorInfo(51, String.valueOf((lockedUntil.longValue() - now) / 60000 + 1));
        }
        if (!fields.get("password").equals(password)) {
            int failures = fields.containsKey("failures") ? ((Integer) fields.get("failures")).intValue() + 1 : 1;
            fields.put("failures", new Integer(failures));
            if (failures >= maxAttempts) {
                fields.put("lockedUntil", new Long(now + waitMinutes * 60000L));
                fields.remove("failures");
            }
            return new ErrorInfo(52, "password");
        }
        fields.remove("failures");
        Long expires = (Long) fields.get("expires");
        if (expires != null && expires.longValue() < now) {
            return new ErrorInfo(54, "password");
        }
        loggedOn.add(uid);
        return null;
    }

    public synchronized boolean logout(String uid, String password) {
        Hashtable fields = (Hashtable) accounts.get(uid);
        if (fields == null || !fields.get("password").equals(password)) {
            return false;
        }
        logout(uid);
        return true;
    }

    public synchronized Set getLoggedOnUsers() {
        return new HashSet(loggedOn);
    }

    public synchronized boolean logout(String uid) {
        return loggedOn.remove(uid);
    }

    public synchronized void setAccountResource(String uid, String resource) {
        Hashtable fields = (Hashtable) accounts.get(uid);
        if (fields != null && resource != null) {
            fields.put("resource", resource);
        } else if (fields != null) {
            fields.remove("resource");
        }
    }

    public synchronized String getAccountResource(String uid) {
        Hashtable fields = (Hashtable) accounts.get(uid);
        return fields == null ? null : (String) fields.get("resource");
    }

    /** the bean is shared: nothing to release */
    public void remove() {
    }
}
