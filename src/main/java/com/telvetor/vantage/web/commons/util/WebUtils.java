package com.telvetor.vantage.web.commons.util;

import com.telvetor.vantage.components.web.commons.WebException;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

/**
 * Helpers shared by the actions.
 */
public class WebUtils {
    private static final WebUtils instance = new WebUtils();

    public static WebUtils getInstance() {
        return instance;
    }

    /** the last part of a tree object path ("/root/folder/name" gives "name") */
    public static String stripObjectPath(String objectPath) {
        return objectPath.substring(objectPath.lastIndexOf('/') + 1);
    }

    /** adds the error of message key errCode (with its arguments) under property to the request's errors */
    public void processException(HttpServletRequest request, WebException we, String errCode, Object[] values,
            String property) {
        ActionErrors errors = (ActionErrors) request.getAttribute(Globals.ERROR_KEY);
        if (errors == null) {
            errors = new ActionErrors();
        }
        errors.add(property, new ActionError(errCode, values));
        request.setAttribute(Globals.ERROR_KEY, errors);
    }
}
