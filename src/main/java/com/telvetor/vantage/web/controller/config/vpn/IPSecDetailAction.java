/*
 * Struts action behind the IPSec tunnel detail screens, where all work runs through dispose.
 * dispose first answers two lookup requests, getDeviceTypeById and getVPNIp, by writing one bare
 * value to the response. Otherwise it stores the user's device list in the session with a
 * non-device placeholder added, decides whether the request came from the monitor view, and then
 * handles dispatch add, switch or edit, or action save. Every branch picks between a plain forward
 * and its applet_ twin based on that monitor flag. processUnknownDevice and isLong support switch
 * and edit by adding entries for tunnel ends that are missing from the user's list.
 */
package com.telvetor.vantage.web.controller.config.vpn;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.config.vpn.IIPSecDetailService;
import com.telvetor.vantage.comserver.commons.com.info.DeviceStatusForm;
import com.telvetor.vantage.web.commons.util.IConstants;
import com.telvetor.vantage.web.commons.util.WebUtils;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class IPSecDetailAction extends ConfigurationAction {

	/**
	 * Logger is keyed by the runtime class, so subclasses log under their own name.
	 */
	private Logger log = Logger.getLogger(this.getClass());

	public Integer getTabId() {
		return new Integer(82);
	}

	/**
	 * Fills a fresh add form with fixed start addresses and new hex strings from
	 * WebUtils.createHexString with arguments 31, 8 and 16. It must run after initialize, or the
	 * reset would wipe these values.
	 */
	public void generateIPSec(ActionForm form) {
		((DynaActionForm) form).set("srcAddrStart", "192.168.0.1");
		((DynaActionForm) form).set("destAddrStart", "192.168.1.1");
		((DynaActionForm) form).set("ph1PreKey", WebUtils.createHexString(31));
		((DynaActionForm) form).set("encKey", WebUtils.createHexString(8));
		((DynaActionForm) form).set("authKey", WebUtils.createHexString(16));

	}

	public ActionForward dispose(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		ActionErrors errors = new ActionErrors();

		// The service factory comes from a servlet context attribute keyed by the interface's
		// class name. It must be present, or the cast result is null and the next call fails.
		IServiceFactory factory = (IServiceFactory) servlet.getServletContext()
				.getAttribute(IServiceFactory.class.getName());
		IIPSecDetailService serviceImpl = (IIPSecDetailService) factory
				.createService(com.telvetor.vantage.components.web.impl.config.vpn.IPSecDetailServiceImpl.class);
		HttpSession session = request.getSession();
		// Requires the session attribute param to hold a Hashtable with a deviceId entry. Every
		// branch reads it, including those that never use it.
		String deviceId = (String) ((Hashtable) session.getAttribute("param"))
				.get("deviceId");
		String userId = (String) session.getAttribute("user");
		// This collection is later extended in place with add, and the extended collection is what
		// gets stored in the session.
		Collection allDevices = serviceImpl.getAllDeviceByUid(userId);

		// Returning null from this branch tells Struts the response is already written. new
		// Long(devId) throws NumberFormatException if the parameter is not numeric.
		if (request.getParameter("getDeviceTypeById") != null) {
			String devId = request.getParameter("getDeviceTypeById");
			System.out
					.println("-------1----------1-------------");

			Iterator iterator = allDevices.iterator();
			DynaBean device;
			Long did;
			// Closing the writer flushes the text. Without close the buffered value might never
			// reach the client.
			PrintWriter out = new PrintWriter(response.getOutputStream());
			while (iterator.hasNext()) {
				device = (DynaBean) iterator.next();
				did = (Long) device.get("id");
				if (did.equals(new Long(devId))) {
					// The device's TelveTorType is written as its short code in decimal text, so a
					// type code of 3 is sent as the string 3.
					short t = ((TelveTorType) device.get("type")).getType();
					Short tt = new Short(t);
					String s = tt.toString();
					System.out.println("return deviceType:" + s);
					out.write(s);
					out.close();
					return null;
				}
			}
			// No device in the user's list matched, so the NA type code is written instead.
			short t = com.telvetor.vantage.commons.TelveTorType.NA.getType();
			Short tt = new Short(t);
			System.out.println("return deviceType unknown:" + tt.toString());
			out.write(tt.toString());
			out.close();
			return null;
		} else if (request.getParameter("getVPNIp") != null) {
			String devId = request.getParameter("getVPNIp");
			System.out.println("-------2----------2-------------");
			// Reads hostIPAddr from the tab bean fetched with tab number 15 for the given device
			// and writes it raw.
			DynaBean vpnIpTab = serviceImpl.getTabDynaBean(new Long(
					devId), 15);
			String ip = (String) vpnIpTab.get("hostIPAddr");
			System.out.println("return hostIPAddr:" + ip);
			PrintWriter out = new PrintWriter(response.getOutputStream());
			out.write(ip);
			out.close();
			return null;
		}
		// Placeholder entry with id IConstants.NAID lets a tunnel end be a device outside the
		// managed set. It is appended before the list is stored, so every page built from
		// allDevices offers it.
		DynaBean devStatus = (new DeviceStatusForm()).getInstance();
		devStatus.set("id", IConstants.NAID);
		devStatus.set("name", "Non-TelveTor-Device");
		log.debug("n/a devices id =" + devStatus.get("id") + ",name="
				+ devStatus.get("name"));
		allDevices.add(devStatus);
		log.debug("set all devices ");
		session.setAttribute("allDevices", WebUtils.stripFullPath(allDevices,
				"name"));
		/*
		 * Check if user hit from monitor page
		 */
		boolean isMonitor = false;
		String refererPath = request.getHeader("Referer");
		log.debug("request.getHeader():" + refererPath);
		String path = mapping.getPath();
		log.debug("mapping path:" + path);

		// The null check must come first so refererPath.toLowerCase is never called on null. The
		// match ignores case: a Referer ending in /Monitor/view.do gives monitor and sets the
		// flag. A request with no Referer at all also counts as monitor.
		if (refererPath == null ||

		path.toLowerCase().indexOf("monitor") != -1 ||

		refererPath.toLowerCase().indexOf("monitor") != -1) {
			isMonitor = true;
		}
		log.debug("Is called from monitor:" + new Boolean(isMonitor));

		if (request.getParameter("dispatch") != null
				&& request.getParameter("dispatch").equals("add")) {
			((DynaActionForm) form).initialize(mapping);
			generateIPSec(form);

			log.debug("dispatch .add");

			if (isMonitor) {
				log.debug("forward:" + mapping.findForward("applet_add").getPath());

				// One-click add happens only when both aEnd and zEnd are given. With either
				// missing, the form is stored with oneClick false.
				if (request.getParameter("aEnd") != null && request.getParameter("zEnd") != null) {
					((DynaActionForm) form).set("aEndIPSecID", request.getParameter("aEnd"));
					((DynaActionForm) form).set("zEndIPSecID", request.getParameter("zEnd"));

					String aEnd = request.getParameter("aEnd");
					String zEnd = request.getParameter("zEnd");

					// The bridge-mode check runs before the capacity check, so a bridged end
					// reports bridgeNotAvailable even if it is also full.
					byte aMode = getDeviceMode(aEnd);
					byte zMode = getDeviceMode(zEnd);
					// mode 1 is bridge mode
					if ((aMode == 1)
							|| (zMode == 1)) {
						errors.add(
								"error.vpn.ipsec.bridgeNotAvailable",
								new ActionError(
										"error.vpn.ipsec.bridgeNotAvailable"));
						saveErrors(request, errors);

						return mapping.findForward("applet_failure");
					} else if (!serviceImpl.isMoreAvailableIPSecEntry(new Long(
							aEnd), new Long(zEnd))) {
						errors.add(
								"error.vpn.ipsec.ruleisFull.twoEnd",
								new ActionError(
										"error.vpn.ipsec.ruleisFull.twoEnd"));
						saveErrors(request, errors);
						return mapping.findForward("applet_failure");
					} else {
						// Each end's own address is its WAN IP and its peer is the other end's WAN
						// IP. So if A's WAN is X and Z's is Y, aEndpeerIPAddr gets Y and
						// zEndpeerIPAddr gets X.
						String aEndWanIp = serviceImpl.getDeviceWanIp(new Long(
								aEnd));
						String zEndWanIp = serviceImpl.getDeviceWanIp(new Long(
								zEnd));
						((DynaActionForm) form).set("aEndmyIPAddr", aEndWanIp);
						((DynaActionForm) form).set("zEndmyIPAddr", zEndWanIp);
						((DynaActionForm) form)
								.set("aEndpeerIPAddr", zEndWanIp);
						((DynaActionForm) form)
								.set("zEndpeerIPAddr", aEndWanIp);

						// The form is kept in the session as IPSecForm for the applet page. The
						// oneClick flag tells that page whether both ends were already filled in.
						session.setAttribute("IPSecForm", form);
						session.setAttribute("oneClick", "true");
						return mapping.findForward("applet_add");
					}
				}

				session.setAttribute("IPSecForm", form);
				session.setAttribute("oneClick", "false");

				return mapping.findForward("applet_add");

			} else {
				// Outside the monitor, only the session's device is checked for room. Its WAN IP
				// becomes both the local address of end A and the peer address of end Z.
				if (!serviceImpl.isMoreAvailableIPSecEntry(new Long(deviceId))) {
					errors.add("error.vpn.ipsec.ruleisFull.oneEnd",
							new ActionError("error.vpn.ipsec.ruleisFull.oneEnd"));
					saveErrors(request, errors);
					return mapping.findForward("success");
				} else {
					String aEndWanIp = serviceImpl.getDeviceWanIp(new Long(
							deviceId));
					((DynaActionForm) form).set("aEndmyIPAddr", aEndWanIp);
					((DynaActionForm) form).set("zEndpeerIPAddr", aEndWanIp);
					((DynaActionForm) form).set("aEndIPSecID", deviceId);

					return mapping.findForward("add");
				}
			}
		} else if (request.getParameter("dispatch") != null
				&& request.getParameter("dispatch").equals("switch")) {
			DynaActionForm f = (DynaActionForm) form;

			// switch reads the ends from the submitted form, not from stored data.
			String zEndIPSecID = (String) f.get("zEndIPSecID");
			String aEndIPSecID = (String) f.get("aEndIPSecID");
			// isLong guards both IDs so the new Long calls inside processUnknownDevice cannot
			// throw.
			if (aEndIPSecID != null && zEndIPSecID != null
					&& this.isLong(aEndIPSecID) && this.isLong(zEndIPSecID)) {
				allDevices = this.processUnknownDevice(aEndIPSecID,
						zEndIPSecID, allDevices);
			}
			// The list is stored again because processUnknownDevice may have appended entries for
			// ends that are not in it.
			session.setAttribute("allDevices", WebUtils.stripFullPath(
					allDevices, "name"));

			log.debug("Leave IPSecDetailAction.execute");
			if (isMonitor) {
				return mapping.findForward("applet_switch");
			}

			return mapping.findForward("switch");
		} else if (request.getParameter("dispatch") != null
				&& request.getParameter("dispatch").equals("edit")) {

			String id = request.getParameter("id");
			// Loads the stored link by the id parameter. Its ends are checked the same way as in
			// switch before the bean is copied into the form.
			DynaBean db = serviceImpl.getTunnelLink(id);

			String zEndIPSecID = (String) db.get("zEndIPSecID");
			String aEndIPSecID = (String) db.get("aEndIPSecID");
			if (aEndIPSecID != null && zEndIPSecID != null
					&& this.isLong(aEndIPSecID) && this.isLong(zEndIPSecID)) {
				allDevices = this.processUnknownDevice(aEndIPSecID,
						zEndIPSecID, allDevices);
			}
			session.setAttribute("allDevices", WebUtils.stripFullPath(
					allDevices, "name"));

			// Copies the link's properties onto the form by name, then the form is kept in the
			// session for the applet pages.
			BeanUtils.copyProperties(form, db);
			session.setAttribute("IPSecForm", form);
			log.debug("ipsecform " + (DynaActionForm) form);
			if (isMonitor) {
				return mapping.findForward("applet_edit");
			} else {
				return mapping.findForward("edit");
			}

		}

		// Reached only when no dispatch branch returned. A cancel value of true leaves without
		// saving anything.
		if (request.getParameter("action") != null
				&& request.getParameter("action").equals("save")) {

			if (request.getParameter("cancel") != null
					&& request.getParameter("cancel").equals("true")) {
				log.debug("Leave  IPSecDetailAction.execute");
				return mapping.findForward("success");

			}
			log.debug("action : save");
			String aEnd = (String) ((DynaActionForm) form).get("aEndIPSecID");
			String zEnd = (String) ((DynaActionForm) form).get("zEndIPSecID");

			// getDeviceMode is given the raw ID strings from the form.
			byte aMode = getDeviceMode(aEnd);
			byte zMode = getDeviceMode(zEnd);

			// mode 1 is bridge mode
			if ((aMode == 1) || (zMode == 1)) {

				errors.add("error.vpn.ipsec.bridgeNotAvailable",
						new ActionError("error.vpn.ipsec.bridgeNotAvailable"));

				saveErrors(request, errors);
				if (isMonitor) {
					return mapping.findForward("applet_failure");
				}
				return mapping.findForward("edit");
			}

			// An id of 999 selects creating a new link. Any other id edits the existing one.
			if (request.getParameter("id") != null
					&& request.getParameter("id").equals("999")) {
				log.debug("add tunnel link");
				log.debug("tunel message:" + (DynaActionForm) form);
				// validate IPsec number

				boolean aIsAvailable = true;
				boolean zIsAvailable = true;
				// NA device IPsec numbers is unlimited
				if (!IConstants.NAID.equals(new Long(aEnd))) {
					aIsAvailable = serviceImpl
							.isMoreAvailableIPSecEntry(new Long(aEnd));
				}

				if (!IConstants.NAID.equals(new Long(zEnd))) {
					zIsAvailable = serviceImpl
							.isMoreAvailableIPSecEntry(new Long(zEnd));
				}

				if (!aIsAvailable || !zIsAvailable) {
					errors.add("error.vpn.ipsec.ruleisFull.twoEnd",
							new ActionError(
									"error.vpn.ipsec.ruleisFull.twoEnd"));
					saveErrors(request, errors);

					if (isMonitor) {
						return mapping.findForward("applet_failure");
					}
					return mapping.findForward("edit");
				}

				String tunnelid = null;

				try {
					// addTunnelLink returns the new id as text, and parsing it is the success
					// test. A non-numeric or null result throws NumberFormatException and is
					// reported as ruleisFull.
					tunnelid = serviceImpl
						.addTunnelLink((DynaActionForm) form);
					log.debug("tunnel id" + tunnelid);
					new Long(tunnelid).longValue();
				} catch (NumberFormatException e) {
					errors.add("error.vpn.ipsec.ruleisFull", new ActionError(
							"error.vpn.ipsec.ruleisFull"));
					saveErrors(request, errors);

					if (isMonitor) {
						return mapping.findForward("applet_edit");
					}
					return mapping.findForward("edit");
				} catch (WebException we) {
					// Only ErrorInfo entries with code 72 add canNotActMore. Other codes add
					// nothing, so the edit page may show no message at all.
					Vector errVector = we.getExceptionVector();

					Iterator i = errVector.iterator();

					while (i.hasNext()) {
						ErrorInfo errInfo = (ErrorInfo) i.next();

						if (errInfo.getErrCode() == 72) {
							log.debug("device can not activate more ipsecs "
									+ we.getMessage());
							errors
									.add(
											"error.vpn.ipsec.canNotActMore",
											new ActionError(
													"error.vpn.ipsec.canNotActMore"));
						}
					}

					saveErrors(request, errors);

					if (isMonitor) {
						return mapping.findForward("applet_edit");
					}
					return mapping.findForward("edit");
				}

				((DynaActionForm) form).set("id", tunnelid);

				log.debug("tunel message:" + (DynaActionForm) form);
			} else {
				log.debug("edit tunnel link");
				try {
					// Edit failures are mapped to messages the same way as in add: only error code
					// 72 produces a message.
					serviceImpl.editTunnelLink((DynaActionForm) form);
				} catch (WebException we) {
					log.debug("----------1------------dd-");
					log.debug(we.getMessage());
					Vector errVector = we.getExceptionVector();

					Iterator i = errVector.iterator();

					while (i.hasNext()) {
						log.debug("device can not ");
						ErrorInfo errInfo = (ErrorInfo) i.next();

						if (errInfo.getErrCode() == 72) {
							log.debug("device can not activate more ipsecs "
									+ we.getMessage());
							errors
									.add(
											"error.vpn.ipsec.canNotActMore",
											new ActionError(
													"error.vpn.ipsec.canNotActMore"));
						}
					}

					saveErrors(request, errors);

					if (isMonitor) {
						return mapping.findForward("applet_edit");
					}
					return mapping.findForward("edit");
				}
			}
		}
		// delete only logs and then falls through to the success forward like a save.
		if (request.getParameter("action") != null
				&& request.getParameter("action").equals("delete")) {
			log.debug("action : delete");

		}

		if (isMonitor) {
			// The form's id is either the one just created by add or the edited link's id.
			request.setAttribute("tunnelid", ((DynaActionForm) form).get("id"));
			log.debug("form :" + (DynaActionForm) form);
			return mapping.findForward("applet_success");
		}
		return mapping.findForward("success");
	}

	/**
	 * Scans the list, comparing each device id as a string with both ends. For each end not found
	 * it appends an Unknown-TelveTor-Device entry with that id, then returns the same collection.
	 * For example, known ids 5 and 7 with ends 5 and 9 add one entry with id 9. If both ends are
	 * the same unknown id, two entries are added.
	 */
	public Collection processUnknownDevice(String aEndIPSecID,
			String zEndIPSecID, Collection allDevices) {

		log.debug("aEnd id =" + aEndIPSecID + ",zEnd id=" + zEndIPSecID);

		Iterator i = allDevices.iterator();
		boolean aEndKnown = false;
		boolean zEndKnown = false;
		while (i.hasNext()) {
			DynaBean device = (DynaBean) i.next();
			Long deviceId = (Long) device.get("id");
			log.debug("all known device id " + deviceId);

			if (aEndIPSecID.equals(deviceId.toString())) {
				aEndKnown = true;
			}
			if (zEndIPSecID.equals(deviceId.toString())) {
				zEndKnown = true;
			}
		}
		log.debug(" aflag --> " + aEndKnown + " zflag -->" + zEndKnown);
		if (!aEndKnown) {
			DynaBean devStatus2 = (new DeviceStatusForm()).getInstance();
			devStatus2.set("name", "Unknown-TelveTor-Device");
			devStatus2.set("id", new Long(aEndIPSecID));
			allDevices.add(devStatus2);
		}
		if (!zEndKnown) {
			DynaBean devStatus2 = (new DeviceStatusForm()).getInstance();
			devStatus2.set("name", "Unknown-TelveTor-Device");
			devStatus2.set("id", new Long(zEndIPSecID));
			allDevices.add(devStatus2);
		}
		return allDevices;

	}

	/**
	 * True only when new Long accepts the text, for example 42 or -3. Text like 4x gives false,
	 * and so does null, because Long's constructor throws NumberFormatException on it too.
	 */
	public boolean isLong(String value) {

		try {
			new Long(value);
		} catch (NumberFormatException nfe) {
			log.debug(value + " is not a Long object value ");
			return false;
		}
		log.debug(value + " is a Long object value ");
		return true;
	}
}
