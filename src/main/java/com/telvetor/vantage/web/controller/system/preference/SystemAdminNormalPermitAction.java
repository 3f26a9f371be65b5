/*
 * A Struts action that lists user groups and lets an administrator view, edit, add and delete each
 * group's permission flags. execute gets the service from the factory kept in the servlet context
 * and reads checkbox flags through resetBool. It then runs one branch chosen by the actionType
 * parameter and returns a forward name. The branches share state through form properties:
 * yyAvalibleGids holds the listed group ids and yyDelGidIdxs holds one Boolean delete mark per row
 * at the same index, while gid and yyGidIdx name the group being shown. Service failures become
 * ActionErrors stored in the request, and paging keeps a PageInformation in the session to set
 * which slice of the list the view shows.
 */
package com.telvetor.vantage.web.controller.system.preference;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.system.preference.IAdminNormalPermitService;
import com.telvetor.vantage.web.services.IServiceFactory;
import com.telvetor.vantage.web.view.paging.PageInformation;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public final class SystemAdminNormalPermitAction extends Action {

	Logger logger = Logger.getLogger(this.getClass());
	
	/**
	 * Static, so every instance shares it; execute fills it on first use and reads it afterwards.
	 */
	static Class adminNormalPermitServiceImplClass;
	
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		logger.debug("Enter execute!");
		IServiceFactory factory = (IServiceFactory) servlet
				.getServletContext().getAttribute(
						"com.telvetor.vantage.web.services.IServiceFactory");
		// The implementation class is loaded by name only while the static field is null, then
		// reused; if it cannot be found, a NoClassDefFoundError escapes execute.
		IAdminNormalPermitService serviceImpl = (IAdminNormalPermitService) factory
				.createService(adminNormalPermitServiceImplClass == null
						? (adminNormalPermitServiceImplClass = classForName(
								"com.telvetor.vantage.components.web.impl.system.preference.AdminNormalPermitServiceImpl"))
						: adminNormalPermitServiceImplClass);
		DynaActionForm dynaForm = (DynaActionForm) form;
		// Runs before any branch because an unchecked HTML checkbox sends no parameter, so a flag
		// cleared by the user would otherwise keep the value it had in the form.
		resetBool(dynaForm, request);
		String actionType = request.getParameter("actionType");
		
		request.getParameter("testGid");
		if(actionType == null) actionType = "get";
		
		String theGidIdxStr = request.getParameter("theGidIdx");
		if(theGidIdxStr == null) theGidIdxStr = "0";
		// A row index into yyAvalibleGids that defaults to 0 and is used only by the "detail"
		// branch; a non-numeric value makes parseInt throw out of execute.
		int theGidIdx = Integer.parseInt(theGidIdxStr);
		
		System.out.println("YY_NOTE:"+"theGidIdx"+theGidIdx);
		String fwd = "";
		System.out.println("actionType: " + actionType) ;
		if (actionType.equals("get")) { // Get Avalible Groups ID
        	System.out.println("actionType: " + actionType) ;
			getUserGroups(dynaForm, serviceImpl, request);
			fwd = "groups";
		} else if (actionType.equals("edit")) {
        	System.out.println("actionType: " + actionType) ;
			// editUserGroup returns null on success and otherwise the group id, which reloads that
			// group's detail page so the error can be shown with it.
			String theError = editUserGroup(dynaForm, request, serviceImpl);
			if (theError != null) {
                // Error Dialog;
				getUserGroupDetailByGid(dynaForm, theError, serviceImpl);
				fwd = "detail";
			} else {
                // Success Updat
				getUserGroups(dynaForm, serviceImpl, request);
				fwd = "groups";
			}

		} else if (actionType.equals("detail")) {
        	System.out.println("actionType: " + actionType) ;
			getUserGroupDetailByIdx(dynaForm, theGidIdx, serviceImpl);
			fwd = "detail";
		} else if (actionType.equals("addview")) {
        	System.out.println("actionType: " + actionType) ;
			// The add view starts with no new id and all seven permission flags off.
			dynaForm.set("yyNewGid", null);
			dynaForm.set("devicesetup", Boolean.FALSE);
			dynaForm.set("adminmgmt", Boolean.FALSE);
			dynaForm.set("firmwarerommgmt", Boolean.FALSE);
			dynaForm.set("monitoring", Boolean.FALSE);
			dynaForm.set("deviceconfig", Boolean.FALSE);
			dynaForm.set("devicesync", Boolean.FALSE);
			dynaForm.set("sysmgmt", Boolean.FALSE);
			fwd = "addview";
		} else if (actionType.equals("create")) {

			System.out.println("actionType: " + actionType) ;
			// Here the meaning is reversed: addUserGroup returns the new id on success, so
			// non-null shows the refreshed list, and null goes back to the add view with the error
			// attached.
			String theError = addUserGroup(dynaForm, request, serviceImpl);
			if (theError != null) {
				getUserGroups(dynaForm, serviceImpl, request);
				fwd = "groups";
			} else{
				fwd = "addview";
			}

		} else if (actionType.equals("delete")) { // delete Action
			System.out.println("actionType: " + actionType) ;
			// Must come before getUserGroups, which clears both vectors that the delete loop
			// reads.
			deleteUserGroup(dynaForm, request, serviceImpl);
			getUserGroups(dynaForm, serviceImpl, request);
			fwd = "groups";
		}
        logger.debug("Exit execute!");
		return (mapping.findForward(fwd));
	}

	protected void initInfo(DynaActionForm form) {

		form.set("adminmgmt", Boolean.FALSE);
		form.set("sysmgmt", Boolean.FALSE);
		form.set("devicesetup", Boolean.TRUE);
		form.set("firmwarerommgmt", Boolean.TRUE);
		form.set("deviceconfig", Boolean.TRUE);
		form.set("devicesync", Boolean.FALSE);
		form.set("monitoring", Boolean.FALSE);
	}

	/**
	 * Only five flags are reset here; adminmgmt and sysmgmt are not. Each delete mark becomes TRUE
	 * when its indexed parameter is present at all, whatever its value. For example, with three
	 * rows and only yyDelGidIdxs[1] sent, the marks become [false, true, false]. A null vector
	 * gives zero rows, so no marks change.
	 */
	protected void resetBool(DynaActionForm form, HttpServletRequest request) {

		System.out.println("YY_NOTE:"
				+ "SystemAdminNormalPermitAction.resetBool");

		String param;

		param = request.getParameter("devicesetup");
		if (param == null)
			form.set("devicesetup", Boolean.FALSE);

		param = request.getParameter("deviceconfig");
		if (param == null)
			form.set("deviceconfig", Boolean.FALSE);

		param = request.getParameter("devicesync");
		if (param == null)
			form.set("devicesync", Boolean.FALSE);

		param = request.getParameter("firmwarerommgmt");
		if (param == null)
			form.set("firmwarerommgmt", Boolean.FALSE);

		param = request.getParameter("monitoring");
		if (param == null)
			form.set("monitoring", Boolean.FALSE);

		Vector selGids = (Vector) form.get("yyDelGidIdxs");
		if (selGids == null)
			selGids = new Vector();
		int vLen = selGids.size();
		for (int i = 0; i < vLen; ++i) {
			param = request.getParameter("yyDelGidIdxs[" + i + "]");
			if (param == null)
				selGids.set(i, Boolean.FALSE);
			else
				selGids.set(i, Boolean.TRUE);
		}
	}

	/**
	 * Prints the group id, level and the seven flags to standard output; a null form only prints a
	 * warning.
	 */
	protected void test(DynaBean form) {

		System.out.println("YY_NOTE:" + "SystemAdminNormalPermitAction.test");
		if (form == null) {
			System.out
					.println("YY_WARNING: NullPointer pass to test_function!");
			return;
		}

		System.out.println("Group ID:" + form.get("gid"));
		System.out.println("Level:" + form.get("level"));
		System.out.println("devicesetup:" + form.get("devicesetup"));
		System.out.println("adminmgmt:" + form.get("adminmgmt"));
		System.out.println("firmwarerommgmt :" + form.get("firmwarerommgmt"));
		System.out.println("monitoring:" + form.get("monitoring"));
		System.out.println("deviceconfig:" + form.get("deviceconfig"));
		System.out.println("devicesync:" + form.get("devicesync"));
		System.out.println("sysmgmt:" + form.get("sysmgmt"));

		System.out.println();
	}

	/**
	 * Empties the form's existing vectors and puts them back before the service fills the form, so
	 * ids or delete marks from an earlier request do not remain. Paging then sizes the pages from
	 * the refilled id list.
	 */
	protected void getUserGroups(DynaActionForm dynaForm,
			IAdminNormalPermitService serviceImpl, HttpServletRequest request) throws WebException {
        logger.debug("Enter getUserGroups");
        

        Vector selGids = (Vector) dynaForm.get("yyAvalibleGids");
        Vector selGidIdxs = (Vector) dynaForm.get("yyDelGidIdxs");
        if (selGids == null)
            selGids = new Vector();
        if (selGidIdxs == null)
            selGidIdxs = new Vector();
        
        selGids.clear();
        selGidIdxs.clear();
        dynaForm.set("yyAvalibleGids", selGids);
        dynaForm.set("yyDelGidIdxs", selGidIdxs);

        serviceImpl.getUserGroups(dynaForm);
        paging(dynaForm, request);
        
        logger.debug("Exit getUserGroups!");
    }

	/**
	 * copyProperties overwrites the form with the service's bean, so gid and yyGidIdx are saved
	 * first and set again afterwards. Any exception is only logged, so the detail page shows
	 * whatever the form holds at that point.
	 */
	protected void getUserGroupDetailByGid(DynaActionForm dynaForm,
			String theGid, IAdminNormalPermitService serviceImpl) {

        logger.debug("Enter getUserGroupDetailByGid!");
		
		try {
			dynaForm.set("gid", theGid);

			Integer theGidIdx = (Integer)dynaForm.get("yyGidIdx");

			DynaBean obj = serviceImpl.getUserGroupDetail(dynaForm);
			BeanUtils.copyProperties(dynaForm, obj);
			dynaForm.set("gid", theGid);
			dynaForm.set("yyGidIdx", theGidIdx);
		} catch (Exception e) {
			logger.error("getUserGroupDetailByGid: "+e.getMessage(),e);
		}
		
        logger.debug("Exit getUserGroupDetailByGid!");
	}

	/**
	 * Looks up the id at the given row of yyAvalibleGids; an index outside the list, including any
	 * index into a null list, throws. That exception is logged and rethrown. As in
	 * getUserGroupDetailByGid, gid and the index are reapplied after the bean copy.
	 */
	protected void getUserGroupDetailByIdx(DynaActionForm dynaForm, int theGidIdx,
			IAdminNormalPermitService serviceImpl) throws Exception {
		logger.debug("Enter getUserGroupDetailbyIdx!");
		
		try{
			Vector gidVec = (Vector) dynaForm.get("yyAvalibleGids");
			if(gidVec == null) gidVec = new Vector();
			String theGid = (String)gidVec.get(theGidIdx);			
			dynaForm.set("gid", theGid);
	
			DynaBean obj = serviceImpl.getUserGroupDetail(dynaForm);
			BeanUtils.copyProperties(dynaForm, obj);
			dynaForm.set("gid", theGid);
			dynaForm.set("yyGidIdx", new Integer(theGidIdx));
		}catch(Exception e){
			logger.error("getUserGroupDetailByIdx :"+e.getMessage(),e);
			throw e;
		}

		logger.debug("Exit getUserGroupDetailbyIdx!");
	}

	/**
	 * A WebException from the service is reported as the "system.userGroup.edit.adminLogin"
	 * message and makes the method return the gid; any other exception is logged and rethrown. gid
	 * and yyGidIdx are read before the call and set again after it, so they do not depend on what
	 * the service leaves in the form.
	 */
	protected String editUserGroup(DynaActionForm dynaForm,
			HttpServletRequest request, IAdminNormalPermitService serviceImpl) throws Exception {

		logger.debug("Enter editUserGroup");
		
		
		boolean isSuccess = true;

		String theGid = (String)dynaForm.get("gid");
		Integer idx = (Integer)dynaForm.get("yyGidIdx");
		try {
			
			serviceImpl.editUserGroup(dynaForm);
		} catch (WebException e) {
			ActionErrors errors = new ActionErrors();
			errors.add("preference", new ActionError(
					"system.userGroup.edit.adminLogin"));
			request.setAttribute("org.apache.struts.action.ERROR", errors);
			
			isSuccess = false;
		} catch (Exception e) {
			logger.error("editUserGroup: Exception " + e.getMessage(),e);
			throw e;
		}
		dynaForm.set("gid", theGid);
		dynaForm.set("yyGidIdx", idx);
		logger.debug("Exit editUserGroup");
		if (isSuccess)
			return (null);
		else
			return theGid;
	}

	/**
	 * Copies yyNewGid into gid and sets yyGidIdx to 1 before the service call. A WebException is
	 * shown as the duplicate-id message, and any other exception is only logged; in both cases the
	 * method returns null.
	 */
	protected String addUserGroup(DynaActionForm dynaForm, HttpServletRequest request,
			IAdminNormalPermitService serviceImpl) {

		logger.debug("Enter addUserGroup");
		try {			
			String gid = (String)dynaForm.get("yyNewGid");		

			dynaForm.set("gid", gid);
			System.out.println("Group ID:"+dynaForm.get("gid"));
			System.out.println("Level :"+dynaForm.get("level"));
			logger.debug("Exit addUserGroup");
			dynaForm.set("yyGidIdx", new Integer(1));
			serviceImpl.addUserGroup(dynaForm);
			return gid;
		} catch (WebException e) {
			ActionErrors errors = new ActionErrors();
			errors.add("preference", new ActionError(
					"system.userGroup.gidDupicate"));
			if (!errors.isEmpty()) {
				request.setAttribute("org.apache.struts.action.ERROR", errors);
			}
		} catch (Exception e) {
			logger.error("addUserGroup: " + e.getMessage(),e);
		}
		return null;
		
	}



	/**
	 * Walks the delete marks with a counter that indexes yyAvalibleGids. For example, marks
	 * [false, true, true] delete the ids in rows 1 and 2. The first WebException stops the
	 * remaining deletions and adds the "system.userGroup.deleteFail" message; other exceptions are
	 * only logged.
	 */
	protected void deleteUserGroup(DynaActionForm dynaForm,
			HttpServletRequest request, IAdminNormalPermitService serviceImpl) {
        logger.debug("Enter deleteUserGroup");
		try {
			request.getSession();
            Vector selGids = (Vector) dynaForm.get("yyAvalibleGids");
            Vector delGids = (Vector) dynaForm.get("yyDelGidIdxs");
            if(delGids == null) delGids = new Vector();
            Iterator itr = delGids.iterator();
            int i = 0;
            while(itr.hasNext()){
                boolean delIdx = ((Boolean)itr.next()).booleanValue();
                if(delIdx){
                    String theGid = (String)selGids.get(i);
        			serviceImpl.deleteUserGroup(theGid);
                }
                ++i;
            }
            
		} catch (WebException e) {
			ActionErrors errors = new ActionErrors();
			errors.add("preference", new ActionError(
					"system.userGroup.deleteFail"));
			if (!errors.isEmpty()) {
				request.setAttribute("org.apache.struts.action.ERROR", errors);
			}

		} catch (Exception e) {
			logger.error("deleteUserGroup: "+ e.getMessage(),e);
		}
		logger.debug("Exit deleteUserGroup");
	}
	
	
	/**
	 * Shows ten rows per page; nextIndex is a 1-based page number, so nextIndex=3 gives offset
	 * (3-1)*10 = 20. The offset and page length go to the request as gidsOffset and gidsLength.
	 * The PageInformation lives in the session, so requests in the same session share it.
	 */
	public void paging(DynaActionForm dynaForm, HttpServletRequest request){
		
		// Get page information class
		HttpSession httpSess = request.getSession();
		PageInformation pageInfo = (PageInformation) httpSess
				.getAttribute("PageInformation");

		if (pageInfo == null) {
			pageInfo = new com.telvetor.vantage.web.view.paging.PageInformation();
			httpSess.setAttribute("PageInformation", pageInfo);
		}
		
		int maxItems = 10;
		Collection col = (Collection)dynaForm.get("yyAvalibleGids");
		
		pageInfo.setDataSize(col.size());
		pageInfo.setMaxPageItems(maxItems);
		pageInfo.setForwardPath("/System/Preference/Permissions.do");			
		
		String nextIndex = request.getParameter("nextIndex");
   	    
		int index = 1;

		if (nextIndex != null) {
		    index = Integer.parseInt(nextIndex);
		} else {
		    // initial
		    pageInfo.setCurrentIndex(1);
		    pageInfo.setOffset(0);
		}
		
		// Update current index
		pageInfo.setCurrentIndex(index);
		
		request.getParameter("pagingID");
		
		int offset = (index - 1) * pageInfo.getMaxPageItems();
		
		pageInfo.setOffset(offset);
		
		String GidsOffset    = "gidsOffset";
		String GidsLength  	 = "gidsLength";

		request.setAttribute(GidsOffset, 	new Integer(pageInfo.getOffset()));
		request.setAttribute(GidsLength, 	new Integer(pageInfo.getMaxPageItems()));
	}

	// Loads the service implementation class by name
	static Class classForName(String className) {
		try {
			// ClassNotFoundException is checked, so it is rethrown as an unchecked
			// NoClassDefFoundError carrying the same message, which lets callers use this inside a
			// field-assigning expression.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
