package com.telvetor.vantage.uam;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.system.SystemInfoMgrBean;
import com.telvetor.vantage.standin.Table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.LazyDynaBean;

/**
 * Stand-in for the Vantage server's user account bean: accounts and groups in
 * memory. At start only root exists; its password is the setting
 * vantage.root.password (default "vantage"). An account is locked for
 * waitMinutes after maxAttempts failed logons in a row; its password expires
 * expiredDays after it was set. An account of level "global" has the role
 * flags of its group.
 */
public class UserAccountMgrBean implements UserAccountMgrLocal {
    static final String[] ROLES = {UserPassport.DEVICE_SETUP, UserPassport.ADMIN_MGMT,
            UserPassport.FIRMWARE_ROM_MGMT, UserPassport.MONITORING, UserPassport.DEVICE_CONFIG,
            UserPassport.DEVICE_SYNC, UserPassport.SYS_MGMT};
    static final String[] LISTED = {"uid", "name", "gid", "state", "level", "email", "creator"};
    static final UserAccountMgrBean INSTANCE = new UserAccountMgrBean();

    int maxUsers = 10;
    int idleMinutes = 30;
    int maxAttempts = 3;
    int waitMinutes = 5;
    int expiredDays = 0;
    /** uid to account fields: password, gid, level, state, the role flags, the details, failures, lockedUntil, changed, expires */
    final Hashtable accounts = new Hashtable();
    /** gid to the group: gid and the role flags */
    final TreeMap groups = new TreeMap();
    final Set loggedOn = SystemInfoMgrBean.loggedOnUsers();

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
            for (Iterator i = fields.keySet().iterator(); i.hasNext(); ) {
                String name = (String) i.next();
                if (account.getDynaClass().getDynaProperty(name) != null) {
                    account.set(name, fields.get(name));
                }
            }
            for (int i = 0; i < ROLES.length; i++) {
                account.set(ROLES[i], Boolean.valueOf(hasRole(fields, ROLES[i])));
            }
        }
        return account;
    }

    public synchronized boolean checkPermission(String username, String passport) {
        Hashtable fields = (Hashtable) accounts.get(username);
        return fields != null && hasRole(fields, passport);
    }

    private boolean hasRole(Hashtable fields, String role) {
        DynaBean group = "global".equals(fields.get("level")) ? (DynaBean) groups.get(fields.get("gid")) : null;
        return Boolean.TRUE.equals(group != null ? group.get(role) : fields.get(role));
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
            if (maxAttempts > 0 && failures >= maxAttempts) {
                fields.put("lockedUntil", new Long(now + waitMinutes * 60000L));
                fields.remove("failures");
            }
            return new ErrorInfo(52, "password");
        }
        fields.remove("failures");
        if ("disable".equals(fields.get("state"))) {
            return new ErrorInfo(48, "uid");
        }
        if (maxUsers > 0 && !loggedOn.contains(uid) && loggedOn.size() >= maxUsers) {
            return new ErrorInfo(49, "uid");
        }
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

    public synchronized Collection getUserAccounts() {
        List list = new ArrayList();
        for (Iterator i = new TreeMap(accounts).entrySet().iterator(); i.hasNext(); ) {
            java.util.Map.Entry entry = (java.util.Map.Entry) i.next();
            Hashtable fields = (Hashtable) entry.getValue();
            LazyDynaBean account = new LazyDynaBean();
            account.set("uid", entry.getKey());
            for (int j = 1; j < LISTED.length; j++) {
                if (fields.get(LISTED[j]) != null) {
                    account.set(LISTED[j], fields.get(LISTED[j]));
                }
            }
            list.add(account);
        }
        return list;
    }

    public synchronized ErrorInfo createUserAccount(DynaBean account) {
        String uid = (String) account.get("uid");
        String password = (String) account.get("password");
        if (uid == null || uid.length() == 0) {
            return new ErrorInfo(1, "blank");
        }
        if (accounts.containsKey(uid)) {
            return new ErrorInfo(1, "uid");
        }
        if (password == null || password.length() == 0) {
            return new ErrorInfo(1, "password");
        }
        Hashtable fields = new Hashtable();
        ErrorInfo error = set(fields, account);
        if (error == null) {
            accounts.put(uid, fields);
        }
        return error;
    }

    public synchronized ErrorInfo editUserAccount(DynaBean account, String admin) {
        String uid = (String) account.get("uid");
        Hashtable fields = (Hashtable) accounts.get(uid);
        if (fields == null) {
            return new ErrorInfo(47, "uid");
        }
        if (loggedOn.contains(uid) && !uid.equals(admin)) {
            return new ErrorInfo(46, "uid");
        }
        return set(fields, account);
    }

    /** copies the account's properties into the fields; a blank password keeps the old one */
    private ErrorInfo set(Hashtable fields, DynaBean account) {
        String password = (String) account.get("password");
        boolean newPassword = password != null && password.length() > 0;
        if (newPassword && !password.equals(account.get("repassword"))) {
            return new ErrorInfo(1, "repassword");
        }
        DynaProperty[] props = account.getDynaClass().getDynaProperties();
        for (int i = 0; i < props.length; i++) {
            String name = props[i].getName();
            if (!name.equals("uid") && !name.equals("password") && !name.equals("repassword")) {
                Object value = account.get(name);
                if (value == null) {
                    fields.remove(name);
                } else {
                    fields.put(name, value);
                }
            }
        }
        if (newPassword) {
            fields.put("password", password);
            fields.put("changed", new Long(System.currentTimeMillis()));
            expire(fields);
        }
        return null;
    }

    /** sets when the password expires: expiredDays after it was set */
    private void expire(Hashtable fields) {
        Long changed = (Long) fields.get("changed");
        if (changed != null && expiredDays > 0) {
            fields.put("expires", new Long(changed.longValue() + expiredDays * 86400000L));
        } else {
            fields.remove("expires");
        }
    }

    public synchronized ErrorInfo deleteUserAccount(String uid) {
        if (!accounts.containsKey(uid) || "root".equals(uid)) {
            return new ErrorInfo(47, "uid");
        }
        if (loggedOn.contains(uid)) {
            return new ErrorInfo(46, "uid");
        }
        accounts.remove(uid);
        return null;
    }

    public synchronized Collection getUserGroups() {
        List list = new ArrayList();
        for (Iterator i = groups.values().iterator(); i.hasNext(); ) {
            list.add(Table.copy((DynaBean) i.next()));
        }
        return list;
    }

    public synchronized DynaBean getUserGroup(String gid) {
        DynaBean group = (DynaBean) groups.get(gid);
        return group == null ? null : Table.copy(group);
    }

    public synchronized ErrorInfo saveUserGroup(DynaBean group, boolean create) {
        String gid = (String) group.get("gid");
        if (create && (gid == null || gid.length() == 0 || groups.containsKey(gid))) {
            return new ErrorInfo(1, "gid");
        }
        if (!create && !groups.containsKey(gid)) {
            return new ErrorInfo(47, "gid");
        }
        List online = members(gid, true);
        if (!online.isEmpty()) {
            return new ErrorInfo(46, (String) online.get(0));
        }
        LazyDynaBean saved = new LazyDynaBean();
        saved.set("gid", gid);
        for (int i = 0; i < ROLES.length; i++) {
            saved.set(ROLES[i], Boolean.valueOf(Boolean.TRUE.equals(group.get(ROLES[i]))));
        }
        groups.put(gid, saved);
        return null;
    }

    public synchronized ErrorInfo deleteUserGroup(String gid) {
        if (!groups.containsKey(gid)) {
            return new ErrorInfo(47, "gid");
        }
        List members = members(gid, false);
        if (!members.isEmpty()) {
            return new ErrorInfo(53, (String) members.get(0));
        }
        groups.remove(gid);
        return null;
    }

    /** the accounts in the group (only those logged on, if asked) */
    private List members(String gid, boolean loggedOnOnly) {
        List list = new ArrayList();
        for (Iterator i = accounts.entrySet().iterator(); i.hasNext(); ) {
            java.util.Map.Entry entry = (java.util.Map.Entry) i.next();
            if (gid.equals(((Hashtable) entry.getValue()).get("gid")) && (!loggedOnOnly || loggedOn.contains(entry.getKey()))) {
                list.add(entry.getKey());
            }
        }
        return list;
    }

    public synchronized DynaBean getUAMPreference() {
        LazyDynaBean preference = new LazyDynaBean();
        preference.set("maxUsers", new Integer(maxUsers));
        preference.set("idleTimeout", new Integer(idleMinutes));
        preference.set("allowedAttempts", new Integer(maxAttempts));
        preference.set("waitInterval", new Integer(waitMinutes));
        preference.set("expiredDays", new Integer(expiredDays));
        return preference;
    }

    public synchronized void setUAMPreference(DynaBean preference) {
        maxUsers = ((Integer) preference.get("maxUsers")).intValue();
        idleMinutes = ((Integer) preference.get("idleTimeout")).intValue();
        maxAttempts = ((Integer) preference.get("allowedAttempts")).intValue();
        waitMinutes = ((Integer) preference.get("waitInterval")).intValue();
        expiredDays = ((Integer) preference.get("expiredDays")).intValue();
        for (Iterator i = accounts.values().iterator(); i.hasNext(); ) {
            expire((Hashtable) i.next());
        }
    }

    public synchronized void setAccountResource(String uid, String resource) {
        Hashtable fields = (Hashtable) accounts.get(uid);
        if (fields != null && resource != null && resource.length() > 0) {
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
