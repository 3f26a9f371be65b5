package com.telvetor.vantage.uam;

/**
 * Stand-in for the Vantage server's user passport constants: each names the
 * account flag that grants the role.
 */
public class UserPassport {
    public static final String DEVICE_SETUP = "devicesetup";
    public static final String ADMIN_MGMT = "adminmgmt";
    public static final String FIRMWARE_ROM_MGMT = "firmwarerommgmt";
    public static final String MONITORING = "monitoring";
    public static final String DEVICE_CONFIG = "deviceconfig";
    public static final String DEVICE_SYNC = "devicesync";
    public static final String SYS_MGMT = "sysmgmt";
}
