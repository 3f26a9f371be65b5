/*
 * Loads the NAT settings of the device picked in the session and shows them on the form. execute1
 * reads the device id from the session's "param" Hashtable and asks IConfigNATService for that
 * device's NAT config. It copies "natType" into the form's "type" property, stores the whole bean
 * in the session as "nattype", and forwards to "success".
 */
package com.telvetor.vantage.web.controller.config.nat;

import com.telvetor.vantage.components.web.interfaces.config.nat.IConfigNATService;
import com.telvetor.vantage.web.commons.BaseAction;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class NATAction extends BaseAction {
	Logger log = Logger.getLogger(getClass());
	public ActionForward execute1(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		try{
		log.debug("entry NATAction::execute1");
		IConfigNATService config = (IConfigNATService) createFactory(com.telvetor.vantage.components.web.interfaces.config.nat.IConfigNATService.class);
		// getSession(false) creates no session, so a request without one fails on the next line.
		// "param" must already hold "deviceId" as a decimal string, or new Long throws
		// NumberFormatException.
		HttpSession session = request.getSession(false);
		Hashtable paramInfo = (Hashtable)session.getAttribute("param");
		String  deviceId= (String) paramInfo.get("deviceId");
		log.debug(deviceId.toString());
		// 51 is the NAT tab type
		DynaBean type= config.getNATConfig(new Long(deviceId), 51);
		DynaActionForm tf=(DynaActionForm)form;
		// The form property is set to the toString() of natType, so a null natType fails here.
		tf.set("type",type.get("natType").toString());
		session.setAttribute("nattype",type);
		log.debug("leave NATAction::execute1");
		return mapping.findForward("success");
		}catch(NullPointerException e)
		{
		throw e;
		}
	}
}
