/*
 * Struts action behind the firmware list page that picks a step from the actionType request
 * parameter: list the firmwares, forward to the add page, or delete the checked entries and list
 * again. Each request first gets the firmware service through the service factory kept in the
 * servlet context, then clears checkbox flags the browser did not submit, then dispatches. Listing
 * asks the service to fill the firmwareInfos collection on the form. It then keeps paging values
 * in a session PageInformation and exposes them as the request attributes fwsOffset and fwsLength.
 */
package com.telvetor.vantage.web.controller.device.firmware;

import com.telvetor.vantage.commons.DeviceConstrainException;
import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.interfaces.device.firmware.IFirmwareMgtService;
import com.telvetor.vantage.web.services.IServiceFactory;
import com.telvetor.vantage.web.view.paging.PageInformation;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * For device firmware list show!
 */

public final class DeviceFirmwareMgtAction extends Action {
	Logger logger = Logger.getLogger(this.getClass());

	public ActionForward execute(ActionMapping mapping, 
			                     ActionForm form,
			                     HttpServletRequest request,
			                     HttpServletResponse response) throws Exception {

		logger.info("Enter DeviceFirmwareMgtAction.excute");

		IServiceFactory factory = (IServiceFactory) this.servlet.getServletContext().getAttribute(
				"com.telvetor.vantage.web.services.IServiceFactory");
		// The implementation class is resolved by name only on the first request and then reused
		// from the static field.
		IFirmwareMgtService serviceImpl = (IFirmwareMgtService) factory.createService(firmwareMgtServiceImplClass == null ? (firmwareMgtServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.device.firmware.FirmwareMgtServiceImpl")) : firmwareMgtServiceImplClass);

		String action = request.getParameter("actionType");

		DynaActionForm dynaForm = (DynaActionForm) form;
		// Runs before dispatch so that a delete sees the checkbox state of this request rather
		// than values the form already held.
		resetBool(dynaForm, request);

		try {

			// A missing actionType, as on first arrival at the page, is treated as a plain
			// listing.
			if (action == null)
				action = "get";

			if (action.equals("get")) {
				System.out.println("YY_NOTE: action is get");
				dynaForm = getAllFirmwares(dynaForm, serviceImpl, request); 
			} else if (action.equals("add")) {
				// Returns at once, so the list is not loaded and no paging values are set for the
				// add page.
				return mapping.findForward("add");
			} else if( action.equals("delete") ){
				 deleteFirmwares(request, dynaForm, serviceImpl);
				 // Reloads after the delete so the list and its paging show what remains; a
				 // refused delete still reloads the unchanged list.
				 dynaForm = getAllFirmwares(dynaForm, serviceImpl, request); 
			}

		} catch (Exception e) {
			logger.info("Exception occurs!");
		}

		logger.info("Exit FirmwareMgtServiceImpl.excute");

		// Any actionType other than get, add or delete also ends here without loading the list.
		return mapping.findForward("success");

	}

	protected DynaActionForm getAllFirmwares(DynaActionForm form,
			IFirmwareMgtService serviceImpl, HttpServletRequest request) {

		logger.debug("Enter getAllFirmwares");
		
		try{
			// The service fills the form's firmwareInfos property, whose size paging then reads;
			// if the service throws, paging is skipped.
			serviceImpl.getAllFirmwares(form);
			paging(form, request);
		}catch(Exception e){
			logger.error("Exception Occurs!");
		}

		logger.debug("Exit getAllFirmwares");

		return form;       
	}
    
	protected void deleteFirmwares(HttpServletRequest request, 
			                       DynaActionForm form, 
			                       IFirmwareMgtService serviceImpl){
		logger.debug("Enter deleteFirmwares");
		
		try {
			serviceImpl.deleteFirmwares(form);
		}catch(DeviceConstrainException e){
			ActionErrors errors = new ActionErrors();
			Vector errVector = e.getErrVector();

			Iterator itr = errVector.iterator();
			ErrorInfo errInfo = null;
			while (itr.hasNext()) {
				errInfo = (ErrorInfo) itr.next();

				logger.info("ErrorCode: " + errInfo.getErrCode());
				logger.info("ErrorIdxs: " + errInfo.getErrField());

				// Code 28 is the only code turned into a message; storing the errors under
				// Globals.ERROR_KEY lets the Struts error tags on the forwarded page show it.
				if (errInfo.getErrCode() == 28) {
					errors.add("firmware", new ActionError(
							"device.firmware.firmwareOccuped"));
				}

				if (!errors.isEmpty()) {
					request.setAttribute(Globals.ERROR_KEY, errors);
				}	
			}
		}catch (Exception e) {
            logger.info("Exception occurs!");
        }		
		
		logger.debug("Exit deleteFirmwares");	  	
	}

	/**
	 * Without this, a box the user unchecked would keep whatever true value the form already held.
	 */
	protected void resetBool(DynaActionForm form, HttpServletRequest request) {

		logger.debug("Enter resetBool");

		Collection fwInfos = (Collection) form.get("firmwareInfos");

		if (fwInfos != null) {

			String param = null;
			DynaBean info;
			String paramName = null;

			// Unchecked boxes are not submitted, so clear them here
			param = request.getParameter("selectAll");
			if (param == null) {
				form.set("selectAll", Boolean.FALSE);
			}

			// i follows the collection's iteration order, so the third element is matched to the
			// parameter firmwareInfos[2].delActive.
			int i = 0;
			Iterator iterate = fwInfos.iterator();
			while (iterate.hasNext()) {
				info = (DynaBean) iterate.next();

				paramName = "firmwareInfos[" + i + "].delActive";
				param = request.getParameter(paramName);
				if (param == null) {
					info.set("delActive", Boolean.FALSE);
				}
				i++;
			}

		} else {
			logger.info("YY_NOTE:firmwareInfos are null!");
		}
		logger.debug("Exit resetBool");
	}
    
	/**
	 * Creates the session PageInformation on first use, records list size and page size, and
	 * publishes where the shown page starts and how long it is.
	 */
	public void paging(DynaActionForm form, HttpServletRequest request) {
		HttpSession session = request.getSession();
		PageInformation pagingInfo = (PageInformation) session.getAttribute("PageInformation");
		if( pagingInfo == null){
			pagingInfo = new PageInformation();
			session.setAttribute("PageInformation",pagingInfo);
		}

		int pageItems = 10;
		Collection theFWs = (Collection)form.get("firmwareInfos");
		pagingInfo.setDataSize(theFWs.size());

		pagingInfo.setMaxPageItems(pageItems);
		pagingInfo.setForwardPath("/Device/Firmware/FirmwareMgt.do");

		String idxStr=request.getParameter("nextIndex");
		int nextIndex = 1;
		if(idxStr!=null){
			// A non-numeric nextIndex makes parseInt throw, which getAllFirmwares catches after
			// the list is already loaded.
			nextIndex = Integer.parseInt(idxStr);	
		}else{
			pagingInfo.setCurrentIndex(1);
			pagingInfo.setOffset(0);
		}

		pagingInfo.setCurrentIndex(nextIndex);

		String pagingID =request.getParameter("pagingID");

		// Pages are numbered from 1: with 10 items per page, nextIndex 3 gives offset (3-1)*10 =
		// 20.
		int offset=(nextIndex-1)*pagingInfo.getMaxPageItems();	
		pagingInfo.setOffset(offset);
		request.setAttribute("fwsOffset", new Integer(pagingInfo.getOffset()));
		request.setAttribute("fwsLength", new Integer(pagingInfo.getMaxPageItems()));
	}
    
	/**
	 * Resolved service implementation class; null until the first execute loads it.
	 */
	static Class firmwareMgtServiceImplClass;

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
