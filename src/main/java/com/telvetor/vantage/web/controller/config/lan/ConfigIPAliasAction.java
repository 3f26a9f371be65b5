/*
 * Handles LAN IP alias configuration requests in Struts by handing each one to a service object.
 * The action gets a service factory from the servlet context, asks it for the IP alias service,
 * and returns whatever forward that service's execute produces.
 */
package com.telvetor.vantage.web.controller.config.lan;

import com.telvetor.vantage.components.web.impl.config.lan.ConfigLANIPAliasServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.lan.IConfigLANIPAliasService;
import com.telvetor.vantage.web.services.IServiceFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/** LAN IP Alias configuration action
 */

public final class ConfigIPAliasAction extends Action {
	
	Logger logger = Logger.getLogger(ConfigIPAliasAction.class);	

	/**
	 * This is LAN IP Alias Configuration Controller for MVC HTML pattern.
	 */
	public ConfigIPAliasAction() {
	}

        /**
         * The factory must already be stored in the servlet context under its interface's full
         * name; if it is missing, the lookup gives null and the factory call throws.
         */
        public ActionForward execute(ActionMapping mapping,
                               ActionForm      form,
                               HttpServletRequest  request,
                               HttpServletResponse response)
        throws Exception {

        	//init factory class
                IServiceFactory factory = (IServiceFactory) this.servlet.getServletContext().
                        getAttribute("com.telvetor.vantage.web.services.IServiceFactory");

                // The service is requested by its implementation class and then cast to the
                // interface, so a factory that returns another type causes a ClassCastException.
                IService service = factory.createService(ConfigLANIPAliasServiceImpl.class);

                //execute the service implementation
                return ((IConfigLANIPAliasService)service).execute(mapping, form, request, response);
        }
}
