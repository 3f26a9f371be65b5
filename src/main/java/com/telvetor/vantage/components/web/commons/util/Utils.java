package com.telvetor.vantage.components.web.commons.util;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;

/**
 * Helpers of the web components.
 */
public class Utils {

    /** keeps the errors in the request for html:errors, as Action.saveErrors does */
    public static void saveErrors(HttpServletRequest request, ActionErrors errors) {
        if (errors == null || errors.isEmpty()) {
            request.removeAttribute(Globals.ERROR_KEY);
        } else {
            request.setAttribute(Globals.ERROR_KEY, errors);
        }
    }
}
