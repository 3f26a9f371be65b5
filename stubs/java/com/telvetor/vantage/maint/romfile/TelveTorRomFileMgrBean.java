package com.telvetor.vantage.maint.romfile;

import com.telvetor.vantage.config.TelveTorDeviceConfigLocalHome;

import java.util.Date;
import java.util.Hashtable;

/**
 * Stand-in for the Vantage server's ROM-file manager. No device is contacted:
 * the ROM file of a device is the configuration the device stand-in keeps, so
 * when asked, a registered device reports its backup done and an unknown one
 * reports it failed. Until asked, the state is "BackUp: Waiting".
 */
public class TelveTorRomFileMgrBean implements TelveTorRomFileMgrLocal {
    static final TelveTorRomFileMgrBean INSTANCE = new TelveTorRomFileMgrBean();

    /** sgid to the last state reported */
    private final Hashtable states = new Hashtable();
    private final Hashtable times = new Hashtable();

    public void sendTrigMsg(long sgid) {
        boolean known = new TelveTorDeviceConfigLocalHome().create().getDevice(new Long(sgid)) != null;
        states.put(new Long(sgid), known ? "BackUp: Success" : "BackUp: Fail");
        times.put(new Long(sgid), new Date());
    }

    public String detectResult(long sgid) {
        String state = (String) states.get(new Long(sgid));
        return state == null ? "BackUp: Waiting" : state;
    }

    public String RomStatus(long sgid) {
        Date time = (Date) times.get(new Long(sgid));
        return time == null ? detectResult(sgid) : detectResult(sgid) + " (" + time + ")";
    }

    /** the bean is stateless: nothing to release */
    public void remove() {
    }
}
