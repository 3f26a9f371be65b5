/*
 * Handles the overall configuration page in three modes, chosen by request parameters.
 * "action=cancel" leaves device-bb mode. "action=save" copies a bb into the device. A non-empty
 * "bbTag" saves the device as a bb, creating or updating the bb record by name and owner and then
 * copying the device into it. All modes share session state: the "bbid" attribute, plus the
 * "bbFlag", "nodeType" and "origNodeType" entries of the "param" Hashtable. Every path that does
 * not throw forwards to "success".
 */
package com.telvetor.vantage.web.controller.config.overall;

import com.telvetor.vantage.commons.BBLevel;
import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.bb.IBBService;
import com.telvetor.vantage.components.web.interfaces.config.overall.IOverallService;
import com.telvetor.vantage.web.commons.util.WebUtils;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Collection;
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
import org.apache.struts.action.DynaActionFormClass;
import org.apache.struts.config.FormBeanConfig;
import org.apache.struts.config.ModuleConfig;

public class OverallAction extends ConfigurationAction {
	private Logger log = Logger.getLogger(getClass());

	public ActionForward startPart(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// The service factory comes from the servlet context under its interface name, and a new
		// overall service is created on every call.
		IServiceFactory factory = (IServiceFactory) servlet.getServletContext()
				.getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IOverallService serviceImpl = (IOverallService) factory
				.createService(com.telvetor.vantage.components.web.impl.config.overall.OverallServiceImpl.class);

		String di = getDi();
		String bbid = getBbid();
		getNt();
		HttpSession session = getSession();
		// determine the device type
		String dt = (String) ((Hashtable) session.getAttribute("param"))
				.get("deviceType");
		// Cancel copies nothing: it drops "bbid", clears bbFlag and restores nodeType from
		// origNodeType before forwarding.
		if (request.getParameter("action") != null
				&& request.getParameter("action").equals("cancel")) {
			log.debug(new StringBuffer().append("reset device bb load state:")
					.append(di).toString());
			session.removeAttribute("bbid");
			Hashtable menuParam = (Hashtable) session.getAttribute("param");
			menuParam.put("bbFlag", new Boolean(false));
			menuParam.put("nodeType", (String) menuParam.get("origNodeType"));
			log.debug("Leave OverallAction.execute");
			return mapping.findForward("success");
		}
		// The save branch does not return on success. It falls through to the bbTag check below,
		// so the same request can also save the device as a bb.
		if (request.getParameter("action") != null
				&& request.getParameter("action").equals("save")) {
			// copy the device from the bb id
			log.debug(new StringBuffer().append("Apply the device bb device id.").append(
					di).toString());
			// check whether bb id is null and get bb id from session
			if (bbid == null) {
				bbid = (String) session.getAttribute("bbid");
			}
			log.debug(new StringBuffer()
					.append("Apply the device bb bb id.").append(bbid)
					.toString());
			try {
				// Here the device id comes first and the bb id second; the save-as branch passes
				// them the other way round.
				serviceImpl.copyDevice(new Long(di), new Long(bbid), true,
						(DynaActionForm) form);
			} catch (com.telvetor.vantage.components.web.commons.WebException e) {
				// On failure the error is recorded and the page is shown again, but "bbid" and
				// bbFlag are left as they were, so the session stays in bb mode.
				WebUtils.getInstance().processException(request,
						e,
						126);
				return mapping.findForward("success");
			}
			// After a successful copy, the session is reset just as on cancel, and the action's
			// own flag is cleared too.
			session.removeAttribute("bbid");
			Hashtable menuParam = (Hashtable) session.getAttribute("param");
			menuParam.put("bbFlag", new Boolean(false));
			menuParam.put("nodeType", (String) menuParam.get("origNodeType"));
			setBbFlag(false);

		}
		// The null check comes before equals, so a missing bbTag does not throw. An empty bbTag is
		// treated like a missing one.
		if (request.getParameter("bbTag") != null && !isBbFlag()&& !request.getParameter("bbTag").equals("")) {
			// Save as device bb
			log.debug("==process save as device bb");
			String bbName = request.getParameter("bbTag");
			StringBuffer logInfo = new StringBuffer();
			logInfo.append("==").append("bbName:").append(bbName);
			log.debug(logInfo.toString());
			DynaActionForm instance = new DynaActionForm();
			ModuleConfig mc = mapping.getModuleConfig();
			// The form is built from the "InfoStatus" form-bean config, so it carries that bean's
			// properties rather than the submitted form's.
			FormBeanConfig fbconfig = mc
					.findFormBeanConfig("InfoStatus");
			DynaActionFormClass dynaClass = DynaActionFormClass
					.createDynaActionFormClass(fbconfig);
			instance = (DynaActionForm) dynaClass.newInstance();
			instance.set("name", bbName);
			String user = (String) session.getAttribute("user");
			instance.set("uid", user);
			instance.set("category", new Byte((byte)0));
			instance.set("deviceType", TelveTorType.getTelveTorType(dt));// get deviceType
			instance.set("type", null);
			logInfo = new StringBuffer();
			logInfo.append("device bb info:").append(instance);
			log.debug(logInfo.toString());
			Long id = null;
			// check whether the bb exists.
			IBBService bbServiceImpl = (IBBService) factory
					.createService(com.telvetor.vantage.components.web.impl.bb.BBServiceImpl.class);
			// The lookup uses the name, the device type label and the user as owner. An empty
			// result creates a new bb; otherwise the first match is updated.
			Collection c = bbServiceImpl
					.getBBInfoByNameAndTypeAndOwner(bbName, ((TelveTorType) instance
							.get("deviceType")).getLabel(), null, user);
			if (c.isEmpty()) {
				// when bb not exist
				id = bbServiceImpl.createBBInfo(instance);
				instance.set("id", id);

			} else {
				// when bb is exist
				Collection dbList = bbServiceImpl.convertLocalToDynaBean(c);
				Object[] objs = null;
				objs = dbList.toArray();
				DynaBean dynaBean = (DynaBean) objs[0];
				instance.set("id",
						(Long) dynaBean.get("id"));
				instance.set("uid", user);
				instance.set("level",
						(BBLevel) dynaBean
								.get("level"));
				instance
						.set("note", (String) dynaBean.get("note"));
				// Each ErrorInfo is checked in order. A code 42 entry saves an error message and
				// the loop goes on. Any other code rethrows at once, even after earlier 42
				// entries. If only 42 entries occur, the copy below still runs.
				try {
					bbServiceImpl.editBBInfo(instance);
				} catch (WebException e) {
					ActionErrors errors = new ActionErrors();
					Vector errVector = e.getExceptionVector();
					Iterator i = errVector.iterator();
					ErrorInfo ei=null;
					while (i.hasNext()) {
						ei=(ErrorInfo) i.next();
						// 42: device not registered
						if (ei.getErrCode() == 42) {
								log.debug(new StringBuffer().append(
								"device not register exception ").append(e
										.getMessage()).toString());
								errors.add("error.general.system.resetToFactoryFail",
										new ActionError(
										"error.general.system.resetToFactoryFail"));
										 this.saveErrors(request,errors);
						} else {
							throw e;
						}
					}
				}
			}
			logInfo = new StringBuffer();
			logInfo.append("==").append("bb Id:").append(instance.get("id"));
			log.debug(logInfo.toString());
			// copy device here...
			serviceImpl.copyDevice((Long) instance.get("id"),
					new Long(di), true);

			log.debug("Leave OverallAction.execute");
			return mapping.findForward("success");
		} else {
			// With no bbTag, or while bbFlag is set, the page is only shown again, after the menu
			// params are logged.
			log.debug(new StringBuffer().append("menu param").append(
					(Hashtable) session.getAttribute("param")).toString());
			log.debug("Leave OverallAction.execute");
			return mapping.findForward("success");
		}

	}
}
