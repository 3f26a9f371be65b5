/*
 * Struts action that hands each request to a PWAN service implementation. It reads a service
 * factory from the servlet context and asks it for a service built from an implementation class.
 * That class is loaded by name on the first call and kept in a static field. The ActionForward the
 * service returns goes straight back to Struts.
 */
package com.telvetor.vantage.web.controller.config.wan;

import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.wan.IPWANService;
import com.telvetor.vantage.web.services.IServiceFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 *
 * PWANAction
 *
 */
public class PWANAction extends Action {
//-------------------------------------------------------------------------------------
// Public methods.
//-------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------
    // For Struts. 
    //
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The factory is stored under the fully qualified name of IServiceFactory; if that
        // attribute is absent, the next line throws NullPointerException.
        IServiceFactory servicefactrory = (IServiceFactory) servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
        // The assignment inside the conditional caches the loaded Class, so later requests skip
        // the lookup.
        IService service = servicefactrory.createService(pwanServiceImplClass == null ? pwanServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.wan.PWANServiceImpl") : pwanServiceImplClass);

        // The cast requires the factory's service to implement IPWANService, otherwise a
        // ClassCastException is thrown.
        return ((IPWANService)service).execute(mapping, form, request, response);
    }

//-------------------------------------------------------------------------------------
// Internel helpers.
//-------------------------------------------------------------------------------------
	static Class pwanServiceImplClass;

	/**
	 * Wraps the checked ClassNotFoundException in an Error, so execute needs no catch; only the
	 * message is kept, not the cause.
	 */
	static Class classForName(String name) { try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
}
