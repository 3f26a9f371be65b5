/*
 * Holds names for device types and keys for page attributes. ZyWALL, Prestige and ZyWALL10W are
 * literal strings, while the other device names are read from TelveTorType labels when the class
 * loads. Each key string starts with this class's package name.
 */
package com.telvetor.vantage.web.commons.util;

import com.telvetor.vantage.commons.TelveTorType;

public final class ConfigConstants
{
    
    public static final String ZyWALL = "ZYWALL";
    
    public static final String Prestige = "PRESTIGE";
    
    /**
     * This value comes from a method call, so it is not a compile-time constant: other classes
     * read it at run time instead of inlining it, and it cannot be used as a switch case label.
     */
    public static final String ZyWALL2 = TelveTorType.ZYWALL2.getLabel();
    
    public static final String ZyWALL2X = TelveTorType.ZYWALL2X.getLabel();
    
    public static final String ZyWALL10W = "ZyWALL10W";
    
    public static final String ZyWALL30W = TelveTorType.ZYWALL30W.getLabel();
    
    public static final String ZyWALL35 = TelveTorType.ZYWALL35.getLabel();
    
    public static final String ZyWALL5 = TelveTorType.ZYWALL5.getLabel();
    
    public static final String ZyWALL70 = TelveTorType.ZYWALL70.getLabel();
    
    public static final String P652HW31 = TelveTorType.ADSLP652HW31.getLabel();
    
    public static final String P652HW33 = TelveTorType.ADSLP652HW33.getLabel();
    
    public static final String P652HW37 = TelveTorType.ADSLP652HW37.getLabel();
    
    /**
     * The page and state keys below hold full names rather than short words.
     */
    public static final String PAGE_LOAD_BB = "com.telvetor.vantage.web.commons.util.PAGE_LOAD_BB";
    
    public static final String PAGE_EDIT_BB ="com.telvetor.vantage.web.commons.util.PAGE_EDIT_BB";
    
    public static final String PAGE_COMMON_CONFIG ="com.telvetor.vantage.web.commons.util.PAGE_COMMON_CONFIG";
    
    public static final String PAGE_NULL_CONFIG ="com.telvetor.vantage.web.commons.util.PAGE_NULL_CONFIG";
    
    public static final String TAB_KEY = "com.telvetor.vantage.web.commons.util.TAB" ;
    
    public static final String BB_KEY = "com.telvetor.vantage.web.commons.util.BB";
    public static final String PAGE_STATE_KEY = "com.telvetor.vantage.web.commons.util.STATE";

}
