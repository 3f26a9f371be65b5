/*
 * Exposes the labels of several BBType values as string constants, read once when this class is
 * initialized.
 */
package com.telvetor.vantage.web.commons.util;

import com.telvetor.vantage.commons.BBType;

public final class BBConstants
{
    /**
     * A method call initializes each field, so these are not compile-time constants and callers
     * read them at run time.
     */
    public static final String ZYWALLGENERAL = BBType.ZYWALLGENERAL.getLabel();
    public static final String ADSLGENERAL = BBType.ADSLGENERAL.getLabel();
    public static final String ZYWALLLAN = BBType.ZYWALLLAN.getLabel();
    public static final String ADSLLAN = BBType.ADSLLAN.getLabel();
    public static final String WLAN = BBType.WLAN.getLabel();
    public static final String DMZ = BBType.DMZ.getLabel();
    public static final String FIREWALL = BBType.FIREWALL.getLabel();
    /**
     * The label comes from BBType.LOG, not from an enum value named LOGSETTING.
     */
    public static final String LOGSETTING = BBType.LOG.getLabel();
    
}
