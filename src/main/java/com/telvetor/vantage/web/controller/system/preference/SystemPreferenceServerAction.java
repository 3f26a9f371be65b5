/*
 * Serves the Server preferences page as a Struts action. Each request first publishes the fixed
 * list of syslog OS choices as a request attribute. It then either loads the settings into the
 * DynaActionForm ("get", the default) or saves them and reloads them ("save"). Both load and save
 * go through a service built by the IServiceFactory held in the servlet context, whose
 * implementation class is resolved by name and cached in a static field. The OS list maps between
 * the stored OS name and the form's byte index, and a blank new password on save keeps the stored
 * password.
 */
package com.telvetor.vantage.web.controller.system.preference;

import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.system.preference.IPreferenceServerService;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public final class SystemPreferenceServerAction extends Action
{
	/** 選到 System>Preferenece>Server 的時候 */

	Logger logger = Logger.getLogger(getClass());

	/**
	 * Filled lazily and shared by all requests on this action instance; list order defines the
	 * index kept in syslogOSIdx, so "Linux" is 0 and "Windows" is 1.
	 */
	private Vector systemlogServerOSes = null;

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

		// Must run before setSystemInfo, which indexes into systemlogServerOSes and would throw a
		// NullPointerException if the list were still null.
		setSystemLogOSes(request, "syslogOSes");

		// Form to DynaBean
		DynaActionForm dynaForm = (DynaActionForm) form;

		// Detect get/save
		actionType = request.getParameter("actionType");
		// A missing actionType is treated as "get"; any value other than "get" or "save" skips
		// both branches and only forwards.
		if (actionType == null)
		{
			actionType = "get";
		}

		if (actionType.equals("get"))
		{
			getSystemInfo(dynaForm, request);
			testForm(dynaForm);
		} else if (actionType.equals("save"))
		{
			testForm(dynaForm);
			setSystemInfo(dynaForm);
			// Reloading after the save shows the persisted values, recomputes syslogOSIdx from the
			// saved OS name and empties the new-password fields again.
			getSystemInfo(dynaForm, request);
		}

		// Forward control to the specified success URI
		logger.debug("Exit execute");
		return (mapping.findForward("success"));

	}

	protected void initInfo(DynaActionForm form)
	{
		// nothing to do in Preferences/Server page
	}

	/**
	 * Synchronized so that concurrent first requests build the list only once; later calls only
	 * publish the existing list under the given attribute name.
	 */
	protected synchronized void setSystemLogOSes(HttpServletRequest req, String name)
	{
		if (systemlogServerOSes == null)
		{
			systemlogServerOSes = new Vector();
			systemlogServerOSes.add("Linux");
			systemlogServerOSes.add("Windows");
		}

		req.setAttribute(name, systemlogServerOSes);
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
		// Clears all four enable flags unconditionally; execute does not call this method.
		form.set("comserverEn", Boolean.FALSE);
		form.set("ftpEn", Boolean.FALSE);
		form.set("syslogEn", Boolean.FALSE);
		form.set("mailEn", Boolean.FALSE);
	}

	protected void testForm(DynaActionForm form)
	{
		System.out.println("YY_NOTE:SystemPreferenceServerAction.testForm");
		System.out
				.println("YY_NOTE:System>>Preference>>Server DynaActionForm data Test");

		System.out.println("comserverEn: " + form.get("comserverEn"));
		System.out.println("comserverIP: " + form.get("comserverIP"));

		// passwords are masked in console output
		System.out.println("ftpEn: " + form.get("ftpEn"));
		System.out.println("ftpIP: " + form.get("ftpIP"));
		System.out.println("ftpUID: " + form.get("ftpUID"));
		System.out.println("ftpPwd: ******");

		System.out.println("syslogEn: " + form.get("syslogEn"));
		System.out.println("syslogIP: " + form.get("syslogIP"));
		System.out.println("syslogUID: " + form.get("syslogUID"));
		System.out.println("syslogPwd: ******");

		System.out.println("mailEn: " + form.get("mailEn"));
		System.out.println("mailIP: " + form.get("mailIP"));
		System.out.println("mailUID: " + form.get("mailUID"));
		System.out.println("mailPwd: ******");

		System.out.println();
	}

	protected void setSystemInfo(DynaActionForm form) throws Exception
	{
		logger.debug("Enter setSystemInfo");

		try
		{
			IServiceFactory storedFactory = (IServiceFactory) servlet
					.getServletContext().getAttribute(
							"com.telvetor.vantage.web.services.IServiceFactory");
			IService storedImp = storedFactory
					.createService((preferenceServerServiceImplClass == null ? (preferenceServerServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.system.preference.PreferenceServerServiceImpl"))
							: preferenceServerServiceImplClass));
			// Builds an empty form of the same dynamic class and fills it with the currently
			// stored settings, so that password fields the user left blank can fall back to saved
			// values.
			DynaActionForm stored = (DynaActionForm) form.getDynaClass()
					.newInstance();
			((IPreferenceServerService) storedImp).getServerInfo(stored);

			String pass = (String) form.get("newFtpPwd");
			// A null or empty new password keeps the stored one; for example, newFtpPwd "" copies
			// the stored ftpPwd into the form, while "abc" replaces it.
			if (pass != null && pass.length() > 0)
			{
				form.set("ftpPwd", pass);
			} else
			{
				form.set("ftpPwd", stored.get("ftpPwd"));
			}
			pass = (String) form.get("newSyslogPwd");
			if (pass != null && pass.length() > 0)
			{
				form.set("syslogPwd", pass);
			} else
			{
				form.set("syslogPwd", stored.get("syslogPwd"));
			}
			pass = (String) form.get("newMailPwd");
			if (pass != null && pass.length() > 0)
			{
				form.set("mailPwd", pass);
			} else
			{
				form.set("mailPwd", stored.get("mailPwd"));
			}

			// syslogOSIdx is a Byte index into the OS list, so 1 selects "Windows"; an index
			// outside 0..1 throws IndexOutOfBoundsException, which is logged and rethrown below.
			int idx = ((Byte) form.get("syslogOSIdx")).intValue();
			String os = (String) systemlogServerOSes.get(idx);
			logger.info("YY_NOTE: System Log Server OS: " + os);

			form.set("syslogOS", os);
			// Check enable/disable setting
			if (((Boolean) form.get("comserverEn")).equals(Boolean.TRUE) == false)
			{
				logger.info("comserverEn is False");
				form.set("comserverIP", null);
			}
			if (((Boolean) form.get("ftpEn")).equals(Boolean.TRUE) == false)
			{
				logger.info("ftpEn is False");
				form.set("ftpIP", null);
				form.set("ftpUID", null);
				form.set("ftpPwd", null);
			}
			if (((Boolean) form.get("syslogEn")).equals(Boolean.TRUE) == false)
			{
				logger.info("syslogEn is False");
				form.set("syslogIP", null);
				form.set("syslogUID", null);
				form.set("syslogPwd", null);
				form.set("syslogOS", null);
				form.set("syslogPath", null);
			}
			if (((Boolean) form.get("mailEn")).equals(Boolean.TRUE) == false)
			{
				logger.info("mailEn is False");
				form.set("mailIP", null);
				form.set("mailUID", null);
				form.set("mailPwd", null);
				form.set("mailSender", null);
			}

			// The factory is looked up again for the save; the implementation class is already
			// cached by the lookup above.
			IServiceFactory serviceFactory = (IServiceFactory) servlet
					.getServletContext().getAttribute(
							"com.telvetor.vantage.web.services.IServiceFactory");

			IService imp = serviceFactory
					.createService((preferenceServerServiceImplClass == null ? (preferenceServerServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.system.preference.PreferenceServerServiceImpl"))
							: preferenceServerServiceImplClass));
			((IPreferenceServerService) imp).setServerInfo(form);
		} catch (Exception e)
		{
			logger.error("setSystemInfo: " + e.getMessage(), e);
			throw e;
		}
		logger.debug("Exit setSystemInfo");
	}

	protected void getSystemInfo(DynaActionForm form, HttpServletRequest request)
	{
		logger.debug("Enter getSystemInfo");

		try
		{
			IServiceFactory serviceFactory = (IServiceFactory) servlet
					.getServletContext().getAttribute(
							"com.telvetor.vantage.web.services.IServiceFactory");

			IService imp = serviceFactory
					.createService((preferenceServerServiceImplClass == null ? (preferenceServerServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.system.preference.PreferenceServerServiceImpl"))
							: preferenceServerServiceImplClass));
			((IPreferenceServerService) imp).getServerInfo(form);

			String syslogOS = (String) form.get("syslogOS");
			// An OS name that is not in the list, including null, gives index -1, which is stored
			// as byte -1.
			int idx = systemlogServerOSes.indexOf(syslogOS);
			form.set("syslogOSIdx", new Byte((byte) idx));

			// New-password inputs start empty, so a later save without typing keeps the stored
			// passwords.
			form.set("newFtpPwd", "");
			form.set("newSyslogPwd", "");
			form.set("newMailPwd", "");

			// set isVAMode attribute
			boolean isVAMode = ((IPreferenceServerService) imp).isVAMode();
			// Stored as the string "true" or "false" for the page to read.
			request.setAttribute("isVAMode", String.valueOf(isVAMode));
		} catch (Exception e)
		{
			// Load errors are logged and swallowed, so execute still forwards to success with
			// whatever the form holds; setSystemInfo instead rethrows.
			logger.error("getSystemInfo :"+e.getMessage(), e);
		}
		logger.debug("Exit getSystemInfo");
	}

	/**
	 * Set on first use by either getSystemInfo or setSystemInfo and shared by every instance of
	 * this action.
	 */
	private static Class preferenceServerServiceImplClass;

	/**
	 * Wraps the checked ClassNotFoundException in a NoClassDefFoundError so callers need not
	 * declare it.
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
