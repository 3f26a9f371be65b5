package com.telvetor.vantage.system;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the local interface of the Vantage server's appliance (VA)
 * part: the members the console's VA services call.
 */
public interface VAMgrLocal {

    /** the appliance's date and time, in milliseconds */
    long getTime();

    void setTime(long time);

    /** sets the appliance's clock from the time server (SNTP); fails when it does not answer */
    void setTimeServer(String server) throws IOException;

    void shutdown();

    void reset();

    /** reads a firmware file and keeps it for the upgrade; returns its version, or null when it is no firmware */
    String loadFirmware(InputStream in) throws IOException;

    /** installs the loaded firmware; false when none is loaded */
    boolean upgrade();
}
