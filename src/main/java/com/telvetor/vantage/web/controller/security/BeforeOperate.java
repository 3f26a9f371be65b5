/*
 * Stores and reads a communication server IP through Struts dispatch, where a request parameter
 * picks which public method runs. Writes go to the preference-server service when the session flag
 * CNM_VA_MODE is true, and otherwise to the license-management service. Reads always come from the
 * license-management service into the form field comserverIP and then forward to "comserverIp".
 * Each method gets a fresh service reference from the factory kept in the servlet context.
 */
package com.telvetor.vantage.web.controller.security;

import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.system.license.ILicenseMgtService;
import com.telvetor.vantage.components.web.interfaces.system.preference.IPreferenceServerService;
import com.telvetor.vantage.web.services.IServiceFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.actions.DispatchAction;

public class BeforeOperate extends DispatchAction {

	public ActionForward fillComserverIp(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		
		// Only a Boolean true in the existing session chooses the preference path; an absent or
		// false flag falls to the license path.
		if (request.getSession(false).getAttribute("CNM_VA_MODE") != null &&
				(Boolean)request.getSession(false).getAttribute("CNM_VA_MODE")) {
			IPreferenceServerService configServer = (IPreferenceServerService)createFactory(IPreferenceServerService.class);
			// This path hands over the whole form, while the other path stores only the
			// comserverIP request parameter.
			configServer.setServerInfoMinor((DynaActionForm)form);
		} else {
			ILicenseMgtService config = (ILicenseMgtService)createFactory(ILicenseMgtService.class);
			String ip = request.getParameter("comserverIP");
			config.setComServerIP(ip);
		}
		return mapping.findForward("success");
	}

	public ActionForward trial(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		return mapping.findForward("trial");
	}

	public ActionForward getComserverIp(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		ILicenseMgtService config = (ILicenseMgtService)createFactory(ILicenseMgtService.class);
		DynaBean dynamicForm = (DynaBean)form;
		Object ip = config.getComServerIP();
		// The form must be a dynamic bean that declares a comserverIP property, or set fails.
		dynamicForm.set("comserverIP", ip);
		return mapping.findForward("comserverIp");
	}

	/**
	 * Runs when no dispatch parameter matches, and gives the same result as getComserverIp.
	 */
	protected ActionForward unspecified(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		ILicenseMgtService config = (ILicenseMgtService)createFactory(ILicenseMgtService.class);
		DynaBean dynamicForm = (DynaBean) form;
		dynamicForm.set("comserverIP", config.getComServerIP());
		return mapping.findForward("comserverIp");
	}

	/**
	 * The factory is looked up under its interface's class name, so startup code must have bound
	 * it in the servlet context under that key.
	 */
	private IService createFactory(Class clazz) {
		IServiceFactory factory = (IServiceFactory) servlet
			.getServletContext().getAttribute(IServiceFactory.class.getName());
		
		return factory.createService(clazz);
	}
}
