/*
 * Saves and loads the device mode tab, sending the form to the device-mode service under the fixed
 * code 134. Saving compares the mode in the form with the mode cached in the session's param
 * table, and skips the service call in only one case. After a real save, the menu mode is
 * refreshed from the request.
 */
package com.telvetor.vantage.web.controller.config.general;

import com.telvetor.vantage.components.web.impl.config.general.DeviceModeServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.general.IDeviceModeService;
import com.telvetor.vantage.web.commons.util.WebUtils;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Hashtable;

import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class DeviceModeAction extends ConfigurationAction {
	
	private Logger log = Logger.getLogger(getClass());
	
	public ActionForward saveConfiguration(ActionForm form)
	throws Exception {
		
		ActionMapping mod = this.getMapping();
		String deviceId = this.getDi();
		
//		mode submitted from the form
		Byte formMode;
//		get old Mode from session
		Byte oldMode;
		HttpSession session = this.getRequest().getSession();
		// The session table under param must already hold a Byte under deviceMode, because the
		// comparison below reads it without a null check.
		Hashtable menuParam = (Hashtable)session.getAttribute("param");
	
		//get old mode from session, new value from UI and compare 2 values. If equal and mode 0 => don't send to server
		oldMode = (Byte)menuParam.get("deviceMode");
		formMode = (Byte)((DynaActionForm)form).get("mode");
		// Skips only when both modes are 0. Old 0 with form 0 returns at once, while old 1 with
		// form 1, or old 0 with form 1, still goes to the service.
		if((oldMode.equals(formMode)) && (oldMode.byteValue() == 0)){
			log.debug("You do not change route mode, so don't sent to server");
			// This early return also bypasses the menu refresh below.
			return mod.findForward("success");
		}
		else{
			IServiceFactory serviceFac =(IServiceFactory)super.servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
			IService service = serviceFac.createService(DeviceModeServiceImpl.class);
			((IDeviceModeService)service).editConfiguration(new Long(deviceId), 134, form);
						
		}
// 	refresh menu bar by reloading again
		WebUtils.getInstance().refreshMenuMode(this.getRequest());
		
		return mod.findForward("success");
	}

//	return the device mode tab's data
	public DynaBean getTabDynaBean() throws Exception {
		
		String deviceId = this.getDi();
		
		IServiceFactory serviceFac =(IServiceFactory)super.servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService service = serviceFac.createService(DeviceModeServiceImpl.class);
		return ((IDeviceModeService)service).getTabDynaBean(new Long(deviceId),134);
					
	}
}
