/*
 * Saves and shows one configuration page, passing the fixed code 32 with the device id from getDi.
 * startPart records the requested page type, which defaults to "General", in the session.
 * saveConfiguration hands the submitted form to a service created through the servlet context's
 * IServiceFactory. getTabDynaBean asks that service for the current values as a DynaBean. The
 * service class is found by name once and then reused from a static field.
 */
package com.telvetor.vantage.web.controller.config.wan;

import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.wan.IZWANDialBackupService;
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
 * ZWANDialBackupAction
 */
public class ZWANDialBackupAction extends ConfigurationAction {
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
     * Stores {"type": value} as the session attribute "WANParam". Unlike the other pages, the
     * default here is "General", used when the request has no "type" parameter. Returns null.
     */
    public ActionForward startPart(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        Hashtable tab = new Hashtable();
		String type= new String("General");
		if (request.getParameter("type") != null) type = request.getParameter("type");
		tab.put("type",type);
		getSession().setAttribute("WANParam",tab);
		
		return null;
    }
    
    public ActionForward saveConfiguration(ActionForm form) throws Exception {
    	
    	ActionMapping mapping = this.getMapping();
		// di must parse as a long; new Long(di) throws NumberFormatException otherwise.
		String di = this.getDi();

  		// A missing factory attribute leaves servicefactrory null and causes a
  		// NullPointerException on the next line.
  		IServiceFactory servicefactrory = (IServiceFactory) servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
	    // Class.forName runs only while zwanDialBackupServiceImplClass is still null.
	    IService service = servicefactrory.createService(zwanDialBackupServiceImplClass == null ? zwanDialBackupServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.wan.ZWANDialBackupServiceImpl") : zwanDialBackupServiceImplClass);
		((IZWANDialBackupService) service).editConfiguration(new Long(di),32, form);
	   
        // Any exception from editConfiguration propagates before this forward is reached.
        return mapping.findForward("success");
    }

    public void editBBConfiguration(ActionForm form) throws Exception {	
    }
    
    public DynaBean getTabDynaBean() throws Exception{
		String di = this.getDi();
  		IServiceFactory servicefactrory = (IServiceFactory) servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
	    IService service = servicefactrory.createService(zwanDialBackupServiceImplClass == null ? zwanDialBackupServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.wan.ZWANDialBackupServiceImpl") : zwanDialBackupServiceImplClass);
		// Reads with code 32, matching the write in saveConfiguration.
		return ((IZWANDialBackupService) service).getTabDynaBean(new Long(di),32);
	   
    }
    
    public DynaBean getBBDynaBean() throws Exception{ 	
    	// No bean is produced, and saveAsBB and editBBConfiguration have empty bodies.
    	return null;
    }
    
//-------------------------------------------------------------------------------------
// Internel helpers.
//-------------------------------------------------------------------------------------
	static Class zwanDialBackupServiceImplClass;

	/**
	 * Lets the lookup be written inline without a throws clause by rethrowing as
	 * NoClassDefFoundError.
	 */
	static Class classForName(String name) { try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
}
