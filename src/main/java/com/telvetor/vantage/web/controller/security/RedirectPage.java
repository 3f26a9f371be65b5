/*
 * Holds one static URI string that can be shared, starting empty.
 */
package com.telvetor.vantage.web.controller.security;

public class RedirectPage {
    public static String URI = "";

    public RedirectPage() {
    }
}
