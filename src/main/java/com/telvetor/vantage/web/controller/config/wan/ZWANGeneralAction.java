/*
 * Struts action for the WAN general settings page of one device. startPart sends a device whose
 * type string is PRESTIGE to a separate WAN setup action and otherwise records the chosen tab in
 * the session. saveConfiguration, editBBConfiguration and getTabDynaBean each fetch the service
 * factory from the servlet context and hand off to the same WAN general service with section code
 * 35. The service class is found by reflection on first use and cached in a static field that all
 * instances share. saveAsBB has an empty body and getBBDynaBean returns null.
 */
package com.telvetor.vantage.web.controller.config.wan;

import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.wan.IZWANGeneralService;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 
 * For ZyWALL Wan General configuration.
 * 
 */
public class ZWANGeneralAction extends ConfigurationAction {
    private Logger log = Logger.getLogger(this.getClass());
    
    /*
     * (non-Javadoc)
     * @see com.telvetor.vantage.web.controller.config.ConfigurationAction#saveAsBB(org.apache.struts.action.ActionMapping,
     *      org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest)
     */
    public void saveAsBB(ActionMapping mapping, ActionForm form,
            HttpServletRequest request) throws Exception {
    }
    
    /*
     * (non-Javadoc)
     * @see com.telvetor.vantage.web.controller.config.ConfigurationAction#startPart(org.apache.struts.action.ActionMapping,
     *      org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    public ActionForward startPart(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // get device type
        String nt = getNt();

        // equals is called on getNt()'s result, so a null device type would throw
        // NullPointerException here. A PRESTIGE device skips the tab setup below and returns its
        // own forward.
        if (nt.equals("PRESTIGE")) {
            return new ActionForward(
                    "/Config/WAN/configWANPSetup.do");
        }

        // get type
        Hashtable tab = new Hashtable();
        // default is 'General' tab name
        String type = new String("General");
        // With no type parameter the tab stays General. For a request with type=Advanced the
        // stored map becomes {type=Advanced}.
        if (request.getParameter("type") != null) {
            type = request.getParameter("type");
        }
        tab.put("type", type);
        // setAttribute replaces any earlier WANParam value in this session. The IP and ISP actions
        // write the same key in the same shape.
        this.getSession().setAttribute("WANParam", tab);
        // A null result gives no forward of its own, unlike the PRESTIGE branch above.
        return null;
    }
    
    /*
     * (non-Javadoc)
     * @see com.telvetor.vantage.web.controller.config.ConfigurationAction#saveConfiguration(org.apache.struts.action.ActionForm)
     */
    public ActionForward saveConfiguration(ActionForm form) throws Exception {
        ActionMapping mapping = this.getMapping();
        // getDi() yields the device id as a string. new Long(di) below throws
        // NumberFormatException if that string is not a decimal number.
        String di = this.getDi();
        IServiceFactory serviceFactory = (IServiceFactory) this.servlet
                .getServletContext().getAttribute(
                        "com.telvetor.vantage.web.services.IServiceFactory");
        // The ternary fills the static cache on the first call, so later calls skip Class.forName.
        // 35 is the section code this class passes to the WAN general service in all three service
        // calls.
        IService service = serviceFactory
                .createService(zwanGeneralServiceImplClass != null ? zwanGeneralServiceImplClass
                        : (zwanGeneralServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.wan.ZWANGeneralServiceImpl")));
        ((IZWANGeneralService) service).editConfiguration(new Long(di),
                35, form);
        // The success forward comes from the mapping returned by getMapping(), since this method
        // receives no mapping parameter.
        return mapping.findForward("success");
    }
    
    /*
     * (non-Javadoc)
     * @see com.telvetor.vantage.web.controller.config.ConfigurationAction#editBBConfiguration(org.apache.struts.action.ActionForm)
     */
    public void editBBConfiguration(ActionForm form) throws Exception {
        // The id from getBbid() is parsed to Long the same way as the device id, so a non-numeric
        // value throws NumberFormatException.
        String bbid = this.getBbid();
        IServiceFactory serviceFactory = (IServiceFactory) this.servlet
                .getServletContext().getAttribute(
                        "com.telvetor.vantage.web.services.IServiceFactory");
        IService service = serviceFactory
                .createService(zwanGeneralServiceImplClass != null ? zwanGeneralServiceImplClass
                        : (zwanGeneralServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.wan.ZWANGeneralServiceImpl")));
        ((IZWANGeneralService) service).editBBConfiguration(new Long(bbid),
                35, form);
    }
    
    /*
     * (non-Javadoc)
     * @see com.telvetor.vantage.web.controller.config.ConfigurationAction#getTabDynaBean()
     */
    public DynaBean getTabDynaBean() throws Exception {
        String di = this.getDi();
        IServiceFactory serviceFactory = (IServiceFactory) this.servlet
                .getServletContext().getAttribute(
                        "com.telvetor.vantage.web.services.IServiceFactory");
        IService service = serviceFactory
                .createService(zwanGeneralServiceImplClass != null ? zwanGeneralServiceImplClass
                        : (zwanGeneralServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.wan.ZWANGeneralServiceImpl")));
        // The bean is returned exactly as the service builds it, with no field conversion.
        return ((IZWANGeneralService) service).getTabDynaBean(new Long(
                di), 35);
    }
    
    /*
     * (non-Javadoc)
     * @see com.telvetor.vantage.web.controller.config.ConfigurationAction#getBBDynaBean()
     */
    public DynaBean getBBDynaBean() throws Exception {
        return null;
    }

    // implClass
    static Class zwanGeneralServiceImplClass;

    /**
     * The checked ClassNotFoundException is wrapped in the unchecked NoClassDefFoundError so the
     * lookup can sit inside the ternary expressions above. The new error keeps only the message,
     * not the original exception as its cause.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
