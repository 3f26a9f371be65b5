package com.telvetor.vantage.web.commons;

import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Menu hook (menu rules zywall5mode and checkzw5mode): reads the operating
 * mode of the session's device (tab 134, 0 router, 1 bridge; only a ZyWALL5
 * has one), keeps it as param.deviceMode and returns it.
 */
public class ZW5ModeMenu {

    public Byte check(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) {
        Hashtable param = (Hashtable) request.getSession(false).getAttribute("param");
        Byte mode = new Byte((byte) 0);
        if ("ZyWALL5".equals(param.get("deviceType"))) {
            IServiceFactory factory = (IServiceFactory) request.getSession(false).getServletContext()
                    .getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
            try {
                mode = (Byte) ((IConfigurationService) factory.createService(IConfigurationService.class))
                        .getTabDynaBean(new Long((String) param.get("deviceId")), 134).get("mode");
            } catch (Exception e) {
                // no mode saved yet: router
            }
        }
        param.put("deviceMode", mode);
        return mode;
    }
}
