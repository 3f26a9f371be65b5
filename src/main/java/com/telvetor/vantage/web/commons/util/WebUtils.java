package com.telvetor.vantage.web.commons.util;

import com.telvetor.vantage.commons.BBType;
import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.web.commons.Menu;
import com.telvetor.vantage.web.commons.MenuMgr;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForward;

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

    /** the list of the building blocks of a category (0 device, 1 configuration, 2 component): its menu item's path */
    public static ActionForward getListBBForward(String cate) {
        return getListBBForward(Byte.parseByte(cate));
    }

    public static ActionForward getListBBForward(byte cate) {
        return new ActionForward(getMenuForwardPath(new String[] {"BB.DEVICE", "BB.CONFIGURATION", "BB.COMPONENT"}[cate]));
    }

    /** the configuration page of a configuration BB of that type (its label) */
    public String getBBForward(String bbType) {
        String[][] pages = {{"ZyWALL General", "/Config/General/configGeneralSystem.do"},
            {"Prestige General", "/Config/General/configGeneralSystem.do"}, {"ZyWALL LAN", "/Config/LAN/LAN.do"},
            {"Prestige LAN", "/Config/LAN/LAN.do"}, {"WLAN", "/Config/WLAN/Wireless.do"}, {"DMZ", "/Config/DMZ/configDMZ.do"},
            {"Log Setting", "/Config/logs/configGeneralLogSetting.do"}, {"Firewall", "/Config/Firewall/firewall.do"}};
        for (int i = 0; i < pages.length; i++) {
            if (pages[i][0].equals(bbType)) {
                return pages[i][1];
            }
        }
        return null;
    }

    public String getBBForward(BBType bbType) {
        return getBBForward(bbType.getLabel());
    }

    /** keeps an object (a page's form) in the session under that name */
    public static void insertObject(HttpServletRequest request, String name, Object object) {
        request.getSession().setAttribute(name, object);
    }

    /** a random string of len hexadecimal digits (keys of a new VPN tunnel) */
    public static String createHexString(int len) {
        StringBuffer hex = new StringBuffer();
        Random random = new SecureRandom();
        for (int i = 0; i < len; i++) {
            hex.append(Character.forDigit(random.nextInt(16), 16));
        }
        return hex.toString();
    }

    /** the beans with the tree path taken off their property (see stripObjectPath) */
    public static Object stripFullPath(Collection beans, String property) {
        for (Iterator i = beans.iterator(); i.hasNext(); ) {
            DynaBean bean = (DynaBean) i.next();
            bean.set(property, stripObjectPath((String) bean.get(property)));
        }
        return beans;
    }
}
