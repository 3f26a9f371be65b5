/*
 * Extends a Struts error action that appends two page-level messages to any errors already stored
 * on the request and then picks the error view. The view is chosen from the request's Referer
 * header and the action's own mapping path. "monitorerrors" is used when the request has no
 * Referer, or when either the path or the referer contains "monitor" in any letter case. Every
 * other request goes to "errors".
 */
package com.telvetor.vantage.web.commons;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ErrorsAction extends Action {
    
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        final Logger log = Logger.getLogger(this.getClass());
        request.getSession();
    
        ActionErrors errors = new ActionErrors();
        // This replaces the empty collection from the line above. If no errors are stored under
        // the Struts key, the result is null, so nothing is added or saved.
        errors = (ActionErrors)request.getAttribute("org.apache.struts.action.ERROR");
        
        if (errors != null) {
            errors.add("errors.errorPage.title", new ActionError("errors.errorPage.title"));
            errors.add("errors.errorPage.errorMsg", new ActionError("errors.errorPage.errorMsg"));
            saveErrors(request, errors);
        }
        
        log.debug("Forward to errors.");
        
        String refererPath = request.getHeader("Referer");
        log.debug("request.getHeader():"+refererPath);
        String path = mapping.getPath();
        log.debug("mapping path:"+path);
        boolean isMonitor = false;
        // The null Referer is tested first, so the later toLowerCase call on it never runs on
        // null.
        if (refererPath == null) {
            isMonitor = true;
        } else if (path.toLowerCase().indexOf("monitor") != -1) {
            isMonitor = true;
        } else if (refererPath.toLowerCase().indexOf("monitor") != -1) {
            isMonitor = true;
        }
        log.debug("Is refferered from monitor:"+isMonitor);
        
        
        if (isMonitor) {
            return mapping.findForward("monitorerrors");
            
        } else {
            return mapping.findForward("errors");
            
        }
        
    }

}
