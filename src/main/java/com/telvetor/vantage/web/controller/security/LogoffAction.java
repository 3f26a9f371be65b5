/*
 * Ends a user's session on logoff and always forwards to "success". With no session it forwards at
 * once. Otherwise it logs the user name, or only the session id, at debug level. It then removes
 * the "listener" and "user" attributes and invalidates the session.
 */
package com.telvetor.vantage.web.controller.security;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class LogoffAction extends Action {

	protected static Log log = LogFactory.getLog(LogoffAction.class);
	
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		
		// Passing false returns null instead of creating a session, so a logoff without one does
		// not start a new session.
		HttpSession session = request.getSession(false);
		
		if(session == null) {
			return mapping.findForward("success");
		}
	    String user = (String) session.getAttribute("user");
	    if (user != null)
	    {
	    	if (log.isDebugEnabled())
	    	{
		      StringBuffer message = new StringBuffer();
		      message.append("LogoffAction: User '");
		      message.append(user);
		      message.append("' logged off in session ");
		      message.append(session.getId());
		      log.debug(message.toString());
	    	}
	    }
	    else
	    {
	    	if (log.isDebugEnabled())
	    	{
	    		// No user name is known here, so only the session id goes after the opening quote.
	    		StringBuffer message = new StringBuffer();
	    		message.append("LogoffAction: User '");
	    		message.append(session.getId());
	    		log.debug(message.toString());
	    	}
	    }
	    String clientIp = request.getRemoteAddr();
		if (log.isDebugEnabled())
			log.debug("LogoffAction: clientIp = " + clientIp);

		// Removal must come before invalidate, because the session rejects attribute calls once it
		// has been invalidated.
		session.removeAttribute("listener");
		session.removeAttribute("user");
		session.invalidate();

		return mapping.findForward("success");
	}
}
