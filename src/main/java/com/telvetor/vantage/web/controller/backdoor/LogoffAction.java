/*
 * Handles a logoff request in one of two ways, chosen by the loginUser request parameter. Both end
 * in the account manager's logout for the uid and invalidation of the current session. The applet
 * path relies on the session: the uid must equal the session's user attribute. The form path
 * checks uid and password through validateUser before logging off. Failures only add Struts errors
 * and the forward is success in every case, so the target page must show the saved errors.
 */
package com.telvetor.vantage.web.controller.backdoor;

import com.telvetor.vantage.uam.UserAccountMgrLocal;
import com.telvetor.vantage.web.commons.EJBResourceMgr;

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
 * Logs a user off, either on request of the applet in that user's own
 * session or after checking the uid and password given in the form.
 */

public final class LogoffAction extends Action {
    // ----------------------------------------------------- Instance Variables
	private Logger log = Logger.getLogger(getClass());
	/**
	 * Any exception thrown in either branch, including a failed cast of the form to
	 * DynaActionForm, is caught and reported as error.backdoor.backdoorFail. logoff and
	 * validateUser catch their own exceptions, so their failures never reach this handler.
	 */
	public ActionForward execute(ActionMapping mapping,
								ActionForm form,
								HttpServletRequest request,
								HttpServletResponse response)
		throws Exception {
		   System.out.println("*********" + "J_DOE BACKDOOR LogoffAction" + " ********");

		   ActionErrors errors = new ActionErrors(); 

			try {
				String from_applet = request.getParameter("loginUser");	// "true" when sent by the applet
				// Any value other than exactly true, including a missing parameter, selects the
				// form branch.
				if(from_applet != null && from_applet.equals("true")){	// from applet
					String uid = request.getParameter("uid");	
					log.debug("logout request from applet ");
					HttpSession session = request.getSession(false);
					// With no session, getSession(false) gives null and the check fails. The uid
					// is compared by equals, so the user attribute must be a String with the same
					// text.
					if(uid != null && session != null && uid.equals(session.getAttribute("user"))){
						logoff(uid, session);
					}
					else{
						errors.add("error.backdoor.authenticationFail",
										 new ActionError("error.backdoor.authenticationFail"));
						saveErrors(request, errors );
					}
   						   
					return (mapping.findForward("success"));
				}
				else{	// not from applet			
					String uid = (String)((DynaActionForm)form).get("uid");
					String password = (String)((DynaActionForm)form).get("password");
					// validateUser itself calls logout(uid, password) and returns its boolean
					// result, so a true answer is followed by a second logout(uid) call inside
					// logoff.
					if(validateUser(uid, password)){
						logoff(uid, request.getSession(false));
					}
					else{
						errors.add("error.backdoor.authenticationFail",
										 new ActionError("error.backdoor.authenticationFail"));
						saveErrors(request, errors );
					}
				}
			} catch (Exception ex) {
				log.debug("backdoor exception "+ex.getMessage());
				errors.add("error.backdoor.backdoorFail",
										 new ActionError("error.backdoor.backdoorFail"));	
				saveErrors(request, errors );
			}

			return (mapping.findForward("success"));
	}


   /**
    * Looks up the local account manager with the lazily cached home class. Any exception,
    * including a failed lookup, yields false, which execute reports as an authentication failure.
    */
   public boolean validateUser(String uid, String password){
		EJBResourceMgr er = EJBResourceMgr.getInstance();
		UserAccountMgrLocal userAccountMgr = null;
		try{

			userAccountMgr = (UserAccountMgrLocal) er.getTelveTorMgrLocal("UserAccountMgrLocal", userAccountMgrLocalHomeClass==null?(userAccountMgrLocalHomeClass=classForName("com.telvetor.vantage.uam.UserAccountMgrLocalHome")):userAccountMgrLocalHomeClass);
			return userAccountMgr.logout (uid, password);			
		}
		catch (Exception ex){	
			log.debug("validate exception "+ ex.getMessage());
			return false;
		}
	}

   /**
    * The account logout runs before session invalidation; if it throws, the exception skips
    * invalidate and is only logged, so the session stays valid.
    */
   public void logoff(String uid, HttpSession session){
		EJBResourceMgr er = EJBResourceMgr.getInstance();
		UserAccountMgrLocal userAccountMgr = null;
		try{
			userAccountMgr = (UserAccountMgrLocal) er.getTelveTorMgrLocal("UserAccountMgrLocal", userAccountMgrLocalHomeClass==null?(userAccountMgrLocalHomeClass=classForName("com.telvetor.vantage.uam.UserAccountMgrLocalHome")):userAccountMgrLocalHomeClass);
			userAccountMgr.logout(uid);			
			if(session != null)
				session.invalidate();
		}
		catch (Exception ex){	
			log.debug("logoff exception "+ ex.getMessage());
		}
	}
	// cached class literal, resolved lazily by classForName
	static Class userAccountMgrLocalHomeClass;

	/**
	 * A missing class raises NoClassDefFoundError, which the catch blocks in validateUser and
	 * logoff do not handle, because it is an Error rather than an Exception.
	 */
	static Class classForName(String className)
	{
		try
		{
			return (Class.forName(className));

		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
