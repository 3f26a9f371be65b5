/*
 * Connects Struts requests for DMZ configuration to the DMZ service layer. Every method fetches
 * the service factory stored in the servlet context, asks it for a DMZServiceImpl and casts the
 * result to IDMZService. Device-level calls are keyed by the id from getDi(), and calls on a saved
 * BB (as the code names it) by getBbid(). All calls pass the same constant 116.
 */
package com.telvetor.vantage.web.controller.config.dmz;

import com.telvetor.vantage.commons.BBType;
import com.telvetor.vantage.components.web.impl.config.dmz.DMZServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.dmz.IDMZService;
import com.telvetor.vantage.web.commons.util.WebUtils;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class DMZAction extends ConfigurationAction {
	/**
	 * The logger is named after the runtime class, so a subclass logs under its own name.
	 */
	private Logger log = Logger.getLogger(this.getClass());
	
	/**
	 * Builds a DMZ-typed BB record from the mapping and request and stores it through the service
	 * together with the submitted form and the current user.
	 */
	public void saveAsBB(ActionMapping mapping, ActionForm form,HttpServletRequest request) throws Exception{
		DynaBean instance = null;
		BBType bt = null;
		
		//get nt
		getNt();
    	
    	//set bb type
		bt=BBType.DMZ;
    	
    	//construct BB information		
    	instance = constructBBInfo(mapping,request,bt);
    	
    	// The factory is found under the interface's fully qualified class name; if that attribute
    	// is unset, the next line throws a NullPointerException.
    	IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService serviceImpl = factory.createService(DMZServiceImpl.class);

		try {			
			log.debug("DMZ saveas bb deviceId="+this.getDi()+",instance="+ WebUtils.convertDynaBean(instance)+",form="+(DynaActionForm)form);
			((IDMZService)serviceImpl).saveAsBB(this.getDi(),instance,(DynaActionForm)form,116,getCurrentUser());
		} catch (Exception e) {
			// The failure is logged at debug level and rethrown unchanged, so the caller still
			// gets the original exception.
			this.log.debug(e);
			throw e;
		}
		
    }
	 
    /**
     * Saves the submitted form against the current device and forwards to "success".
     */
    public ActionForward saveConfiguration(ActionForm form) throws Exception{
		ActionMapping mapping=getMapping();
		String di = getDi();

		IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService serviceImpl = factory.createService(DMZServiceImpl.class);
		((IDMZService)serviceImpl).editConfiguration(new Long(di),116,form);
		
		return mapping.findForward("success");
    }
	 
    /**
     * Like saveConfiguration, but keyed by BB id and with no forward returned.
     */
    public void editBBConfiguration(ActionForm form) throws Exception{
		String bbid = getBbid();

		IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService serviceImpl = factory.createService(DMZServiceImpl.class);
		((IDMZService)serviceImpl).editBBConfiguration(new Long(bbid),116,form);
	}
    
    /**
     * Loads the device's tab data as a DynaBean.
     */
    public DynaBean getTabDynaBean() throws Exception {
		String di = getDi();

		IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		log.debug("di "+di);
		IService serviceImpl = factory.createService(DMZServiceImpl.class);
		return ((IDMZService)serviceImpl).getTabDynaBean(new Long(di),116);
	}
	
	/**
	 * Loads the saved BB's data as a DynaBean.
	 */
	public DynaBean getBBDynaBean() throws Exception {
		String bbid = getBbid();

		IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService serviceImpl = factory.createService(DMZServiceImpl.class);
		return ((IDMZService)serviceImpl).getBBDynaBean(new Long(bbid),116);
	}
}
