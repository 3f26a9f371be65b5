package com.telvetor.vantage.web.controller.config.adslMonitor;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.adslmonitor.IConfigADSLMonitorService;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * <p>
 * Implementation of <strong>Action </strong> that handles the ADSL Monitor
 * function.
 * </p>
 */
public final class AdslMonitorAction extends Action {

	Logger logger = Logger.getLogger(getClass());

	/**
	 * Process the specified HTTP request, and create the corresponding HTTP
	 * response (or forward to another web component that will create it). Return
	 * an <code>ActionForward</code> instance describing where and how control
	 * should be forwarded, or <code>null</code> if the response has already been
	 * completed.
	 * 
	 * @param mapping
	 *          The ActionMapping used to select this instance
	 * @param form
	 *          ActionForm that appears as an attribute of the request, or
	 *          <code>null<code> to if there is not one
	 * @param request
	 *          Servlet request we are processing
	 * @param response
	 *          Servlet response being created by this request
	 * @exception Exception
	 *              occurs if an input/output error or servlet exception occurs
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		logger.debug("Enter execute");

		DynaActionForm dynaForm = (DynaActionForm) form;

		String errorMsg = null;
		try {
			// ....................................................
			//get service using the service factory
			// ....................................................
			IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		
			// The service class is resolved by name on the first call and cached in a static field
			// for later calls. A missing class surfaces as NoClassDefFoundError, which is an
			// Error, so neither catch block below handles it.
			IService service = factory.createService(configADSLMonitorServiceImplClass==null?(configADSLMonitorServiceImplClass=classForName("com.telvetor.vantage.components.web.impl.config.adslmonitor.ConfigADSLMonitorServiceImpl")):configADSLMonitorServiceImplClass);
			
			HttpSession session = request.getSession();
			String actionType = (String) dynaForm.get("actionType");
			// A form submitted without actionType is treated as a link-status request.
			if (actionType == null) {
				actionType = "linkStatus";
			}
			// The session must hold a Hashtable under "param" with a numeric "deviceId". A missing
			// entry or a non-numeric id throws, and the generic catch reports it as an unknown
			// error.
			String di = (String) ((Hashtable)
					session.getAttribute("param")).get("deviceId");
			System.out.println ("YY_NOTE: actionType  is  "+actionType);
			System.out.println ("Device ID: "+di);

			((IConfigADSLMonitorService) service).adslMonitor(dynaForm, new Long(
					di), actionType);

		} catch (WebException e) {
			Vector errVector = e.getExceptionVector();
			Iterator itr = errVector.iterator();
			while (itr.hasNext()) {
				ErrorInfo errInfo = (ErrorInfo) itr.next();
				// error code 42: the device is not registered
				if (errInfo.getErrCode()==42){
				
						
						ActionErrors errors = new ActionErrors();
						errors.add("commonE",new ActionError("adslMonitor.msg.deviceNotRegister"));
		   					  
		   				saveErrors(request, errors);
			} else {
						ActionErrors errors = new ActionErrors();
						errors.add("commonE",new ActionError("vantage.error.unknown"));
						saveErrors(request, errors);
			} }

		} catch (Exception e) {
			logger.error("Exception: " + e.getMessage(), e);
			ActionErrors errors = new ActionErrors();
			errors.add("commonE",new ActionError("vantage.error.unknown"));
			saveErrors(request, errors);
		}
		// Reset ActionType value
		dynaForm.set("actionType", "");
		logger.debug("Exit execute");
		// The result is always "success", even on failure. Errors reach the page only through the
		// saved ActionErrors.
		return mapping.findForward("success");

	}
/**
 * Null until the first execute. Concurrent first requests may each resolve the name, but they get
 * the same Class object.
 */
static Class configADSLMonitorServiceImplClass;
static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		// Wrapping the checked exception lets classForName sit inside the caching expression
		// without a throws clause.
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
