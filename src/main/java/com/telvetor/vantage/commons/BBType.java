package com.telvetor.vantage.commons;

import java.io.Serializable;

/**
 * The kinds of building block: the configuration sections a configuration
 * BB holds, and the IP and e-mail component BBs.
 */
public class BBType implements Serializable {
    private static final BBType[] ALL = new BBType[10];
    private static int count = 0;

    public static final BBType ZYWALLGENERAL = new BBType("ZyWALL General");
    public static final BBType ADSLGENERAL = new BBType("Prestige General");
    public static final BBType ZYWALLLAN = new BBType("ZyWALL LAN");
    public static final BBType ADSLLAN = new BBType("Prestige LAN");
    public static final BBType WLAN = new BBType("WLAN");
    public static final BBType DMZ = new BBType("DMZ");
    public static final BBType FIREWALL = new BBType("Firewall");
    public static final BBType LOG = new BBType("Log Setting");
    public static final BBType IP = new BBType("IP");
    public static final BBType EMAIL = new BBType("Email");

    private final String label;

    private BBType(String label) {
        this.label = label;
        ALL[count++] = this;
    }

    public String getLabel() {
        return label;
    }

    public String toString() {
        return label;
    }

    public static BBType getBBType(String label) {
        for (int i = 0; i < count; i++) {
            if (ALL[i].label.equals(label)) {
                return ALL[i];
            }
        }
        return null;
    }
}
