package com.telvetor.vantage.uam;

/**
 * Stand-in home of the Vantage server's user account manager.
 */
public class UserAccountMgrLocalHome {
    public UserAccountMgrLocal create() {
        return UserAccountMgrBean.INSTANCE;
    }
}
