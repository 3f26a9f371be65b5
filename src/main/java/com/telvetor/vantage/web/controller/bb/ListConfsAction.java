/*
 * Chooses the add or edit page of the listConfs step. An act parameter of add or edit selects that
 * page and records the choice in the session. A later request without act reuses the recorded
 * choice.
 */
package com.telvetor.vantage.web.controller.bb;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ListConfsAction extends Action {
	
    /** the session attribute of the mode last chosen, add or edit: each administrator has his own */
    private static final String flag = "com.telvetor.vantage.web.controller.bb.ListConfsAction.flag";
    
    public ListConfsAction() {
    }

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                     HttpServletResponse response) throws Exception {
    	HttpSession session = request.getSession();
	    if (request.getParameter("act") != null) {
	    	if(request.getParameter("act").equals("add")) {
	    		session.setAttribute(flag, "add");
	    	    return mapping.findForward("add");
	    	} else if (request.getParameter("act").equals("edit")) {
	    		session.setAttribute(flag, "edit");
	    	    return mapping.findForward("edit");
	    	}
	    	
	    	// An act value other than add or edit returns null, so Struts forwards nowhere and
	    	// leaves the response as it is.
	    	return null;
	    	
	    } else {
	    	// Without act, the mode recorded by an earlier request in this session decides the
	    	// page; if none was recorded, null is returned.
	    	if("add".equals(session.getAttribute(flag)))
	    		return mapping.findForward("add");
	    	else if("edit".equals(session.getAttribute(flag)))
	    		return mapping.findForward("edit");
	    	return null;
	    }
    }
}
