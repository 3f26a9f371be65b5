package com.telvetor.vantage.web.controller.bb;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ListConfsAction extends Action {
	
    private static String flag = null;
    
    public ListConfsAction() {
    }

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
                                     HttpServletResponse response) throws Exception {
    	request.getSession();
	    if (request.getParameter("act") != null) {
	    	if(request.getParameter("act").equals("add")) {
	    		flag = "add";
	    	    return mapping.findForward("add");
	    	} else if (request.getParameter("act").equals("edit")) {
	    		flag = "edit";
	    	    return mapping.findForward("edit");
	    	}
	    	
	    	return null;
	    	
	    } else {
	    	if("add".equals(flag))
	    		return mapping.findForward("add");
	    	else if("edit".equals(flag))
	    		return mapping.findForward("edit");
	    	return null;
	    }
    }
}
