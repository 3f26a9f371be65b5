/*
 * Struts action for a device's NetBIOS global settings. With action save it hands the submitted
 * form to the service's editGlobalSetting. Otherwise it loads the settings for the session's
 * device and copies them into the form by property name. Either way it forwards to success.
 */
package com.telvetor.vantage.web.controller.config.vpn;

import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.vpn.INetbiosService;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Hashtable;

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

public class NetbiosAction extends ConfigurationAction {
	private Logger log = Logger.getLogger(this.getClass());

	public ActionForward dispose(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		IServiceFactory factory = (IServiceFactory) servlet.getServletContext()
				.getAttribute(IServiceFactory.class.getName());
		IService serviceImpl = factory
			.createService(com.telvetor.vantage.components.web.impl.config.vpn.NetbiosServiceImpl.class);

		HttpSession session = request.getSession();
		// Requires the session attribute param to be a Hashtable holding deviceId. It is read even
		// when saving, though only the load path uses it.
		String deviceId = (String) ((Hashtable) session.getAttribute("param"))
				.get("deviceId");

		if (request.getParameter("action") != null
				&& request.getParameter("action").equals("save")) {

			log.debug("set netbios form:" + (DynaActionForm) form);
			((INetbiosService) serviceImpl).editGlobalSetting((DynaActionForm) form);

		} else {

			log.debug("device Id =" + new Long(deviceId));
			// new Long(deviceId) throws NumberFormatException if the stored ID is not numeric.
			DynaBean db = ((INetbiosService) serviceImpl)
					.getGlobalSetting(new Long(deviceId));

			BeanUtils.copyProperties(form, db);
			log.debug("get netbios form:" + (DynaActionForm) form);
		}

		return mapping.findForward("success");

	}
}
