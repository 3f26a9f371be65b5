package com.telvetor.vantage.web.commons.util;

/**
 * Helpers shared by the actions.
 */
public class WebUtils {

    /** the last part of a tree object path ("/root/folder/name" gives "name") */
    public static String stripObjectPath(String objectPath) {
        return objectPath.substring(objectPath.lastIndexOf('/') + 1);
    }
}
