package com.telvetor.vantage.web.controller.system.preference;

import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.system.preference.IPreferenceUAMService;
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
 * Struts action for the User Access preference page. This page has no check-box flags to reset.
 */
public final class SystemPreferenceUAMAction extends Action
{
	/** 選到 System>Preference>User Access 的時候 */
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

		request.getSession();
		String actionType;

		// Form to DynaBean
		DynaActionForm dynaForm = (DynaActionForm) form;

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
			// The form is not reloaded after a save, so the page shows the values as posted rather
			// than as stored.
			setSystemInfo(dynaForm);

		}

		// Forward control to the specified success URI
		logger.debug("Exit execute");
		return (mapping.findForward("success"));

	}

	protected void initInfo(DynaActionForm form)
	{
		// nothing to do in Preferences/User Access page
	}

	protected void resetBool(DynaActionForm form, HttpServletRequest request)
	{
		// nothing to do in Preferences/User Access page

	}

	protected void test(DynaBean form)
	{
		System.out.println("YY_NOTE:SystemPreferenceUAMAction.test");
		System.out
				.println("YY_NOTE:System>>Preference>>User Access data From database");

		System.out.println("maxUsers: " + form.get("maxUsers"));
		System.out.println("idleTimeout: " + form.get("idleTimeout"));
		System.out.println("allowedAttempts: " + form.get("allowedAttempts"));
		System.out.println("waitInterval: " + form.get("waitInterval"));
		System.out.println("expiredDays: " + form.get("expiredDays"));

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

			// The implementation class is loaded by name once and cached in a static field shared
			// by every instance.
			IService imp = serviceFactory
					.createService((preferenceUAMServiceImplClass == null ? (preferenceUAMServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.system.preference.PreferenceUAMServiceImpl"))
							: preferenceUAMServiceImplClass));
			((IPreferenceUAMService) imp).setUAMInfo(form);
		} catch (Exception e)
		{
			// Save failures are logged and rethrown, so the request ends with the exception
			// instead of forwarding to success.
			logger.error("setSystemInfo: " + e.getMessage(), e);
			throw e;
		}
		logger.debug("Exit setSystemInfo");
	}

	protected void getSystemInfo(DynaActionForm form)
	{
		logger.debug("Enter getSystemInfo");

		try
		{
			IServiceFactory serviceFactory = (IServiceFactory) servlet
					.getServletContext().getAttribute(
							"com.telvetor.vantage.web.services.IServiceFactory");

			IService imp = serviceFactory
					.createService((preferenceUAMServiceImplClass == null ? (preferenceUAMServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.system.preference.PreferenceUAMServiceImpl"))
							: preferenceUAMServiceImplClass));
			((IPreferenceUAMService) imp).getUAMInfo(form);
		} catch (Exception e)
		{
			// Load failures are only logged. The page still forwards to success with the form as
			// it stood.
			logger.error("getSystemInfo: " + e.getMessage(), e);
		}
		logger.debug("Exit getSystemInfo");
	}

	private static Class preferenceUAMServiceImplClass;

	/**
	 * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError so the load
	 * can sit inside the conditional expression.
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
