/*
 * Drives the LAN VPN IP configuration page, choosing between load and save from the request's
 * actionType. execute1 first clears the MAC-lock checkbox, then reads the device id from a
 * Hashtable stored in the session under "param". It then calls getConfiguration or
 * setConfiguration with config code 15, prints selected form fields, and forwards to "success". A
 * session without that Hashtable, or with a non-numeric deviceId, makes execute1 throw before any
 * service call. Save errors reach the caller, while load errors are only logged.
 */
package com.telvetor.vantage.web.controller.config.lan;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.config.lan.ConfigLANVPNIPServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.lan.IConfigLANVPNIPService;
import com.telvetor.vantage.web.commons.BaseAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/** LAN VPN IP configuration action
 */

public final class ConfigLANVPNIPAction extends BaseAction {

	Logger logger = Logger.getLogger(ConfigIPAliasAction.class);	

	/**
	 * This is LAN VPN IP Configuration Controller for MVC HTML pattern.
	 */
	public ConfigLANVPNIPAction() {
	}
	
        public ActionForward execute1(ActionMapping mapping,
                               ActionForm      form,
                               HttpServletRequest  request,
                               HttpServletResponse response)
        throws Exception {

	        // An unchecked HTML checkbox sends no parameter, so without this reset the form would
	        // keep an earlier true value and save it.
	        resetBool(request, (DynaActionForm) form);
	        String actionType=request.getParameter("actionType");
	        HttpSession session = request.getSession();
		String nodeType = (String) ((Hashtable)session.getAttribute("param")).get("nodeType");
		// The id is held as a String and converted with new Long, which throws
		// NumberFormatException on null or non-numeric text.
		String deviceID = (String) ((Hashtable)session.getAttribute("param")).get("deviceId");
		// A missing or empty actionType means load. Any value other than get or save, such as
		// "delete", runs neither branch and just prints the form and forwards.
		if (actionType==null || actionType.equals(""))
                	actionType="get";
                if (actionType.equals("get")){
                        getConfiguration(request, (DynaActionForm) form, new Long(deviceID), 15);
                }else if (actionType.equals("save")){
                        setConfiguration(request, (DynaActionForm) form, new Long(deviceID), 15);
                }
		// Runs after either branch, so it shows the loaded values or the values just saved.
		testForm((DynaActionForm) form);
	        return (mapping.findForward("success"));
        }

	/**
	 * Writes seven form fields to standard output. DynaActionForm.get throws
	 * IllegalArgumentException if any of these names is not a property of the form.
	 */
	protected void testForm(DynaActionForm theForm){
		System.out.println ("ipAddress=" + theForm.get("ipAddress"));
		System.out.println ("subnetMask=" + theForm.get("subnetMask"));
		System.out.println ("disableMacLock=" + theForm.get("disableMacLock"));
		System.out.println ("hostMACAddr=" + theForm.get("hostMACAddr"));
		System.out.println ("hostIPAddr=" + theForm.get("hostIPAddr"));
		System.out.println ("primaryDNS=" + theForm.get("primaryDNS"));
		System.out.println ("secondaryDNS=" + theForm.get("secondaryDNS"));
	}
	
	protected void resetBool(HttpServletRequest request, DynaActionForm form){
		if (request.getParameter("disableMacLock")==null){
			form.set("disableMacLock", Boolean.FALSE);
		}
	}

        /**
         * Saves the form through the VPN IP service and rethrows any failure after logging it with
         * its stack trace.
         */
        protected void setConfiguration(HttpServletRequest request, DynaActionForm form, Long deviceID, int config) throws Exception {
                try {
                        IServiceFactory factory = (IServiceFactory) this.servlet.getServletContext().
                        	getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
                        IService service = factory.createService(ConfigLANVPNIPServiceImpl.class);
                        ((IConfigLANVPNIPService)service).setConfigData(form,deviceID, config);
                } catch ( WebException web ) {
			logger.error("WebException occurs  " + web.getMessage(), web);
			throw web;
                } catch ( Exception e ) {
			logger.error("Exception occurs  " + e.getMessage(), e);
			throw e;
		}
        }
        /**
         * Loads the stored configuration and copies it onto the form. Any failure is logged and
         * swallowed, so execute1 still forwards to "success" with the form unchanged.
         */
        protected void getConfiguration(HttpServletRequest request, DynaActionForm form, Long deviceID, int config){
                try {
                        IServiceFactory factory = (IServiceFactory) this.servlet.getServletContext().
                                getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
                        IService service = factory.createService(ConfigLANVPNIPServiceImpl.class);
                        DynaBean dbean = ((IConfigLANVPNIPService)service).getConfigData(deviceID, config);
			// Copies each property of the returned bean onto the form property of the same name.
			BeanUtils.copyProperties(form, dbean);
                } catch ( WebException web ) {
			logger.error("WebException occurs  " + web.getMessage(), web);
                } catch ( Exception e ) {
			logger.error("Exception occurs  " + e.getMessage(), e);
		}
        }

}
