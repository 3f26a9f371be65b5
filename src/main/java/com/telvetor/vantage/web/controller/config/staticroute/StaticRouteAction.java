/*
 * Serves the static route configuration tab for a device or for a bb. Each service method gets
 * StaticRouteServiceImpl from the factory in the servlet context. It passes tab type 120 along
 * with either the device id from getDi() or the bb id from getBbid(). startPart sets the request
 * and the paging property "staticRoute", and may reload the session's bb into the device. If that
 * reload fails, it resets bb mode and forwards to "success"; otherwise it returns null.
 */
package com.telvetor.vantage.web.controller.config.staticroute;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.staticroute.IStaticRouteService;
import com.telvetor.vantage.web.commons.util.WebUtils;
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

public class StaticRouteAction extends ConfigurationAction {
	private Logger log = Logger.getLogger(getClass());

	// basic methods
	public ActionForward saveConfiguration(ActionForm form) throws Exception {
		// get request information from abstract class
		ActionMapping mapping = getMapping();
		// di must be a decimal string, because new Long(di) parses it.
		String di = getDi();

		// service object create from factory
		IServiceFactory factory = (IServiceFactory) servlet.getServletContext()
				.getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService serviceImpl = factory
				.createService(com.telvetor.vantage.components.web.impl.config.staticroute.StaticRouteServiceImpl.class);
		// set up static Route and gateway DynaBean
		try {
			((IStaticRouteService) serviceImpl).editConfiguration(new Long(di),
					120,
					form);
		} catch (com.telvetor.vantage.components.web.commons.WebException e) {
			// The vector is scanned for the first entry with code 68, which turns into a gateway
			// error message and a "success" forward. For example, codes [12, 68] skip 12 and then
			// show the error. If no entry has code 68, the original exception is rethrown after
			// the loop.
			Vector errVector = e.getExceptionVector();
			Iterator i = errVector.iterator();
			ErrorInfo errInfo = null;
			while (i.hasNext()) {
				errInfo = (ErrorInfo) i.next();
				// 68: invalid static route gateway ip
				if (errInfo.getErrCode() == 68) {
						ActionErrors errors = new ActionErrors();
						log.debug(new StringBuffer().append(
								"exception ").append(e
										.getMessage()).append(" static route gateway is wrong").toString());
						errors.add("error.staticrouteentry.gatewayip.notCorrect",
								new ActionError("error.staticrouteentry.gatewayip.notCorrect"));
						this.saveErrors(getRequest(),errors);
						return mapping.findForward("success");
				}
			}
			throw e;
		}
		return mapping.findForward("success");
	}

	/**
	 * Writes the form to the bb named by getBbid(). Nothing is caught here, so a WebException
	 * reaches the caller.
	 */
	public void editBBConfiguration(ActionForm form) throws Exception {
		String bbid = getBbid();

		// service object create from factory
		IServiceFactory factory = (IServiceFactory) servlet.getServletContext()
				.getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService serviceImpl = factory
				.createService(com.telvetor.vantage.components.web.impl.config.staticroute.StaticRouteServiceImpl.class);
		// set up static Route and gateway DynaBean
		((IStaticRouteService) serviceImpl).editBBConfiguration(new Long(bbid), 120, form);
	}

	/**
	 * Reads the device's current static route tab by device id.
	 */
	public DynaBean getTabDynaBean() throws Exception {

		String id = getDi();

		// service object create from factory
		IServiceFactory factory = (IServiceFactory) servlet.getServletContext()
				.getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService serviceImpl = factory
				.createService(com.telvetor.vantage.components.web.impl.config.staticroute.StaticRouteServiceImpl.class);

		return ((IStaticRouteService) serviceImpl).getTabDynaBean(
				new Long(id), 120);
	}

	/**
	 * Reads the bb's static route tab by bb id; startPart hands the result to reloadStaticRouteBB.
	 */
	public DynaBean getBBDynaBean() throws Exception {

		String bbid = getBbid();
		// service object create from factory
		IServiceFactory factory = (IServiceFactory) servlet.getServletContext()
				.getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IService serviceImpl = factory
				.createService(com.telvetor.vantage.components.web.impl.config.staticroute.StaticRouteServiceImpl.class);
		return ((IStaticRouteService) serviceImpl).getBBDynaBean(
				new Long(bbid), 120);
	}

	/**
	 * Only logs the form and its "staticRoute" property, then returns null.
	 */
	public ActionForward getDynaBeanFinally(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		DynaActionForm staticRouteForm = (DynaActionForm) form;
		log.debug(new StringBuffer().append("staticRoute form:").append(
				staticRouteForm).toString());
		log.debug(new StringBuffer().append("staticRouteentry form:").append(
				staticRouteForm.get("staticRoute")).toString());
		return null;
	}

	// paging function variable
	public boolean ifPage() {
		// Always true.
		return true;
	}

	public ActionForward startPart(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// get request
		setRequest(request);
		// define the first entry to paging
		setPagingProperty("staticRoute");
		// The session must already exist and hold "param".
		HttpSession session = request.getSession(false);
		Hashtable param = (Hashtable) session.getAttribute("param");
		// A missing bbFlag counts as false.
		Boolean bb = (Boolean) param.get("bbFlag");
		boolean flag = false;

		// determine whether bbFlag is set. if bbFlag=false, start normal
		// action
		if (bb != null) {
			flag = bb.booleanValue();
		}
		// bb load
		log.debug(" check current state .");
		// The reload happens only when bbFlag in param is false, the action's own bb flag is
		// false, and the session still holds "bbid".
		if (flag == false && !isBbFlag() && session.getAttribute("bbid") != null) {
			log.debug("load bb state .");
			DynaBean db = getBBDynaBean();
			IServiceFactory factory = (IServiceFactory) servlet
					.getServletContext().getAttribute(
							"com.telvetor.vantage.web.services.IServiceFactory");
			IStaticRouteService serviceImpl = (IStaticRouteService) factory
					.createService(com.telvetor.vantage.components.web.impl.config.staticroute.StaticRouteServiceImpl.class);
			StringBuffer logInfo = new StringBuffer();
			logInfo.append( "check deviceId=").append(getDi()).append(",dynaBean=").append(db);
			log.debug(logInfo.toString());
			// A false result from applying the bb's routes to the device takes the error path
			// below.
			boolean checkLoad = serviceImpl.reloadStaticRouteBB(new Long(
					getDi()), db);

			if (!checkLoad) {
				log.debug("load bb state . reload staticroute bb error .");
				ActionErrors errors = new ActionErrors();
				errors.add("error.staticroute.loadbb.routeError",
						new ActionError("error.staticroute.loadbb.routeError"));

				// On failure the page number is kept, the error is saved and bb mode is reset:
				// bbFlag is cleared, nodeType is restored and "bbid" is removed. That means the
				// next call will not try to reload again.
				setPageNo(request);
				saveErrors(request, errors);
				Hashtable menuParam = (Hashtable) session
						.getAttribute("param");
				menuParam.put("bbFlag", new Boolean(false));

				menuParam.put("nodeType", menuParam.get("origNodeType"));
				session.setAttribute("param", menuParam);
				session.removeAttribute("bbid");
				return mapping.findForward("success");

			}
		}

		// Reached when no reload was needed or the reload succeeded.
		return null;
	}

	public String getPagingForward(){
	// The paging forward is the menu path registered under "CONFIGURATION.STATICROUTE".
	String staticRoutePath = WebUtils.getMenuForwardPath("CONFIGURATION.STATICROUTE");
	StringBuffer logInfo = new StringBuffer();
    logInfo.append( "getPagingForward =").append(staticRoutePath);
    log.debug(logInfo.toString());
  	return staticRoutePath;
	}
}
