package com.telvetor.vantage.web.commons;

import org.apache.log4j.Logger;

///
/// FieldConstantConvert 
///     provides function to convert between index value and defined tag 
///

public class FieldConstantConvert {

    private static Logger log = Logger.getLogger(FieldConstantConvert.class);

    /**
     * 
     * return tag value by the value of tag
     */
    public static Object getTagValue(String[] target, Object[] tag, String value)
    {
        // Lookup is by position: target[a] pairs with tag[a], so both arrays must be in the same
        // order. The first equal label wins, and a value with no match returns null.
        int length = target.length; 

        for(int a=0; a<length; a++) {
            if(target[a].equals(value))
                return tag[a];
        } // for(int a=0; a<length; a++) {

        return null;
    }


    /**
     * 
     * return index value by the specific index
     */
    public static String getLabelValue(String[] target, Object[] tag, Object value)
    {
        int length = target.length;

        // This overload loops over target's length and reads tag at the same index, so tag must be
        // at least as long as target.
        for(int a=0; a<length; a++) {
            log.debug("target[" + a + "] " + target[a]); 
            log.debug("value " + value);  
            if(tag[a].equals(value))
                return target[a];
        } // for(int a=0; a<length; a++) {

        return null;
    }



    /**
     * 
     * return index value by the specific index
     */
    public static String getLabelValue(String[] target, Byte[] tag, Byte value)
    {
        // The Byte, Integer and Boolean overloads loop over tag's length instead, so here target
        // must be at least as long as tag.
        int length = tag.length;

        for(int a=0; a<length; a++) {

            log.debug("target[" + a + "] " + tag[a]); 
            log.debug("value " + value);

            // equals compares by value, so a Byte built from "1" matches any other Byte holding 1,
            // even a different object.
            if(tag[a].equals(value))
                return target[a];
        } // for(int a=0; a<length; a++) {

        return null;
    }

    /**
     * 
     * return index value by the specific index
     */
    public static String getLabelValue(String[] target, Integer[] tag, Integer value)
    {
        int length = tag.length;

        for(int a=0; a<length; a++) {            
            log.debug("target[" + a + "] " + tag[a]); 
            log.debug("value " + value);
            
            if(tag[a].equals(value))
                return target[a];
        } // for(int a=0; a<length; a++) {

        return null;
    }
    
    /**
     * 
     * return index value by the specific index
     */
    public static String getLabelValue(String[] target, Boolean[] tag, Boolean value)
    {
        int length = tag.length;

        for(int a=0; a<length; a++) {            
            log.debug("target[" + a + "] " + tag[a]); 
            log.debug("value " + value);
            
            if(tag[a].equals(value))
                return target[a];
        } // for(int a=0; a<length; a++) {

        return null;
    }


    
    
    /**
     * These are parallel arrays: "block" maps to 0 and "forward" to 1. In logModeStr/logMode,
     * "None" maps to 0 up to "Both" at 3.
     */
    final public static String[] matchActionStr = {"block","forward"};
    final public static Byte[] matchAction = { 
                                new Byte("0"),
                                new Byte("1")
                                };

    final public static String[] logModeStr = {"None","Match","Not-Match","Both"};
    final public static Byte[] logMode = { 
                                new Byte("0"),
                                new Byte("1"),
                                new Byte("2"),
                                new Byte("3")
                                }; 
    
    /**
     * 
     * Constants of Boolean value
     * 
     */
    final public static String[] alertEnStr = {"Yes","No"};
    /**
     * "Yes" pairs with true and "No" with false.
     */
    final public static Boolean[] alertEn = {
            new Boolean(true),
            new Boolean(false)};
} // public class FieldConstantConvert
