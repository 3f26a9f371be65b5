/*
 * Handles the LAN IP configuration page by handing every piece of work to a LAN IP service. Each
 * method reads the service factory from the servlet context, creates a fresh service, and passes
 * the Struts arguments through. The only state this action keeps is its logger. The factory
 * attribute must already be in the servlet context, because a missing one gives a
 * NullPointerException on the first factory call.
 */
package com.telvetor.vantage.web.controller.config.lan;

import com.telvetor.vantage.components.web.impl.config.lan.ConfigLANIPServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.lan.IConfigLANIPService;
import com.telvetor.vantage.web.services.IServiceFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public final class ConfigLANAction extends Action {
	Logger logger = Logger.getLogger(ConfigLANAction.class);
	
	/**
	 * This is the LAN configuration controller for MVC HTML pattern.
	 */
	public ConfigLANAction() {
	}

        public ActionForward execute(ActionMapping mapping,
                               ActionForm      form,
                               HttpServletRequest  request,
                               HttpServletResponse response)
        throws Exception {
        	logger.debug ("Enter ConfigLANAction.execute");
                //init factory class
                IServiceFactory factory = (IServiceFactory) this.servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
                // A new service instance is created on every request, so nothing carries over
                // between calls.
                IService service = factory.createService(ConfigLANIPServiceImpl.class);

                //execute the service implementation
                logger.debug ("Exit ConfigLANAction.execute");
                // The service chooses the forward. The exit message is logged before this call, so
                // it appears even when the service then throws.
                return ((IConfigLANIPService)service).execute(mapping, form, request, response);
        }
        /**
         * Writes the form's values for the given device and config code through the service; the
         * device and code are passed on unchanged.
         */
        protected void setConfigData(DynaActionForm form, Long deviceID, int config) throws Exception{
        	logger.debug ("Enter ConfigLANAction.setConfigData");
        	try {
                        IServiceFactory factory = (IServiceFactory) this.servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
                        IService service = factory.createService(ConfigLANIPServiceImpl.class);
                        ((IConfigLANIPService)service).setConfigData(form, deviceID, config);

                } catch ( Exception e ) {
                	logger.error ("Exception occurs !");                	
                	// The exception is rethrown after logging, so the caller still sees the
                	// failure.
                	throw e;
                }
                logger.debug ("Exit ConfigLANAction.setConfigData");
        }
	/**
	 * Loads stored values for the device into the form and returns the form the service gives
	 * back.
	 */
	protected DynaActionForm getConfigData(DynaActionForm form, Long deviceID, int config) throws Exception {
        	logger.debug ("Enter ConfigLANAction.getConfigData");
                try {
                        IServiceFactory factory = (IServiceFactory) this.servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
                        IService service = factory.createService(ConfigLANIPServiceImpl.class);  
                        // The parameter is replaced with the service's result, so the caller must
                        // use the returned form rather than the one it passed in.
                        form = ((IConfigLANIPService)service).getConfigData(form, deviceID, config);
                } catch ( Exception e ) {
                	// The exception is only logged, not rethrown, so on failure the method returns
                	// the form exactly as it was passed in.
                	logger.error ("Exception occurs !");
                }
                logger.debug ("Exit ConfigLANAction.getConfigData");
                return form;
        }
}
