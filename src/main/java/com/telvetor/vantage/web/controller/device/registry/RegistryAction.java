/*
 * Runs a multi-step device registration wizard as a Struts dispatch action, passing state between
 * requests through session attributes. unspecified routes each entry request to the owner list, to
 * step 2, or to the manual or import page. getowner lists owners in "allcustomers", and
 * associateowner then stores the chosen one's id as "ownerId". importdevice parses an upload into
 * "allimportdevices". register must run after these steps: it registers the checked imported
 * devices, or the manual form, adds tree nodes for them and stores the result as
 * "registeddevices".
 */
package com.telvetor.vantage.web.controller.device.registry;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.device.registry.RegistryServiceImpl;
import com.telvetor.vantage.components.web.impl.topology.TreeServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.device.registry.IRegistryService;
import com.telvetor.vantage.components.web.interfaces.topology.ITreeService;
import com.telvetor.vantage.web.commons.BaseAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Collection;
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

public class RegistryAction extends BaseAction {
    
    Logger log = Logger.getLogger(getClass());
    
    /**
     * Registers devices for the session owner; the absence of the "manual" request parameter
     * selects the import path, otherwise the manual form is used.
     */
    public ActionForward register(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception {
    	
    	log.debug("entry regsitryAction::register");
    	
    	DynaActionForm theForm = (DynaActionForm)form;
    	// Passes false, so no new session is created; the session attributes read below are
    	// expected to have been set by earlier wizard steps.
    	HttpSession session = request.getSession(false);
        try {

        	// Get service implementation
        	IServiceFactory serviceFactory = (IServiceFactory)servlet.getServletContext().getAttribute(
				      "com.telvetor.vantage.web.services.IServiceFactory");
        	IService serviceImpl = serviceFactory.createService(RegistryServiceImpl.class);
        	IService treeImpl = serviceFactory.createService(TreeServiceImpl.class);
        	Collection coll;

        	if(request.getParameter("manual") == null){  // import   
		    	Vector devices = (Vector)theForm.get("importselected");
		    	int length = devices.size();
		    	Vector selectedDevices = new Vector();
		    	// Checkbox i in "importselected" is paired with device i in "allimportdevices" by
		    	// position, so both lists must keep the order importdevice produced.
		    	for(int i=0; i<length; i++){
		    		// matches needs the whole string to match, so only the exact values "true" or
		    		// "on" count; e.g. [null, "on", "false"] selects only device 1.
		    		if((devices.elementAt(i) != null) && 
		    		  (((devices.elementAt(i).toString()).matches("true")) ||
		    			((devices.elementAt(i).toString()).matches("on")))){
		    			selectedDevices.add(new Vector((Collection)session.getAttribute("allimportdevices")).elementAt(i));
	        		}
		    	}
		    	// The owner id may be absent here if the user chose no owner in unspecified.
		    	coll = ((IRegistryService)serviceImpl).xmlImportRegister(((Long)session.getAttribute("ownerId")), selectedDevices);            
	            // The tree scope comes from the session's "param" table and decides where the new
	            // tree nodes go for both paths.
	            String scope = (String)((Hashtable)session.getAttribute("param")).get("scope");
		    	// The tree service result replaces the registration result, so the later paging
		    	// works on this collection.
		    	coll = ((ITreeService)treeImpl).addTreeNodesForDevices(coll, scope);
	        	session.setAttribute("registeddevices",coll);
	        	
			}else{ //manual
				
				// contactID is only set when an owner was selected; otherwise the form keeps its
				// submitted value.
				if(session.getAttribute("ownerId") != null){
					theForm.set("contactID", (Long)session.getAttribute("ownerId"));
				}
				// A missing encryptkey parameter is stored as an empty string rather than left
				// unset.
				if(request.getParameter("encryptkey") == null){
					theForm.set("encryptKey","");
				}else{
					theForm.set("encryptKey", request.getParameter("encryptkey"));
				}
				String scope = (String)((Hashtable)session.getAttribute("param")).get("scope");
				coll = ((IRegistryService)serviceImpl).manualRegister(theForm, scope); // registers the devices
				coll = ((ITreeService)treeImpl).addTreeNodesForDevices(coll, scope);
				session.setAttribute("registeddevices", coll);
			}    
        	
			//initialize page
        	initPage(form, "importselected", request,coll.size(), 15, "/Device/Registry/Registry.do?method=paging");
        	setForward("stepfinal");
        	// Flags to the final page that registration has just finished.
        	request.setAttribute("firstcomplete","true");
        	
        	return mapping.findForward("stepfinal");
        	
        }catch(WebException we){
        	ActionErrors errors = new ActionErrors();
        	// An exception object equal to 1 means a duplicate scope; it is reported on its own
        	// and the entry vector is not examined.
        	if((we.getExceptionObj() != null) && (((Integer)we.getExceptionObj()).intValue() == 1)){
    			errors.add("commonE", new ActionError("registry.error.scopedup"));
    			saveErrors(request, errors);
    			return mapping.findForward("fail");
    		}
        	Vector errVector = we.getExceptionVector();
        	Iterator errIterator = errVector.iterator();
        	// Each error entry adds its own message, so several failed devices give several
        	// messages.
        	while(errIterator.hasNext()){
        		ErrorInfo errInfo = (ErrorInfo)errIterator.next();
        		// Code 1 is only reported when the failing field is exactly "id"; code 57 passes
        		// the field name into the "not supported" message.
        		if((errInfo.getErrCode() == 1) && ((errInfo.getErrField()).matches("id"))){
        			errors.add("commonE", new ActionError("registry.error.id"));
        		}
        		if(errInfo.getErrCode() == 57){
        			errors.add("commonE", new ActionError("registry.error.notsupport",errInfo.getErrField()));
        		}
        	}
        	saveErrors(request, errors);
        	return mapping.findForward("fail");
        }
    }
  
        
    /**
     * Loads all owners without catching service errors and stores them where associateowner
     * indexes into them.
     */
    public ActionForward getowner(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception {
        	
  
        IServiceFactory serviceFactory = (IServiceFactory)servlet.getServletContext().getAttribute(
                           "com.telvetor.vantage.web.services.IServiceFactory");
        IService serviceImpl = serviceFactory.createService(RegistryServiceImpl.class);
        Collection coll = ((IRegistryService)serviceImpl).getOwner(); // read owner information
        HttpSession session = request.getSession(false);
        session.setAttribute("allcustomers",coll);
        
        // init page
        initPage(null, null, request, coll.size(), 15, "/Device/Registry/Registry.do?method=paging");
        setForward("owner");
        
        log.debug("leave regsitryAction::getowner");
        return mapping.findForward("owner");
	}
	    
    
    /**
     * Parses the uploaded device file and stores the device list for the selection page and for
     * register.
     */
    public ActionForward importdevice(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception {
    	try {

    		log.debug("entry regsitryAction::importdevice");
	        IServiceFactory serviceFactory = (IServiceFactory)servlet.getServletContext().getAttribute(
	                       "com.telvetor.vantage.web.services.IServiceFactory");
	        IService serviceImpl = serviceFactory.createService(RegistryServiceImpl.class);
	        // parse xml file and get the devices
	        Collection coll = ((IRegistryService)serviceImpl).importDevice((DynaBean)form);
	        HttpSession session = request.getSession(false);
	        session.setAttribute("allimportdevices",coll);
	        ((DynaActionForm)form).initialize(mapping);
	        // init page
	        initPage(form, "importselected", request, coll.size(), 15, "/Device/Registry/Registry.do?method=paging");
	        setForward("imports");
	        
	        return mapping.findForward("imports");
	        
       }catch(WebException we){
       	// Only the "xml-failed" case is turned into a form error that sends the user back to the
       	// import page; any other WebException propagates.
       	if(we.getExceptionInfo().equals("xml-failed")){
	    		ActionErrors errors = new ActionErrors();
	    		errors.add("commonE", new ActionError("registry.error.xmlinvalid"));
	    		saveErrors(request, errors);
	    		return mapping.findForward("import");
	    	}else{
	    		throw we;
	    	}
       }
    
    }
	    

    /**
     * The "selectedowner" parameter is a position in "allcustomers" as getowner stored it; e.g.
     * "2" stores the id of the third owner. It always forwards to step2, even if no owner was
     * selected.
     */
    public ActionForward associateowner(ActionMapping mapping,
	        ActionForm form,
	        HttpServletRequest request,
	        HttpServletResponse response)
	        throws Exception {
	     
	     log.debug("entry regsitryAction::associateowner");
	   
	    HttpSession session = request.getSession(false);
		Vector owners = new Vector((Collection)session.getAttribute("allcustomers")); 
		
		// associate the product to the admin selected owner
		if(request.getParameter("selectedowner") != null){
			session.setAttribute("ownerId", ((DynaBean)owners.elementAt(Integer.parseInt(request.getParameter("selectedowner")))).get("id")); 
		}
	
		return mapping.findForward("step2");
	}
	    
    /**
     * Entry point when no method is given; the form is reset first, and "owner" is checked before
     * "methods".
     */
    protected ActionForward unspecified(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception {
       
        log.debug("entry regsitryAction::unspecified");
        
        HttpSession session = request.getSession(false);
       
		((DynaActionForm)form).initialize(mapping);
	        
        if((request.getParameter("owner")) != null){
			//get the admin selected owner info.
			if((request.getParameter("owner")).matches("yes")){
				return getowner(mapping, form, request, response);
			}else{  // no	
				// clear the selected owner
				if(session.getAttribute("ownerId") != null){
					session.removeAttribute("ownerId");
				}
				
				log.debug("leave regsitryAction::unspecified");
				return mapping.findForward("step2");
			}
		}
	        	
		if((request.getParameter("methods")) != null){
			// Only the exact value "manual" chooses manual entry; any other value goes to import.
			if((request.getParameter("methods").matches("manual")== true)){//manual
				log.debug("leave regsitryAction::unspecified");
				return mapping.findForward("manual");
			}else{ //import
				log.debug("leave regsitryAction::unspecified");
				return mapping.findForward("import");
			}
		}
		
		log.debug("leave regsitryAction::unspecified");
		
		// With neither parameter present the wizard starts at step 1.
		return mapping.findForward("step1");
	        
	}
    
}
