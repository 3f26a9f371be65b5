/*
 * Handles the buttons of the BB screens: LookupDispatchAction turns each button's label key from
 * getKeyMethodMap into a call to add, delete, edit, finish, apply or cancel. The handlers share
 * session state: the "BBList" form supplies the category that picks the next list or wizard page,
 * and the "param" Hashtable of menu settings has its bbFlag, nodeType and deviceType updated. add
 * and edit each run more than once per flow, with the bbaction parameter telling a first visit
 * from a save or cancel. A save goes through the BB service, and a duplicate-name error sends the
 * user back to the form.
 */
package com.telvetor.vantage.web.controller.bb;

import com.telvetor.vantage.commons.BBType;
import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.components.web.commons.util.Utils;
import com.telvetor.vantage.components.web.impl.bb.BBServiceImpl;
import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.bb.IBBService;
import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;
import com.telvetor.vantage.config.BBMgrException;
import com.telvetor.vantage.web.commons.util.IConstants;
import com.telvetor.vantage.web.commons.util.WebUtils;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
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
import org.apache.struts.actions.LookupDispatchAction;

public class BBAction extends LookupDispatchAction {

	/**
	 * The only place this is set is getKeyMethodMap, so add, edit, delete and cancel need that
	 * method to have run on this instance before they use it.
	 */
	private IBBService serviceImpl;
	private Logger log = Logger.getLogger(this.getClass());

	/**
	 * Gets the service factory from a servlet-context attribute, creates the BB service into the
	 * field, and returns pairs of button message key and method name, so a button labelled with
	 * the text of button.bb.add dispatches to add.
	 */
	public Map getKeyMethodMap() {
		IServiceFactory sf = (IServiceFactory) this.servlet.getServletContext().getAttribute(
				"com.telvetor.vantage.web.services.IServiceFactory");

		serviceImpl = (IBBService) sf.createService(BBServiceImpl.class);
		log.debug("Enter  BBAction.getKeyMethodMap");
		log.debug("Enter BBAction: getKeyMethodMap");
		Map map = new HashMap();
		map.put("button.bb.add", "add");
		map.put("button.bb.delete", "delete");
		map.put("button.bb.edit", "edit");
		map.put("button.bb.finish", "finish");
		map.put("button.bb.apply", "apply");
		map.put("button.bb.cancel", "cancel");
		log.debug("Leave  BBAction.getKeyMethodMap");
		return map;
	}

	/**
	 * 清除menu中的BB狀態, 更新deviceType後返回BB列表画面
	 */
	public ActionForward apply(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		log.debug("Enter  BBAction.apply");
	    HttpSession session= request.getSession();
	    // The menu Hashtable must already be in the session, or the put below fails.
	    Hashtable menuParam = (Hashtable)session.getAttribute("param");
		// Removes the current BB id from the session, so a later finish in the same wizard has no
		// bbid to read.
		session.removeAttribute("bbid");
		menuParam.put("bbFlag",new Boolean(false));
		// Restores the nodeType that add or edit replaced with PRESTIGE or ZYWALL; Hashtable
		// rejects null, so origNodeType must be present.
		menuParam.put("nodeType",(String)menuParam.get("origNodeType"));

		IServiceFactory sf = (IServiceFactory) this.servlet.getServletContext().getAttribute(
				"com.telvetor.vantage.web.services.IServiceFactory");
		// This local variable shadows the BB service field and holds the configuration service.
		IService serviceImpl = sf.createService(ConfigurationServiceImpl.class);
		String di = (String) ((Hashtable) session.getAttribute("param")).get("deviceId");
		// With no deviceId, or the value "0", the lookup is skipped and deviceType keeps its
		// current value; a non-numeric id makes new Long throw.
		if ((di != null) && (!di.equals("0"))) {
			String deviceType = ((IConfigurationService) serviceImpl).getDeviceType(new Long(di));
			if (deviceType != null) {
				menuParam.put("deviceType", deviceType);
			}
		}

		// The category of the list the user came from decides which list page is shown next.
		DynaActionForm f = (DynaActionForm) session.getAttribute("BBList");
		String cate = (String) f.get("category");
		log.debug("Leave  BBAction.apply");
		return WebUtils.getListBBForward(cate);
	}

	/*
	 * 当用户按下Cancel按钮时 功能: 返回ListXXXBBAction画面. 新增中的BB会被删除
	 */
	public ActionForward cancel(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		log.debug("Enter  BBAction.cancel");
        HttpSession session= request.getSession();
		String bbid = request.getParameter("bbid");
		log.debug("BBId =" + bbid);
		String behavior = request.getParameter("behavior");

		// behavior must be present, because equals is called on it; the BB is deleted only when it
		// was created in this wizard (behavior "add"), so an edited BB survives a cancel.
		if (behavior.equals("add")) {
			// Uses the BB service field, before the local serviceImpl below shadows it.
			this.serviceImpl.deleteBBInfo(new Long(bbid));
		}

	    IServiceFactory sf = (IServiceFactory) this.servlet.getServletContext().getAttribute(
	    "com.telvetor.vantage.web.services.IServiceFactory");
	    IService serviceImpl = sf.createService(ConfigurationServiceImpl.class);

	    Hashtable menuParam = (Hashtable)session.getAttribute("param");
		session.removeAttribute("bbid");
		// Leaves BB mode in the menu the same way apply does.
		menuParam.put("bbFlag",new Boolean(false));
		menuParam.put("nodeType",(String)menuParam.get("origNodeType"));

		String di = (String) ((Hashtable) session.getAttribute("param")).get("deviceId");
		if ((di != null) && (!di.equals("0"))) {
			String deviceType = ((IConfigurationService) serviceImpl).getDeviceType(new Long(di));
			if (deviceType != null) {
				menuParam.put("deviceType", deviceType);
			}
		}
        log.debug("Leave  BBAction.cancel");

		
		DynaActionForm f = (DynaActionForm) session.getAttribute("BBList");
		String cate = (String) f.get("category");
		
		return WebUtils.getListBBForward(cate);
	}

	/*
	 * 在wizard中按下finish时, 返回相应的列表画面
	 */
	public ActionForward finish(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		log.debug("Enter  BBAction.finish");
		String cate = request.getParameter("cate");
		log.debug("Cate:" + cate);
		HttpSession session = request.getSession();
		// cate must be present; the configuration category returns to its own list, and any other
		// category shows the listConfs page for the BB id kept in the session.
		if (cate.equals(IConstants.BB_CONFIGURATION)) {
			log.debug("Leave  BBAction.finish");
			return WebUtils.getListBBForward(cate);
		} 
		else {
			// If apply or cancel has already removed bbid, string concatenation puts "bbid=null"
			// into the path.
			String bbid = (String) session.getAttribute("bbid");
			log.debug("Leave  BBAction.finish");
			return new ActionForward("/BB/All/listConfs.do?bbid=" + bbid);
		}
	}

	public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		log.debug("Enter  BBAction.add");
		ActionErrors errors = new ActionErrors();

		log.debug("BBAction: add");
		HttpSession session = request.getSession();
	
		DynaActionForm f = (DynaActionForm) session.getAttribute("BBList");
		String cate = (String) f.get("category");
		// A missing bbaction, or any value other than bbSave and bbCancel, is a first visit: the
		// form is reset and the empty add page is shown.
		if ((request.getParameter("bbaction") == null)
				|| ((!request.getParameter("bbaction").equals("bbSave")) 
					  && (!request.getParameter("bbaction").equals("bbCancel")))) {
			log.debug("BBAction: add ->> add ");
			/* 先清空form中的資料 */
			((DynaActionForm) form).initialize(mapping);
			log.debug("Leave  BBAction.add");
			return mapping.findForward("add");
		} 
		else {
			if ((request.getParameter("bbaction") != null)
					&& (request.getParameter("bbaction").equals("bbCancel"))) {
				log.debug("BBAction: add ->> cancel ");
				log.debug("Leave  BBAction.add");
				// bbCancel goes back to the list without creating anything.
				return WebUtils.getListBBForward(cate);
			} 
			else {
				log.debug("BBAction: add ->> bbSave ");
				String bbDevice = request.getParameter("bbDevice");
				String bbType = request.getParameter("bbType");
				String forward = null;
				BBType bt = null;
				Hashtable menuParam = (Hashtable) session.getAttribute("param");

				/* 設置bb flag */
				menuParam.put("bbFlag", new Boolean(true));

				// When bbDevice is absent this stays null, so the device and configuration
				// branches below, which call methods on it, need that parameter; for example "3"
				// becomes 3.
				Short deviceTypeCode = null;
				if (bbDevice != null) {
					deviceTypeCode = new Short(bbDevice);
				}
				log.debug("category:::" + cate);
				
				/* 如果從configuration ->bb 進來的 */
				if (cate.equals(IConstants.BB_DEVICE)) {
					// For an unknown device type code, bt stays null and the menu's nodeType and
					// deviceType are left unchanged.
					if (TelveTorType.getTelveTorType(deviceTypeCode.shortValue()) == null) {
						;
					} 
					else {
						bt = BBType.getBBType(bbType);
						// ADSL types get the PRESTIGE node type and every other known type gets
						// ZYWALL.
						if (TelveTorType.isADSL(deviceTypeCode)) {
							menuParam.put("nodeType", "PRESTIGE");
						} 
						else {
							menuParam.put("nodeType", "ZYWALL");
						}
						menuParam.put("deviceType", TelveTorType.getTelveTorType(deviceTypeCode.shortValue()).getLabel());
					}
				} 
				else if (cate.equals(IConstants.BB_CONFIGURATION)) {  /* 如果從bb->configuration 進來的 */
					// Both checks run, so a code that passed both would end up as PRESTIGE; a code
					// that passes neither leaves nodeType unchanged.
					if (TelveTorType.isZyWall(deviceTypeCode)) {
						menuParam.put("nodeType", "ZYWALL");
					}
					if (TelveTorType.isADSL(deviceTypeCode)) {
						menuParam.put("nodeType", "PRESTIGE");
					}
					forward = WebUtils.getInstance().getBBForward(bbType);
					bt = BBType.getBBType(bbType);
					// The label stored here is read back below and turned into the form's
					// deviceType.
					menuParam.put("deviceType", TelveTorType.getTelveTorType(deviceTypeCode.shortValue()).getLabel());
				}
				/* 如果從 component -> bb 進來的 */
				else if (cate.equals(IConstants.BB_COMPONENT)) {
					// Only "0" (IP) and "1" (EMAIL) are handled; any other value leaves bt and
					// forward null.
					if (bbType.equals("0")) {
						bt = BBType.IP;
						forward = "/BB/Component/processIPBB.do";
					}
					if (bbType.equals("1")) {
						bt = BBType.EMAIL;
						forward = "/BB/Component/processEmailBB.do";
					}
				}
				((DynaActionForm) form).set("type", bt);
				// The device type comes from the label in the menu, so for the component category
				// it is whatever deviceType the menu already held.
				String user = (String) session.getAttribute("user");

				((DynaActionForm) form).set("deviceType", TelveTorType.getTelveTorType((String) menuParam.get("deviceType")));
				((DynaActionForm) form).set("uid", user);
				((DynaActionForm) form).set("category", (Byte.valueOf(cate)));
				Long bbid = null;
				try {
					log.debug("create bbinfo form:" + ((DynaActionForm) form));
					// On success this returns the id of the new BB, which is added to the next
					// page's path.
					bbid = this.serviceImpl.createBBInfo((DynaActionForm) form);
				} catch (BBMgrException e) {
					Vector errVector = e.getErrVector();
					for (Iterator i = errVector.iterator(); i.hasNext();) {
						ErrorInfo errInfo = (ErrorInfo) i.next();
						// Only error code 1 maps to a message (duplicate name); other codes add
						// nothing, but the user still returns to the add form.
						if (errInfo.getErrCode() == 1) {
							errors.add("error.bb.name", new ActionError("error.bb.nameDuplicate"));
						}
					}

					Utils.saveErrors(request, errors);
					log.debug("Leave BBAction.add");
					return mapping.findForward("add");
				}

				/* 如果從configuration -> bb 直接就跳register bb  success page */
				if (cate.equals(IConstants.BB_DEVICE)) {
					// The menu Hashtable is written back to the session before either forward.
					session.setAttribute("param", menuParam);
					log.debug("Leave  BBAction.add");
					// act=add makes ListConfsAction remember add mode in the session.
					return new ActionForward("/BB/All/listConfs.do?act=add&bbid=" + bbid.toString());
				} 
				else {
					session.setAttribute("param", menuParam);
					String forwards = null;

					// The id is joined with & when the forward already has a query and with ?
					// otherwise, so "/BB/Component/processIPBB.do" with id 42 becomes
					// "/BB/Component/processIPBB.do?bbid=42".
					if (forward.indexOf("?") != -1) {
						forwards = forward + "&bbid=" + bbid.toString();
					} 
					else {
						forwards = forward + "?bbid=" + bbid.toString();
					}
					log.debug("Forwards :" + forwards);
					log.debug("Bbid :" + bbid.toString());

					log.debug("Leave  BBAction.add");
					return new ActionForward(forwards);
				}
			}
		}
	}

	/* 在對bb項目進行刪除後需重讀資料 */
	public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		log.debug("Enter  BBAction.delete");
		log.debug("BBAction: delete");
		HttpSession session = request.getSession();
		Hashtable menuParam = (Hashtable) session.getAttribute("param");
		menuParam.put("bbFlag", new Boolean(true));
		session.setAttribute("param", menuParam);
		// Each checked box carries one BB id, and each one is deleted in turn; with nothing
		// checked the list is just reloaded.
		if (request.getParameterValues("checkbox") != null) {
			String[] target = request.getParameterValues("checkbox");
			for (int i = 0; i < target.length; i++) {
				log.debug("delete bb. id=" + target[i]);
				this.serviceImpl.deleteBBInfo(new Long(target[i]));
			}
		}

		DynaActionForm daf = (DynaActionForm) session.getAttribute("BBList");
		String cate = (String) daf.get("category");
		log.debug("Leave  BBAction.delete");
		return WebUtils.getListBBForward(cate);
	}

	public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		log.debug("Enter  BBAction.edit");
		log.debug("BBAction: edit");
		ActionErrors errors = new ActionErrors();

		HttpSession session = request.getSession();
		DynaActionForm f = (DynaActionForm) session.getAttribute("BBList");
		String cate = (String) f.get("category");
    	log.debug("category:::" + cate);
		
    	// On a first visit the BB named by the id parameter is loaded into the form; there is no
    	// return here, so the code below also runs and works out the menu values and the forward
    	// from the loaded data.
    	if ((request.getParameter("bbaction") == null)|| ((!request.getParameter("bbaction").equals("bbSave"))&& (!request.getParameter("bbaction").equals("bbCancel")))) {
			String id = request.getParameter("id");
			((DynaActionForm) form).set("id", new Long(id));
			log.debug("BBAction: edit ->> edit ");
			DynaBean db = this.serviceImpl.getBBInfo((DynaActionForm) form);
			BeanUtils.copyProperties(form, db);
			log.debug("form " + ((DynaActionForm) form));
		}

		if ((request.getParameter("bbaction") != null)&& (request.getParameter("bbaction").equals("bbCancel"))) {
			log.debug("BBAction: edit ->> cancel ");
			log.debug("Leave  BBAction.edit");
			return WebUtils.getListBBForward(cate);
		}
		log.debug("form ->" + ((DynaActionForm) form));
		String forward = "";
		// These values come from the loaded BB on a first visit, or from the submitted form on a
		// save.
		BBType bt = (BBType) ((DynaActionForm) form).get("type");
		TelveTorType zt = (TelveTorType) ((DynaActionForm) form).get("deviceType");
		log.debug("bbtype bt=" + bt);
		log.debug("zyxeltype zt=" + zt);
		Long bbid = (Long) ((DynaActionForm) form).get("id");
		Hashtable menuParam = (Hashtable) session.getAttribute("param");

		menuParam.put("bbFlag", new Boolean(true));
		// In the device category forward stays "", so the append below yields just "?bbid=" plus
		// the id.
		if (cate.equals(IConstants.BB_DEVICE)) {
			if (TelveTorType.isADSL(zt.getType())) {
				menuParam.put("nodeType", "PRESTIGE");
			} 
			else {
				menuParam.put("nodeType", "ZYWALL");
			}
			menuParam.put("deviceType", zt.getLabel());
		} 
		else if (cate.equals(IConstants.BB_CONFIGURATION)) {
			if (TelveTorType.isZyWall(zt.getType())) {
				menuParam.put("nodeType", "ZYWALL");
			}
			if (TelveTorType.isADSL(zt.getType())) {
				menuParam.put("nodeType", "PRESTIGE");
			}
			// getBBForward is called here with the BBType, whereas add passes the raw bbType
			// string.
			forward = WebUtils.getInstance().getBBForward(bt);
			menuParam.put("deviceType", TelveTorType.getTelveTorType(zt.getType()).getLabel());
		} 
		else if (cate.equals(IConstants.BB_COMPONENT)) {
			if (bt.equals(BBType.IP)) {
				// These paths already carry a query, so the id is added with &, for example
				// "/BB/Component/processEmailBB.do?dispatch=edit&bbid=42".
				forward = "/BB/Component/processIPBB.do?dispatch=edit";
			}
			if (bt.equals(BBType.EMAIL)) {
				forward = "/BB/Component/processEmailBB.do?dispatch=edit";
			}
		}

		if (forward.indexOf("?") != -1) {
			forward = forward + "&bbid=" + bbid.toString();
		} 
		else {
			forward = forward + "?bbid=" + bbid.toString();
		}
		// Keeps the forward in the session so the later bbSave request can read it back and remove
		// it.
		session.setAttribute("forward", forward);
		/* 更新menu中的deviceType */
		session.setAttribute("param", menuParam);
		log.debug("bb forward address :" + forward);
		if ((request.getParameter("bbaction") != null)&& (request.getParameter("bbaction").equals("bbSave"))) {
			log.debug("BBAction: edit ->> bbSave ");

			try {
				// editBBInfo saves the form; a BBMgrException reports its errors as an error list.
				this.serviceImpl.editBBInfo((DynaActionForm) form);
			} catch (BBMgrException e) {
				Vector errVector = e.getErrVector();
				for (Iterator i = errVector.iterator(); i.hasNext();) {
					ErrorInfo errInfo = (ErrorInfo) i.next();
					// Only error code 1 maps to the duplicate-name message; any failure returns to
					// the edit form.
					if (errInfo.getErrCode() == 1) {
						errors.add("error.bb.name", new ActionError("error.bb.nameDuplicate"));
					}
				}
				Utils.saveErrors(request, errors);
				log.debug("Leave BBAction.edit");
				return mapping.findForward("edit");
			}

			/* 如果從configuration -> bb 直接就跳register bb success page */
			if (cate.equals(IConstants.BB_DEVICE)) {
				log.debug("Leave  BBAction.edit");
				// act=edit makes ListConfsAction remember edit mode in the session.
				return new ActionForward("/BB/All/listConfs.do?act=edit&bbid=" + bbid.toString());
			} 
			else {
				log.debug("Leave  BBAction.edit");
				// This reads the value stored above in this same request, then removes it so that
				// no stale path is left behind.
				String forwardPath  = (String) session.getAttribute("forward");
				session.removeAttribute("forward");
				return new ActionForward(forwardPath);
			}
		} 
		else {
			log.debug("Leave  BBAction.edit");
			// On a first visit, the edit page is shown with the loaded form.
			return mapping.findForward("edit");
		}
	}

}
