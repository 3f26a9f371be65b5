/*
 * Saves and shows one configuration page for the device returned by getDi, passing the fixed code
 * 43 on every call. startPart first stores the requested page type in the session.
 * saveConfiguration then sends the submitted form to a service that IServiceFactory creates, and
 * getTabDynaBean reads the page's values back from the same kind of service as a DynaBean. Both
 * methods share one static field that holds the service class once it has been loaded by name.
 */
package com.telvetor.vantage.web.controller.config.wan;

import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.wan.IPWANAdvancedBackupService;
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
 * PWANAdvancedBackupAction
 */
public class PWANAdvancedBackupAction extends ConfigurationAction {
//-------------------------------------------------------------------------------------
// Private constant.
//-------------------------------------------------------------------------------------
    private Logger log = Logger.getLogger(this.getClass());
    
//-------------------------------------------------------------------------------------
// Public methods.
//-------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------
    // For GUI.   
    //
    public void saveAsBB(ActionMapping mapping, ActionForm form, HttpServletRequest request) throws Exception {
    }

    /**
     * Stores a Hashtable under the session key "WANParam" with one entry, "type", taken from the
     * request parameter or set to "PSetup" when the parameter is absent. The value is never null,
     * which matters because Hashtable rejects null values. The method returns null instead of a
     * forward.
     */
    public ActionForward startPart(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        Hashtable tab = new Hashtable();
		String type= new String("PSetup");
		if (request.getParameter("type") != null) type = request.getParameter("type");
		tab.put("type",type);
		getSession().setAttribute("WANParam",tab);
		
		return null;

    }
    
    public ActionForward saveConfiguration(ActionForm form) throws Exception {
    	
    	ActionMapping mapping = this.getMapping();
		// di must hold a decimal number, because new Long(di) below throws NumberFormatException
		// when di is null or not numeric.
		String di = this.getDi();

  		// The factory is read from the servlet context under the interface's class name. If
  		// nothing was stored there, the next line fails with a NullPointerException.
  		IServiceFactory servicefactrory = (IServiceFactory) servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
	    // The first call loads the class by name and stores it in the static field, and later
	    // calls reuse the stored class.
	    IService service = servicefactrory.createService(pwanAdvancedBackupServiceImplClass == null ? pwanAdvancedBackupServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.wan.PWANAdvancedBackupServiceImpl") : pwanAdvancedBackupServiceImplClass);
		((IPWANAdvancedBackupService) service).editConfiguration(new Long(di),43, form);
	   
        // Reached only when editConfiguration returns normally; an exception from the service
        // skips this forward and propagates.
        return mapping.findForward("success");

    }

    public void editBBConfiguration(ActionForm form) throws Exception {
    	
    }
    
    public DynaBean getTabDynaBean() throws Exception{
    	
		String di = this.getDi();
  		IServiceFactory servicefactrory = (IServiceFactory) servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
	    IService service = servicefactrory.createService(pwanAdvancedBackupServiceImplClass == null ? pwanAdvancedBackupServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.wan.PWANAdvancedBackupServiceImpl") : pwanAdvancedBackupServiceImplClass);
		// Uses the same cached service class and the same code 43 as saveConfiguration, so reads
		// and saves pass identical arguments.
		return ((IPWANAdvancedBackupService) service).getTabDynaBean(new Long(di),43);
	   
	   
		
    }
    
    public DynaBean getBBDynaBean() throws Exception{
    	
    	// Always returns null, in line with saveAsBB and editBBConfiguration, which have empty
    	// bodies.
    	return null;
    	
    }
//-------------------------------------------------------------------------------------
// Internel helpers.
//-------------------------------------------------------------------------------------
	static Class pwanAdvancedBackupServiceImplClass;

	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError, so callers need no throws clause
	 * and a missing class surfaces as an Error that catch (Exception) blocks do not catch.
	 */
	static Class classForName(String name) { try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
}
