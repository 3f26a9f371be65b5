package com.telvetor.vantage.web.commons;

/**
 * The device's values of the options the pages list: the option shown at
 * index i is sent to the device as the value at index i (DeviceConstantConvert).
 */
public class OptionsConstant {

    /** ZyWALL WAN ISP encapsulation: Ethernet, PPPoE, PPTP */
    public static byte[] zwispEncapOptions = { 4, 6, 7 };

    /** ZyWALL WAN ISP service type (Ethernet): Standard, RR-Toshiba, RR-Manager, RR-Telstra, Telia Login */
    public static byte[] zwispServiceTypeOptions = { 1, 2, 3, 4, 5 };
}
