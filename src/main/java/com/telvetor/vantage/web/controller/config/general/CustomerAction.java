/*
 * Struts action that saves or loads a device's customer and contact configuration through an
 * ICustomerService, either for the device itself or for the bb entry chosen by a bbid. dispose is
 * the entry point: it reads deviceId, nodeType and bbFlag from the session's "param" Hashtable,
 * stores them and the mapping through the base class's setters, and the other methods read them
 * back with getDi, getBbid and getMapping. Each helper fetches a fresh service from the factory
 * held in the servlet context. In the save paths, a WebException carrying error code 1 is handled
 * by looking up the contact id by contactName and editing that contact.
 */
package com.telvetor.vantage.web.controller.config.general;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.config.general.CustomerServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.general.ICustomerService;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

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

public class CustomerAction extends ConfigurationAction {
	Logger log = Logger.getLogger(getClass());
				public CustomerAction() {		
		}
				
	/**
	 * Creates contact info from the form. The mapping and request arguments are not read, and
	 * dispose ignores the outcome and still forwards to "success".
	 */
	public void saveAsBB(
			ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request)
			throws Exception {
			log.debug("==process save as a contact info");
		  try{
		  		IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
				IService serviceImpl = factory.createService(CustomerServiceImpl.class);
		    	((ICustomerService)serviceImpl).createContactInfo((DynaBean)form);
          } catch (WebException e) {
            Vector errVector = e.getExceptionVector();
            Iterator i = errVector.iterator();
            while (i.hasNext()){
              ErrorInfo errInfo = (ErrorInfo)i.next();
               // Each code 1 entry repeats the lookup and edit. The first entry with any other
               // code rethrows the whole exception, so edits made for earlier entries stay done.
               if(errInfo.getErrCode() == 1){
                  IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
      			  IService serviceImpl = factory.createService(CustomerServiceImpl.class);
      	
                  String contactName = (String)((DynaActionForm)form).get("contactName");
                  Long contactId = ((ICustomerService)serviceImpl).getContactNormalByName(contactName);
                  ((DynaActionForm)form).set("id", contactId);
                  ((ICustomerService)serviceImpl).editContactInfo((DynaBean)form);
                }else{
                  throw e;
                }
             }
          }
	}
	
	/**
	 * Needs dispose to have called setMapping and setDi first. new Long(di) throws
	 * NumberFormatException unless di is numeric text.
	 */
	public ActionForward saveConfiguration(ActionForm form)
			throws Exception {
			ActionMapping mapping = getMapping();
			String di = getDi();
			
			IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
			IService serviceImpl = factory.createService(CustomerServiceImpl.class);
			
		 try{	
		
			((ICustomerService)serviceImpl).editConfiguration(new Long(di),
					123, form);
		 } catch (WebException e) {
			Vector errVector = e.getExceptionVector();
			Iterator i = errVector.iterator();
			while (i.hasNext()){
				ErrorInfo errInfo = (ErrorInfo)i.next();
				 if(errInfo.getErrCode() == 1){
					String contactName = (String)((DynaActionForm)form).get("contactName");
					Long contactId = ((ICustomerService)serviceImpl).getContactNormalByName(contactName);
					((DynaActionForm)form).set("id", contactId);
					((ICustomerService)serviceImpl).editContactInfo((DynaBean)form);
					((ICustomerService)serviceImpl).associateContactInfo(new Long(getDi()), contactId); 
				 }else{
					throw e;
				 }
		   }
		}
			return mapping.findForward("success");
	}

	/**
	 * The bbid stored by dispose must be numeric text. A null bbid makes new Long throw
	 * NumberFormatException.
	 */
	public void editBBConfiguration(ActionForm form) throws Exception {
		String bbid = getBbid();
		IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService serviceImpl = factory.createService(CustomerServiceImpl.class);
		((ICustomerService)serviceImpl).editBBConfiguration(new Long(bbid),
				123, form);
	}

	public DynaBean getTabDynaBean() throws Exception {
		String di = getDi();
		IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService serviceImpl = factory.createService(CustomerServiceImpl.class);
		return ((ICustomerService)serviceImpl).getTabDynaBean(new Long(di),
				123);
	}
	
	/**
	 * Associates the device with bbid and then returns the device's tab bean from getTabDynaBean,
	 * not a separate bean for the bbid.
	 */
	public DynaBean getBBDynaBean() throws Exception {
		String bbid = getBbid();
		String di = getDi();

		IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService serviceImpl = factory.createService(CustomerServiceImpl.class);

		((ICustomerService)serviceImpl).associateContactInfo(new Long(di), new Long(bbid));
		return getTabDynaBean();
		
	}	
	/**
	 * Request flow: store session parameters, optionally override bbFlag, resolve bbid, and let
	 * startPart short-circuit. Then either save (action=save) or copy the loaded bean into the
	 * form.
	 */
	public ActionForward dispose(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		log.debug("Enter ConfigurationAction.execute");
		HttpSession session = request.getSession();
		setSession(session);  
		// The session must hold a "param" Hashtable, or this line throws NullPointerException.
		String di = (String) ((Hashtable) session.getAttribute("param")).get("deviceId");
		setDi(di); 
					
		String nt = (String) ((Hashtable) session.getAttribute("param")).get("nodeType");
		setNt(nt);
		
		setMapping(mapping);
		
		// This value must be a Boolean. setBbFlag receives the session value before the request
		// override below, so the base class and the local variable can disagree.
		boolean bbFlag = ((Boolean) ((Hashtable) session.getAttribute("param")).get("bbFlag")).booleanValue();
		setBbFlag(bbFlag);		
		String bbid = null;
		
		if(request.getParameter("bbFlag")!=null){
			// Boolean.valueOf gives true only for "true" in any letter case. For example, "yes"
			// turns the flag off.
			bbFlag = Boolean.valueOf(request.getParameter("bbFlag")).booleanValue();
		}
		
		if(bbFlag){
			if(request.getParameter("bbid")!=null){
				bbid = request.getParameter("bbid");
				session.setAttribute("bbid", bbid);
			}
			log.debug("bbid =====>" + bbid);
				// The bbid is always re-read from the session. A request without bbid therefore
				// reuses the one stored by an earlier request, or stays null if none was stored.
				bbid = (String)session.getAttribute("bbid");
			}
		setBbid(bbid);
	
		// A non-null forward from startPart ends the request before any save or load.
		ActionForward f = startPart(mapping, form, request, response);
		if(f != null){
			return f;
		}
	
		if (request.getParameter("action") != null &&
				request.getParameter("action").equals("save")){
			log.debug("save configuration: deviceid =" + di);
			log.debug("form content:" + ((DynaActionForm)form).toString());
			
			// When bbFlag is false, bbTag=true selects the contact-only save. Otherwise the device
			// configuration is saved and saveConfiguration supplies the forward.
			if(!bbFlag){
				if(request.getParameter("bbTag") != null && 
					request.getParameter("bbTag").equals("true")){
					log.debug("==process save as contact info");
					saveAsBB(mapping, form, request);
				}else{
					log.debug("process common save device configuration: id=" + di);
					return saveConfiguration(form);
				}
			}else{
				editBBConfiguration(form);
			}
		}else{
			DynaBean db = null;	
			  try{
				  if(!bbFlag){
					  db = getTabDynaBean();
				  }else{
					  db = getBBDynaBean();
				  }
				  // Runs only if loading succeeded. On error code 5 the form keeps its current
				  // values, and any other code is rethrown.
				  BeanUtils.copyProperties(form, db);
			  }catch(WebException e){
					Vector errVector = e.getExceptionVector();
					Iterator i = errVector.iterator();
					while (i.hasNext()){
						ErrorInfo errInfo = (ErrorInfo)i.next();
						if(errInfo.getErrCode() == 5){
							log.debug("the exception " + e.getMessage() + "is normal and equal.");
							log.debug("get dynabean exception . And now ui do not initialize the default value.");
						}else{
							throw e;
						}
					 }
		            }
			 log.debug("***:" + ((DynaActionForm)form).toString());   	
		}
		return mapping.findForward("success");
	}
}
