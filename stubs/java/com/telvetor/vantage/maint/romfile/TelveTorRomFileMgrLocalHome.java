package com.telvetor.vantage.maint.romfile;

/**
 * Stand-in home of the Vantage server's ROM-file manager.
 */
public class TelveTorRomFileMgrLocalHome {
    public TelveTorRomFileMgrLocal create() {
        return TelveTorRomFileMgrBean.INSTANCE;
    }
}
