package com.telvetor.vantage.system.ssl;

/**
 * Stand-in home of the Vantage server's keystore manager.
 */
public class KeystoreMgrLocalHome {
    public KeystoreMgrLocal create() {
        return KeystoreMgrBean.INSTANCE;
    }
}
