package com.telvetor.vantage.uam;

import com.telvetor.vantage.commons.ErrorInfo;

import java.util.Set;
import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;

/**
 * Stand-in for the local interface of the Vantage server's user account
 * manager: the members the web console calls.
 */
public interface UserAccountMgrLocal {

    /** fills the properties the bean has (password, gid, the role flags, name, state...) from the account named by uid */
    DynaBean getUserAccount(DynaBean account);

    boolean checkPermission(String username, String passport);

    /** logs the account on; null, or the error: 5 unknown, 48 disabled, 49 too many users, 51 locked (field: minutes), 52 bad password, 54 expired */
    ErrorInfo login(String uid, String password);

    /** true when uid and password match; the account is then logged off */
    boolean logout(String uid, String password);

    boolean logout(String uid);

    /** the uids logged on now */
    Set getLoggedOnUsers();

    /** the accounts (uid, name, gid, state, level, email, creator), in uid order */
    Collection getUserAccounts();

    /** null, or the error 1: uid blank (field "blank") or taken (field "uid"), password missing or not repeated */
    ErrorInfo createUserAccount(DynaBean account);

    /** a blank password keeps the old one; null, or the error: 47 unknown, 46 logged on (and not admin), 1 password not repeated */
    ErrorInfo editUserAccount(DynaBean account, String admin);

    /** null, or the error: 47 unknown or root, 46 logged on */
    ErrorInfo deleteUserAccount(String uid);

    /** the groups (gid and the role flags), in gid order */
    Collection getUserGroups();

    DynaBean getUserGroup(String gid);

    /** null, or the error: 1 gid blank or taken (create), 47 unknown, 46 an account of the group is logged on (edit) */
    ErrorInfo saveUserGroup(DynaBean group, boolean create);

    /** null, or the error: 47 unknown, 53 accounts are in the group */
    ErrorInfo deleteUserGroup(String gid);

    /** maxUsers, idleTimeout (minutes), allowedAttempts, waitInterval (minutes), expiredDays; 0 means no limit */
    DynaBean getUAMPreference();

    void setUAMPreference(DynaBean preference);
    /** keeps a resource of the account (the file name of its VPN monitor map); null or blank: none */
    void setAccountResource(String uid, String resource);

    /** the account's resource, or null */
    String getAccountResource(String uid);

    void remove();
}
