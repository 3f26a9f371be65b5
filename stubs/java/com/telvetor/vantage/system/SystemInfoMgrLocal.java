package com.telvetor.vantage.system;

/**
 * Stand-in for the local interface of the Vantage server's system information
 * manager: the members the web console calls.
 */
public interface SystemInfoMgrLocal {

    /** true when the server runs as an appliance (VA) */
    Boolean isVAMode();

    /** the version and the build date */
    String[] getVantageVersion();

    /** the address of the communication server the devices talk to */
    String getComServerIP();

    void setComServerIP(String ip);
}
