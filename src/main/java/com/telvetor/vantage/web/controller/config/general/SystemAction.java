/*
 * Drives the general system settings page: loading the device's values into the form, saving them,
 * saving or editing them as a building block, and running a factory reset. startPart and endPart
 * bracket request handling. The first chooses a redirect or a reset, and the second fills the form
 * from the service's getDevice result. Every service call goes to the system service from the
 * servlet-context factory with the fixed code 1. Service failures arrive as a WebException
 * carrying a vector of ErrorInfo codes, which are checked one by one.
 */
package com.telvetor.vantage.web.controller.config.general;

import com.telvetor.vantage.commons.BBType;
import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.config.general.SystemServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.general.ISystemService;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class SystemAction extends ConfigurationAction {
	
	private Logger log = Logger.getLogger(getClass());

	public void saveAsBB(ActionMapping mod, ActionForm form, HttpServletRequest request)
	throws Exception{
		// Uses the same nt mapping as the other general pages; an unmatched nt leaves bt null.
		BBType bt = null;
		String nt = this.getNt();
		if(nt.equals("PRESTIGE")){
			bt = BBType.ADSLGENERAL;
		}
		if(nt.equals("ZYWALL")){
			bt = BBType.ZYWALLGENERAL;
		}
		DynaBean bbInfo = this.constructBBInfo(mod, request, bt);
		
		IServiceFactory serviceFac =(IServiceFactory)super.servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService service = serviceFac.createService(SystemServiceImpl.class);
		((ISystemService)service).saveAsBB(this.getDi(), bbInfo , (DynaActionForm)form, 1, this.getCurrentUser());
	}
	
	public ActionForward startPart(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{				
		ActionErrors errors = new ActionErrors();
		String nt = this.getNt();
		// The redirect below needs both the matching nt and isBbFlag true; either one alone falls
		// through.
		boolean checkBB = this.isBbFlag();

		// Prestige building blocks go to the DDNS page
		if(nt.equals("PRESTIGE")&& checkBB){		
			return new ActionForward("/Config/General/configGeneralDDNS.do");
		}

		// A reset runs only when the request parameter action equals resetToFactory; otherwise
		// null is returned and no forward is chosen here.
		if(request.getParameter("action")!= null && (request.getParameter("action")).equals("resetToFactory")){
			String deviceId = this.getDi();
			IServiceFactory serviceFac =(IServiceFactory)super.servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
			IService service = serviceFac.createService(SystemServiceImpl.class);
			try{
				((ISystemService)service).resetToFactory(new Long(deviceId));
			}
			catch(WebException e){
				// Each ErrorInfo is checked in order. Code 42 records a resetToFactoryFail message
				// for the page and keeps going, while any other code rethrows. So a 42 seen before
				// another code is saved, and the exception still escapes.
				Vector errVector = e.getExceptionVector();
				Iterator i = errVector.iterator();
				while(i.hasNext()){
					ErrorInfo errInfo = (ErrorInfo)i.next();
					if(errInfo.getErrCode() == 42){
						log.debug("device not register exception "+e.getMessage());
						errors.add("error.general.system.resetToFactoryFail",
								new ActionError("error.general.system.resetToFactoryFail"));
						saveErrors(request, errors);
					}
					else{
						throw e;
					}
				}
			}
			// Reached after a successful reset, or after every error was code 42, so the page
			// shows the saved message.
			return mapping.findForward("success");
		}
		else{
			return null;
		}
	}

	public ActionForward endPart(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{

		try{
			// The device id is written into the form's id property before the form is handed to
			// getDevice.
			String deviceId = this.getDi();
			((DynaActionForm)form).set("id", new Long(deviceId));
			log.debug("deviceId ===>"+deviceId);

			IServiceFactory serviceFac =(IServiceFactory)super.servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
			IService service = serviceFac.createService(SystemServiceImpl.class);		
			DynaBean db = ((ISystemService)service).getDevice((DynaActionForm)form);   
			// copyProperties overwrites the form's fields with the values in the returned bean.
			BeanUtils.copyProperties(form, db);
		}

		catch(WebException e){
			Vector errVector = e.getExceptionVector();
			Iterator i = errVector.iterator();
			while(i.hasNext()){
				ErrorInfo errInfo = (ErrorInfo)i.next();
				// Code 5 is tolerated: the form keeps whatever values it already had and the page
				// still forwards to success; any other code rethrows.
				if(errInfo.getErrCode() == 5){
					log.debug("the exception "+e.getMessage()+"is normal and equal.");
					log.debug("get dynabean exception . And now ui do not initialize the default value.");
				}
				else{
					throw e;
				}
			}
		}
		return mapping.findForward("success");
	}

	public ActionForward saveConfiguration(ActionForm form) throws Exception {
		
		ActionMapping mod = this.getMapping();
		String deviceId = this.getDi();
		
		// A blank password means keep the current one. An empty string is replaced with the
		// password from getTabDynaBean before saving, while a null field is left as is and sent
		// unchanged.
		if(((DynaActionForm)form).get("password")!=null){
			String pass = (String)((DynaActionForm)form).get("password");
			if(pass.equals("")){
				DynaBean t = this.getTabDynaBean();
				((DynaActionForm)form).set("password", t.get("password"));
			}
		}
		
		IServiceFactory serviceFac =(IServiceFactory)super.servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService service = serviceFac.createService(SystemServiceImpl.class);
		((ISystemService)service).editConfiguration(new Long(deviceId), 1, form);
		return mod.findForward("success");
	}
	
	public void editBBConfiguration(ActionForm form) throws Exception{
		// Uses the id from getBbid rather than getDi, with the same code 1.
		String bbId = this.getBbid();
		IServiceFactory serviceFac =(IServiceFactory)super.servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService service = serviceFac.createService(SystemServiceImpl.class);
		((ISystemService)service).editBBConfiguration(new Long(bbId), 1, form);
	}
	

	
	public DynaBean getTabDynaBean() throws Exception {

		String deviceId = this.getDi();
		IServiceFactory serviceFac =(IServiceFactory)super.servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService service = serviceFac.createService(SystemServiceImpl.class);
		return ((ISystemService)service).getTabDynaBean(new Long(deviceId), 1);
	}
	
	public DynaBean getBBDynaBean() throws Exception{

		String bbId = this.getBbid();
		IServiceFactory serviceFac =(IServiceFactory)super.servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService service = serviceFac.createService(SystemServiceImpl.class);
		return ((ISystemService)service).getBBDynaBean(new Long(bbId), 1);
		
	}
}
