package com.telvetor.vantage.web.controller.system.preference;

import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.system.preference.IPreferenceNotificationService;
import com.telvetor.vantage.web.services.IServiceFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * Struts action for the Notification preference page. One form holds three groups of flags and
 * addresses, prefixed fw, log and alarm, for both loading and saving.
 */
public final class SystemPreferenceNotifyAction extends Action
{
	/** 選到 System>Preferenece>Notification 的時候 */
	Logger logger = Logger.getLogger(getClass());

	/**
	 * Process the specified HTTP request, and create the corresponding HTTP
	 * response (or forward to another web component that will create it).
	 * Return an <code>ActionForward</code> instance describing where and how
	 * control should be forwarded, or <code>null</code> if the response has
	 * already been completed.
	 * 
	 * @param mapping
	 *            The ActionMapping used to select this instance
	 * @param form
	 *            The ActionForm bean for this request (if any)
	 * @param request
	 *            The HTTP request we are processing
	 * @param response
	 *            The HTTP response we are creating
	 * 
	 * @exception Exception
	 *                if an input/output error or servlet exception occurs
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		logger.debug("Enter execute");

		// Creates the session if none exists yet. The returned session is not used here.
		request.getSession();
		String actionType;

		// Form to DynaBean
		DynaActionForm dynaForm = (DynaActionForm) form;

		// Browsers send nothing for an unchecked check-box, so absent flags are forced to false
		// here. Without this a cleared box would not reach the save as false.
		resetBool(dynaForm, request);

		// Detect get/save
		actionType = request.getParameter("actionType");
		// A missing actionType is treated as a page load. Any value other than "get" or "save"
		// does neither and only forwards.
		if (actionType == null)
		{
			actionType = "get";
		}

		if (actionType.equals("get"))
		{
			getSystemInfo(dynaForm);
		} else if (actionType.equals("save"))
		{
			setSystemInfo(dynaForm);
		}

		// Forward control to the specified success URI
		logger.debug("Exit execute");
		return (mapping.findForward("success"));

	}

	protected void initInfo(DynaActionForm form)
	{
		// nothing to do in Preferences/Notification page
	}

	/**
	 * Reset boolean variables for check-box which unchecked request does not
	 * contain it
	 * 
	 * @param form
	 *            The form contain combo info
	 */
	protected void resetBool(DynaActionForm form, HttpServletRequest request)
	{
		String boolParam;

		// Only absence matters. Any value sent, even an empty one, leaves the flag as bound from
		// the request.
		boolParam = request.getParameter("fwEnableFlag");
		if (boolParam == null)
		{
			form.set("fwEnableFlag", Boolean.FALSE);
		}

		boolParam = request.getParameter("fwOwnerFlag");
		if (boolParam == null)
		{
			form.set("fwOwnerFlag", Boolean.FALSE);
		}

		boolParam = request.getParameter("fwEmailEnableFlag");
		if (boolParam == null)
		{
			form.set("fwEmailEnableFlag", Boolean.FALSE);
		}

		boolParam = request.getParameter("logEnableFlag");
		if (boolParam == null)
		{
			form.set("logEnableFlag", Boolean.FALSE);
		}

		boolParam = request.getParameter("logOwnerFlag");
		if (boolParam == null)
		{
			form.set("logOwnerFlag", Boolean.FALSE);
		}

		boolParam = request.getParameter("logEmailEnableFlag");
		if (boolParam == null)
		{
			form.set("logEmailEnableFlag", Boolean.FALSE);
		}

		boolParam = request.getParameter("alarmEnableFlag");
		if (boolParam == null)
		{
			form.set("alarmEnableFlag", Boolean.FALSE);
		}

		boolParam = request.getParameter("alarmOwnerFlag");
		if (boolParam == null)
		{
			form.set("alarmOwnerFlag", Boolean.FALSE);
		}

		boolParam = request.getParameter("alarmEmailEnableFlag");
		if (boolParam == null)
		{
			form.set("alarmEmailEnableFlag", Boolean.FALSE);
		}
	}

	protected void test(DynaBean form)
	{
		System.out.println("YY_NOTE:SystemPreferenceNotifyAction.test");
		System.out.println("YY_NOTE:System>>Preference>>Notification data From database!@");

		System.out.println("fwEnableFlag: " + form.get("fwEnableFlag"));
		System.out.println("fwOwnerFlag: " + form.get("fwOwnerFlag"));
		System.out.println("fwEmail: " + form.get("fwEmail"));

		System.out.println("logEnableFlag: " + form.get("logEnableFlag"));
		System.out.println("logOwnerFlag: " + form.get("logOwnerFlag"));
		System.out.println("logEmail: " + form.get("logEmail"));

		System.out.println("alarmEnableFlag: " + form.get("alarmEnableFlag"));
		System.out.println("alarmOwnerFlag: " + form.get("alarmOwnerFlag"));
		System.out.println("alarmEmail: " + form.get("alarmEmail"));

		System.out.println();
	}

	protected void setSystemInfo(DynaActionForm form) throws Exception
	{
		logger.debug("Enter setSystemInfo");

		try
		{
			IServiceFactory serviceFactory = (IServiceFactory) servlet
					.getServletContext().getAttribute(
							"com.telvetor.vantage.web.services.IServiceFactory");

			// The implementation class is loaded by name once and kept in a static field shared by
			// every instance. If it cannot be found, loadClass throws NoClassDefFoundError.
			IService imp = serviceFactory
					.createService((preferenceNotificationServiceImplClass == null ? (preferenceNotificationServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.system.preference.PreferenceNotificationServiceImpl"))
							: preferenceNotificationServiceImplClass));
			((IPreferenceNotificationService) imp).setNotificationInfo(form);
		} catch (Exception e)
		{
			// Save failures are logged and rethrown, so the request ends with the exception
			// instead of forwarding to success.
			logger.error("setSystemInfo: " + e.getMessage(), e);
			throw e;
		}
		logger.debug("Exit setSystemInfo");
	}

	protected void getSystemInfo(DynaActionForm form) throws Exception
	{
		logger.debug("Enter getSystemInfo");

		try
		{
			IServiceFactory serviceFactory = (IServiceFactory) servlet
					.getServletContext().getAttribute(
							"com.telvetor.vantage.web.services.IServiceFactory");

			IService imp = serviceFactory
					.createService((preferenceNotificationServiceImplClass == null ? (preferenceNotificationServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.system.preference.PreferenceNotificationServiceImpl"))
							: preferenceNotificationServiceImplClass));
			((IPreferenceNotificationService) imp).getNotificationInfo(form);
		} catch (Exception e)
		{
			// Load failures are only logged. The page still forwards to success with the form as
			// it stood.
			logger.error("getSystemInfo: " + e.getMessage(), e);
		}
		logger.debug("Exit getSystemInfo");
	}

	private static Class preferenceNotificationServiceImplClass;

	/**
	 * Wraps the checked ClassNotFoundException in an unchecked error so the load can sit inside
	 * the conditional expression.
	 */
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		} catch (ClassNotFoundException cnfe)
		{
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
