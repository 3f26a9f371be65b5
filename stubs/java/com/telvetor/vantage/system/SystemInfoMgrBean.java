package com.telvetor.vantage.system;

/**
 * Stand-in for the Vantage server's system information bean. VA mode is the
 * setting vantage.vamode (true or false, default false).
 */
public class SystemInfoMgrBean implements SystemInfoMgrLocal {
    static final SystemInfoMgrBean INSTANCE = new SystemInfoMgrBean();

    private String comServerIP;
    /** the version and the build date; an appliance firmware upgrade (VAMgrBean) changes the version */
    volatile String[] version = {"2.0", "2006-06-30"};

    public Boolean isVAMode() {
        return Boolean.valueOf(System.getProperty("vantage.vamode", "false"));
    }

    public String[] getVantageVersion() {
        return (String[]) version.clone();
    }

    public String getComServerIP() {
        return comServerIP;
    }

    public void setComServerIP(String ip) {
        comServerIP = ip;
    }
}
