/*
 * Reads and saves device mode settings through the device mode service. Both calls pass the device
 * id from getDi together with the fixed value 135.
 */
package com.telvetor.vantage.web.controller.config.general;

import com.telvetor.vantage.components.web.impl.config.general.DeviceModeServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.general.IDeviceModeService;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class BridgeAction extends ConfigurationAction {
        private Logger      log = Logger.getLogger(getClass());

        public ActionForward saveConfiguration(ActionForm form)
                throws Exception {
                // The mapping and device id come from state held by ConfigurationAction, so they
                // must be set before this method is called.
                ActionMapping mapping = getMapping();
                String di = getDi();
                
    			// A new device mode service is created through the factory stored in the servlet
    			// context, and it is cast to IDeviceModeService for the call.
    			IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
    			IService serviceImpl = factory.createService(DeviceModeServiceImpl.class);

                ((IDeviceModeService)serviceImpl).editConfiguration(new Long(di),
                        135, form);
                // Forwards to "success" once editConfiguration returns; any exception it throws
                // propagates to the caller.
                return mapping.findForward("success");
        }

        public DynaBean getTabDynaBean() throws Exception {
                String di = getDi();
                
    			IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
    			IService serviceImpl = factory.createService(DeviceModeServiceImpl.class);

                // Returns the settings bean for the same device id and value 135 that
                // saveConfiguration writes.
                return ((IDeviceModeService)serviceImpl).getTabDynaBean(new Long(di),
                        135);
        }
}
