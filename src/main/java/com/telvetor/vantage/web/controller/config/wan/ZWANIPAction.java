/*
 * Struts action for the WAN IP settings of one device. startPart records the chosen tab in the
 * session. When the request carries action=save, it also checks the address fields of the form,
 * saving one message and returning the success forward at the first failed check.
 * saveConfiguration passes the form to the WAN IP service under section code 34. It turns a
 * service error with code 41 into a static-route-full message and rethrows any other.
 * getTabDynaBean reads current values from the same service, whose class is loaded once by
 * reflection and cached in a static field.
 */
package com.telvetor.vantage.web.controller.config.wan;

import com.telvetor.vantage.commons.CheckNetTools;
import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.commons.util.Utils;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.wan.IZWANIPService;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * 
 * For ZyWALL Wan IP configuration.
 * 
 */
public class ZWANIPAction extends ConfigurationAction {
	private Logger log = Logger.getLogger(this.getClass());

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telvetor.vantage.web.controller.config.ConfigurationAction#
	 * saveAsBB(org.apache.struts.action.ActionMapping,
	 * org.apache.struts.action.ActionForm,
	 * javax.servlet.http.HttpServletRequest)
	 */
	public void saveAsBB(ActionMapping mapping, ActionForm form,
			HttpServletRequest request) throws Exception {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telvetor.vantage.web.controller.config.ConfigurationAction#
	 * startPart(org.apache.struts.action.ActionMapping,
	 * org.apache.struts.action.ActionForm,
	 * javax.servlet.http.HttpServletRequest,
	 * javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward startPart(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// get type
		Hashtable tab = new Hashtable();
		// default is 'General' tab name
		String type = new String("General");
		// With no type parameter the tab name stays General, as in the other WAN actions that
		// share the WANParam session key.
		if (request.getParameter("type") != null) {
			type = request.getParameter("type");
		}
		tab.put("type", type);
		this.getSession().setAttribute("WANParam", tab);

		ActionErrors errors;
		
		// Checks run only when action equals save. Any other request just stores the tab and
		// returns null.
		if ((request.getParameter("action") != null) && (request.getParameter("action").equals("save"))) {
			DynaActionForm dForm = (DynaActionForm)form;
			errors = new ActionErrors();
			this.getDi();
			Byte encapsulation = (Byte) dForm.get("encapsulation");
			String myWANIP;
			String myWANIPMask = null;
			String gatewayIP = null;
			Byte autoWANIP;
			// for PPOE mode or PPTP mode
			String remoteIP = null;
			String remoteIPMask = null;

			// Byte.equals compares by value, so any encapsulation of 4 matches. That case reads
			// the local mask and gateway. Every other value reads the remote address and mask
			// instead, and the pair not read stays null.
			if (encapsulation.equals(new Byte("4"))) {
				myWANIPMask = (String) dForm.get("myWANIPMask");
				gatewayIP = (String) dForm.get("wanGateway");
			} else {
				remoteIP = (String) dForm.get("remoteIP");
				remoteIPMask = (String) dForm.get("remoteIPMask");
			}

			myWANIP = (String) dForm.get("myWANIP");
			// The existing comment's static mode means any autoWANIP value other than 0. A value
			// of 0 skips every check and falls through to return null.
			autoWANIP = (Byte) dForm.get("autoWANIP");

			// just check for static mode
			if (!autoWANIP.equals(new Byte("0"))) {
				// Trimming only affects the local copies used for the checks. The form itself
				// keeps the text as entered.
				myWANIP = myWANIP.trim();
				// Non-null mask and gateway mean the encapsulation-4 fields were read. Otherwise
				// the remote-address branch runs.
				if (myWANIPMask != null && gatewayIP != null) {
					myWANIPMask = myWANIPMask.trim();
					gatewayIP = gatewayIP.trim();

					log.debug("wanip=" + myWANIP + ",mask=" + myWANIPMask
							+ ",gatewayIp=" + gatewayIP);
					try {
						// InetAddress.getByName takes a literal address without a lookup but sends
						// other text to DNS, so a resolvable host name also passes. Only
						// UnknownHostException counts as invalid.
						InetAddress.getByName(myWANIPMask);
					} catch (UnknownHostException e) {
						// Each failure adds one keyed message, stores it on the request through
						// Utils.saveErrors and returns at once. The user therefore sees only the
						// first problem, and later checks do not run.
						errors.add("error.wanip.subnetMask.invalid",
								new ActionError("error.wanip.subnetMask.invalid"));
						Utils.saveErrors(request, errors);						
						return mapping.findForward("success");
					}

					try {
						InetAddress.getByName(gatewayIP);
					} catch (UnknownHostException e) {
						errors.add("error.wanip.gatewayip.invalid",
								new ActionError(
										"error.wanip.gatewayip.invalid"));
						Utils.saveErrors(request, errors);
						return mapping.findForward("success");
					}

					// The mask must first parse as an address and then also pass
					// CheckNetTools.checkMask, so these two failures share one message key.
					if (!CheckNetTools.checkMask(myWANIPMask)) {
						errors.add("error.wanip.subnetMask.invalid",
								new ActionError("error.wanip.subnetMask.invalid"));
						Utils.saveErrors(request, errors);						
						return mapping.findForward("success");
					}

					try {
						InetAddress.getByName(myWANIP);
					} catch (UnknownHostException e) {
						errors.add("error.wanip.wanip.invalid",
								new ActionError("error.wanip.wanip.invalid"));
						Utils.saveErrors(request, errors);
						return mapping.findForward("success");
					}

					// The segment check runs only after the mask, gateway and WAN address have
					// each passed. It takes all three together.
					if (!CheckNetTools.checkSegment(myWANIP, myWANIPMask,
							gatewayIP)) {
						errors.add("error.wanip.notInSegment",
								new ActionError("error.wanip.notInSegment"));
						Utils.saveErrors(request, errors);						
						return mapping.findForward("success");
					}
				} else {
					// In this branch myWANIP is trimmed and logged but not checked. The remote
					// checks run in order: mask parse, address parse, then checkMask, with no
					// segment check.
					remoteIP = remoteIP.trim();
					remoteIPMask = remoteIPMask.trim();

					log.debug("wanip=" + myWANIP + ",remoteIp=" + remoteIP
							+ ",remoteMask=" + remoteIPMask);
					try {
						InetAddress.getByName(remoteIPMask);
					} catch (UnknownHostException e) {
						errors.add("error.wanip.remoteMask.invalid",
								new ActionError(
										"error.wanip.remoteMask.invalid"));
						Utils.saveErrors(request, errors);						
						return mapping.findForward("success");
					}

					try {
						InetAddress.getByName(remoteIP);
					} catch (UnknownHostException e) {
						errors.add("error.wanip.remoteIp.invalid",
								new ActionError("error.wanip.remoteIp.invalid"));
						Utils.saveErrors(request, errors);						
						return mapping.findForward("success");
					}

					if (!CheckNetTools.checkMask(remoteIPMask)) {
						errors.add("error.wanip.remoteMask.invalid",
								new ActionError(
										"error.wanip.remoteMask.invalid"));
						Utils.saveErrors(request, errors);						
						return mapping.findForward("success");
					}

				}

			}

			// Reaching here means every applicable check passed or none applied. The result is the
			// same null as a request without action=save.
			return null;
		}

		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telvetor.vantage.web.controller.config.ConfigurationAction#
	 * saveConfiguration(org.apache.struts.action.ActionForm)
	 */
	public ActionForward saveConfiguration(ActionForm form) throws Exception {
		ActionMapping mapping = this.getMapping();
		
		log.debug("convert :natMode ...");
		log.debug("convert :ripDir ...");
		log.debug("convert :ripVer ...");
		log.debug("convert :multicast ...");
		String di = this.getDi();		

		
		IServiceFactory serviceFactory = (IServiceFactory) this.servlet
				.getServletContext().getAttribute(
						"com.telvetor.vantage.web.services.IServiceFactory");
		// 34 is the section code this class passes to the WAN IP service in both service calls.
		IService service = serviceFactory
				.createService(zwanIPServiceImplClass != null ? zwanIPServiceImplClass
						: (zwanIPServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.wan.ZWANIPServiceImpl")));
		// A WebException carries a Vector of ErrorInfo entries. Each code-41 entry saves the
		// static-route-full message. The first entry with any other code rethrows the whole
		// exception, even if code-41 messages were already saved for earlier entries.
		try {
			((IZWANIPService) service).editConfiguration(new Long(di),
					34, form);
		} catch (WebException e) {
			Vector errVector = e.getExceptionVector();
			Iterator i = errVector.iterator();
			while (i.hasNext()) {
				ErrorInfo errInfo = (ErrorInfo) i.next();
				if (errInfo.getErrCode() == 41) {
					// A fresh ActionErrors is built for each code-41 entry, so each save holds a
					// single message.
					ActionErrors errors = new ActionErrors();
					errors.add("error.wanip.staticroute.full",
							new ActionError("error.wanip.staticroute.full"));
					this.saveErrors(this.getRequest(), errors);
				} else {
					throw e;
				}
			}
		}
		// The success forward is returned both after a clean save and after only code-41 errors.
		// In the second case the page shows the saved message instead of the request failing.
		return mapping.findForward("success");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telvetor.vantage.web.controller.config.ConfigurationAction#
	 * editBBConfiguration(org.apache.struts.action.ActionForm)
	 */
	public void editBBConfiguration(ActionForm form) throws Exception {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telvetor.vantage.web.controller.config.ConfigurationAction#
	 * getTabDynaBean()
	 */
	public DynaBean getTabDynaBean() throws Exception {
		String di = this.getDi();
		
		IServiceFactory serviceFactory = (IServiceFactory) this.servlet
				.getServletContext().getAttribute(
						"com.telvetor.vantage.web.services.IServiceFactory");
		IService service = serviceFactory
				.createService(zwanIPServiceImplClass != null ? zwanIPServiceImplClass
						: (zwanIPServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.wan.ZWANIPServiceImpl")));		
		// The bean is returned exactly as the service builds it, with no field conversion.
		return ((IZWANIPService) service).getTabDynaBean(
				new Long(di), 34);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telvetor.vantage.web.controller.config.ConfigurationAction#
	 * getBBDynaBean()
	 */
	public DynaBean getBBDynaBean() throws Exception {
		return null;
	}

	// implClass
	static Class zwanIPServiceImplClass;

	/**
	 * The checked ClassNotFoundException is wrapped in NoClassDefFoundError so it can be thrown
	 * from inside the ternary lookups. Only the message is kept.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
