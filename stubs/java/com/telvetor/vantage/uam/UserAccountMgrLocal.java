package com.telvetor.vantage.uam;

import com.telvetor.vantage.commons.ErrorInfo;

import java.util.Set;

import org.apache.commons.beanutils.DynaBean;

/**
 * Stand-in for the local interface of the Vantage server's user account
 * manager: the members the web console calls.
 */
public interface UserAccountMgrLocal {

    /** fills password, gid and the role flags of the account named by uid */
    DynaBean getUserAccount(DynaBean account);

    boolean checkPermission(String username, String passport);

    /** logs the account on; null, or the error: 5 unknown, 51 locked (field: minutes), 52 bad password, 54 expired */
    ErrorInfo login(String uid, String password);

    /** true when uid and password match; the account is then logged off */
    boolean logout(String uid, String password);

    boolean logout(String uid);

    /** the uids logged on now */
    Set getLoggedOnUsers();

    /** keeps a resource of the account (the file name of its VPN monitor map) */
    void setAccountResource(String uid, String resource);

    /** the account's resource, or null */
    String getAccountResource(String uid);

    void remove();
}
