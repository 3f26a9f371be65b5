/*
 * Handles the time setting page, routing each operation to the time-setting service with the fixed
 * code 3. Device methods parse getDi and building-block methods parse getBbid with new Long. A
 * non-numeric id therefore fails with NumberFormatException before any service call. The factory
 * is fetched from the servlet context and createService is called again in each method.
 */
package com.telvetor.vantage.web.controller.config.general;

import com.telvetor.vantage.commons.BBType;
import com.telvetor.vantage.components.web.impl.config.general.TimeSettingServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.general.ITimeSettingService;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class TimeSettingAction extends ConfigurationAction {
	
	private Logger log = Logger.getLogger(getClass());
	
	public void saveAsBB(ActionMapping mod, ActionForm form, HttpServletRequest request)
	throws Exception{
		// bt is set only for the two nt values tested; any other value leaves it null when it is
		// passed to constructBBInfo, along with the mapping and request.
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
		// saveAsBB is given the device id as a string, not a Long, together with the current user.
		IService service = serviceFac.createService(TimeSettingServiceImpl.class);
		((ITimeSettingService)service).saveAsBB(this.getDi(), bbInfo , (DynaActionForm)form, 3, this.getCurrentUser());
	}

	public ActionForward saveConfiguration(ActionForm form) throws Exception 
	{
		
		ActionMapping mod = this.getMapping();

		// editConfiguration receives the raw form; nothing here checks its fields first.
		String deviceId = this.getDi();
		
		IServiceFactory serviceFac =(IServiceFactory)super.servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService service = serviceFac.createService(TimeSettingServiceImpl.class);
		((ITimeSettingService)service).editConfiguration(new Long(deviceId), 3, form);
		return mod.findForward("success");
	}

	public void editBBConfiguration(ActionForm form) throws Exception{
		// Edits the record named by getBbid; the device id is not used here.
		String bbId = this.getBbid();
		IServiceFactory serviceFac =(IServiceFactory)super.servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService service = serviceFac.createService(TimeSettingServiceImpl.class);
		((ITimeSettingService)service).editBBConfiguration(new Long(bbId), 3, form);
	}

	public DynaBean getTabDynaBean() throws Exception {

		String deviceId = this.getDi();
		IServiceFactory serviceFac =(IServiceFactory)super.servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService service = serviceFac.createService(TimeSettingServiceImpl.class);
		return ((ITimeSettingService)service).getTabDynaBean(new Long(deviceId), 3);
	}
	
	public DynaBean getBBDynaBean() throws Exception{

		// Loads by getBbid, the counterpart of getTabDynaBean, which loads by device id.
		String bbId = this.getBbid();
		IServiceFactory serviceFac =(IServiceFactory)super.servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService service = serviceFac.createService(TimeSettingServiceImpl.class);
		return ((ITimeSettingService)service).getBBDynaBean(new Long(bbId), 3);
		
	}
}
