package com.telvetor.vantage.maint.romfile;

/**
 * Stand-in for the local interface of the Vantage server's ROM-file manager
 * (device configuration file backups): the members the console calls.
 */
public interface TelveTorRomFileMgrLocal {

    /** asks the device (or group) sgid for the state of its ROM-file backup */
    void sendTrigMsg(long sgid);

    /** the last state reported: "BackUp: Success", "BackUp: Fail"... */
    String detectResult(long sgid);

    /** the ROM-file status of the device */
    String RomStatus(long sgid);

    void remove();
}
