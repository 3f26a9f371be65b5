package com.telvetor.vantage.web.commons.util;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.web.commons.Menu;
import com.telvetor.vantage.web.commons.MenuMgr;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;

/**
 * Helpers shared by the actions.
 */
public class WebUtils {
    private static final WebUtils instance = new WebUtils();
    private static MenuMgr menuMgr;

    public static WebUtils getInstance() {
        return instance;
    }

    /** the forward path of the menu item with that uid (CATEGORY.ITEM) */
    public static String getMenuForwardPath(String uid) {
        try {
            return menuMgr.newMenuInstance(null).getItem(new StringTokenizer(uid, ".")).getForward();
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public static void setMenuMgr(MenuMgr mgr) {
        menuMgr = mgr;
    }

    /** the bean's properties as text, for the log */
    public static String convertDynaBean(DynaBean bean) {
        if (bean == null) {
            return "null";
        }
        StringBuffer text = new StringBuffer("{");
        DynaProperty[] props = bean.getDynaClass().getDynaProperties();
        for (int i = 0; i < props.length; i++) {
            text.append(i == 0 ? "" : ", ").append(props[i].getName()).append('=').append(bean.get(props[i].getName()));
        }
        return text.append('}').toString();
    }

    /** the last part of a tree object path ("/root/folder/name" gives "name") */
    public static String stripObjectPath(String objectPath) {
        return objectPath.substring(objectPath.lastIndexOf('/') + 1);
    }

    /** shows the server's errors on the page: error.config.fail with the code, for the configuration tab given */
    public void processException(HttpServletRequest request, WebException e, int tabId) {
        ActionErrors errors = new ActionErrors();
        for (Iterator i = e.getExceptionVector().iterator(); i.hasNext(); ) {
            errors.add("commonE", new ActionError("error.config.fail", String.valueOf(((ErrorInfo) i.next()).getErrCode())));
        }
        request.setAttribute(Globals.ERROR_KEY, errors);
    }

    /** reads the device's operating mode into the session's menu again (menu rule zywall5mode) */
    public void refreshMenuMode(HttpServletRequest request) {
        Vector param = new Vector();
        param.add(null);
        param.add(null);
        param.add(request);
        param.add(null);
        ((Menu) request.getSession().getAttribute(Menu.objectName)).executeRule("zywall5mode", param);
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

    /** a random string of len hexadecimal digits (keys of a new VPN tunnel) */
    public static String createHexString(int len) {
        StringBuffer hex = new StringBuffer();
        java.util.Random random = new java.security.SecureRandom();
        for (int i = 0; i < len; i++) {
            hex.append(Character.forDigit(random.nextInt(16), 16));
        }
        return hex.toString();
    }

    /** the beans with the tree path taken off their property (see stripObjectPath) */
    public static Object stripFullPath(java.util.Collection beans, String property) {
        for (Iterator i = beans.iterator(); i.hasNext(); ) {
            DynaBean bean = (DynaBean) i.next();
            bean.set(property, stripObjectPath((String) bean.get(property)));
        }
        return beans;
    }
}
