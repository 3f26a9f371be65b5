/*
 * Controls a configuration page whose service calls all carry the fixed code 41. startPart either
 * forwards to "/Config/WAN/configWAN.do" or stores the page type in the session. saveConfiguration
 * writes the form through the service and turns an error of code 7 into a form error.
 * getDynaBeanFinally copies the request's mode and encapsulation into the form and the session.
 * getTabDynaBean reads the current values back. The service class is loaded by name once and
 * cached in a static field.
 */
package com.telvetor.vantage.web.controller.config.wan;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.commons.util.Utils;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.wan.IPWANSetupService;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 *
 * PWANSetupAction
 */
public class PWANSetupAction extends ConfigurationAction {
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

    public ActionForward startPart(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // nt must not be null, because the equals calls below would throw NullPointerException.
        String nt = this.getNt();

        // Only the exact, case-sensitive values "ZYWALL" and "ZYAIR" take this branch.
        if (nt.equals("ZYWALL") || nt.equals("ZYAIR")) {
            log.debug("Leave ZWANAction.execute");
            // A forward built from a path alone, so the request is forwarded rather than
            // redirected and "WANParam" is not updated.
            return new ActionForward("/Config/WAN/configWAN.do");
        } else {
            // Any other nt stores "type" under "WANParam", with "PSetup" as the default when no
            // parameter was sent.
            Hashtable tab = new Hashtable();
            String type= new String("PSetup");
            if (request.getParameter("type") != null) type = request.getParameter("type");
            tab.put("type",type);
            getSession().setAttribute("WANParam",tab);

            return null;
        }
    }

    public ActionForward saveConfiguration(ActionForm form) throws Exception {
    	
    	ActionMapping mapping = this.getMapping();
		// di is parsed with new Long inside the try, but the catch below handles only
		// WebException, so a NumberFormatException from a bad di propagates.
		String di = this.getDi();

  		IServiceFactory servicefactrory = (IServiceFactory) servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
	    // Caches the loaded class in pwanSetupServiceImplClass on the first call.
	    IService service = servicefactrory.createService(pwanSetupServiceImplClass == null ? pwanSetupServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.wan.PWANSetupServiceImpl") : pwanSetupServiceImplClass);
	    
		// Only WebException is caught; any other exception from editConfiguration propagates.
		try{
			((IPWANSetupService) service).editConfiguration(new Long(di),41, form);
		}
		catch (WebException webExcep){
			// Report an ISP name that conflicts with a WLAN local user (error code 7).
			ActionErrors errors = new ActionErrors();
			Vector errVector = webExcep.getExceptionVector();
			Iterator i = errVector.iterator();
			ErrorInfo errInfo;
			// Only the first ErrorInfo is ever examined, because both branches leave the loop.
			// Code 7 saves the error and breaks, and any other code rethrows. An empty vector
			// skips the loop, so the exception is dropped and the method still forwards to
			// "success".
			while (i.hasNext()) {
				errInfo = (ErrorInfo) i.next();
				if (errInfo.getErrCode() == 7) {
					log.debug("the exception "+webExcep.getMessage()+"is because of isp name conflict with wlan localuser.");
					errors.add("error.pwan.ispname.conflcit", new ActionError("error.pwan.ispname.conflcit"));
					// The error is saved on the current request, so the "success" forward below
					// carries it.
					Utils.saveErrors(getRequest(), errors);
					break;
				} else {
					// Rethrows the original WebException, with its full error vector, as soon as
					// the first entry is not code 7.
					throw webExcep;
				}
			}
        }
	  
        // Reached on a normal save, on code 7, and when the error vector is empty.
        return mapping.findForward("success");
    }

    public void editBBConfiguration(ActionForm form) throws Exception {
    	
    }
    
    public DynaBean getTabDynaBean() throws Exception{
    	
		String di = this.getDi();
  		IServiceFactory servicefactrory = (IServiceFactory) servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
	    IService service = servicefactrory.createService(pwanSetupServiceImplClass == null ? pwanSetupServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.wan.PWANSetupServiceImpl") : pwanSetupServiceImplClass);
		// Uses code 41, the same code as saveConfiguration.
		return ((IPWANSetupService) service).getTabDynaBean(new Long(di),41);
	   
	   
		
    }
    
    /**
     * Copies the request's numeric mode and encapsulation into the form and stores the form's
     * values in the session as "pMode" and "pEncap".
     */
    public ActionForward getDynaBeanFinally(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		String pMode =null;
		String pEncap =null;
		// new Byte accepts only -128 to 127. For example, pMode "3" sets mode to 3, while "200" or
		// "abc" throws NumberFormatException before the session is touched.
		if (request.getParameter("pMode") != null) {
			pMode = request.getParameter("pMode");
			((DynaActionForm) form).set("mode", new Byte(pMode));
		}
		if (request.getParameter("pEncap") != null) {
			pEncap = request.getParameter("pEncap");
			((DynaActionForm) form).set("encapsulation", new Byte(pEncap));
		}

		// The session receives the form's values even when no parameter was sent, so earlier form
		// contents, or null, end up in the session.
		HttpSession session = getSession();
		session.setAttribute("pMode",((DynaActionForm) form).get("mode"));
		session.setAttribute("pEncap",((DynaActionForm) form).get("encapsulation"));
	
		// The casts only succeed if the form properties hold Byte values or null.
		log.debug("pEncap:"+(Byte)session.getAttribute("pEncap"));
		log.debug("pMode:"+(Byte)session.getAttribute("pMode"));
		
		return mapping.findForward("success");
		
	}
    
    public DynaBean getBBDynaBean() throws Exception{
    	
    	// Always null for this page.
    	return null;
    	
    }
//-------------------------------------------------------------------------------------
// Internel helpers.
//-------------------------------------------------------------------------------------
	static Class pwanSetupServiceImplClass;

	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError, an unchecked Error.
	 */
	static Class classForName(String name) { try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
}
