/*
 * Shows a device's logs 15 rows per page, keeping the current page and log sizes in session
 * attributes that later requests read. retrieve takes the total log size, sets the form's
 * conditions to this device, counts the matching rows, loads the first page and sets up paging.
 * paging loads another page, using the size retrieve stored. report hands the cached page to the
 * service, and purgeApply purges using that size and then reruns retrieve. paging and purgeApply
 * therefore expect retrieve to have run earlier in the same session; the device id always comes
 * from the session "param" Hashtable.
 */
package com.telvetor.vantage.web.controller.config.logs;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.logs.ILogsService;
import com.telvetor.vantage.web.commons.BaseAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Collection;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class LogsAction extends BaseAction {

	/**
     * Loads the first page of the current device's logs into the session.
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     * @throws Exception
     */
    public ActionForward retrieve(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
        IService serviceImpl = factory.createService(logsServiceImplClass == null ? (logsServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.logs.LogsServiceImpl")) : logsServiceImplClass);
        String di = (String) ((Hashtable)request.getSession().getAttribute("param")).get("deviceId");
        try {        	
	        // This one size value is passed to the count and the page query and stored as
	        // "currentdeviceLogSize" for paging and purgeApply.
	        long size = ((ILogsService) serviceImpl).getCurrentLogSize(); 
	        //清空deviceType条件
	        ((DynaBean) form).set("deviceType", null);
	        ((DynaBean) form).set("source", di);
	        // The conditions are set first so that the count and the first page use the same
	        // filters: deviceType cleared and source set to this device id.
	        long counts = ((ILogsService) serviceImpl).getCurrentLogSizeByCondition((DynaBean) form, size);
	        // Asks for 15 rows starting from 1, the same argument position that paging fills with
	        // "nextIndex".
	        Collection coll = ((ILogsService) serviceImpl).retrieve(new Long(di), (DynaBean) form, 15L, 1L, size);
	        // The total is cast to int for initPage; the 15 must match the page size above, and
	        // the URL is where paging links point.
	        initPage(null, null, request, (int)counts, 15, "/Config/logs/devicelogs.do?method=paging");
	        setForward("success");
	        request.getSession().setAttribute("devicelogs", coll);
	        request.getSession().setAttribute("currentdeviceLogSize", new Long(size));
	        request.getSession().setAttribute("thedeviceLogSize", new Long(counts));           
        } catch (WebException we) {        	
        	throw we;
    	}   
        return mapping.findForward("success");
    }

    public ActionForward report(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Reports on the rows of the page last stored in "devicelogs". If report throws a
        // WebException it is swallowed, setPageNo is skipped, and the page still forwards to
        // "success".
        IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
        IService serviceImpl = factory.createService(logsServiceImplClass == null ? (logsServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.logs.LogsServiceImpl")) : logsServiceImplClass);
        try {
        	String di = (String) ((Hashtable)request.getSession().getAttribute("param")).get("deviceId");
        	((ILogsService) serviceImpl).report(di, (Collection) request.getSession().getAttribute("devicelogs"));
        	setPageNo(request);
        } catch (WebException we) {         
		} 
        return mapping.findForward("success");
    }

    public ActionForward purgeApply(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        DynaActionForm theForm = (DynaActionForm) form;   
        
        IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
        IService serviceImpl = factory.createService(logsServiceImplClass == null ? (logsServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.logs.LogsServiceImpl")) : logsServiceImplClass);
        try {        
        	// Without "sendmail" the email field is cleared, so no address left in the form is
        	// used; a missing "exportreport" becomes FALSE.
        	if(theForm.get("sendmail") == null) {
        		theForm.set("email", "");			
        	}
        	if(theForm.get("exportreport") == null) {
        		theForm.set("exportreport", Boolean.FALSE);			
        		
        	}     
        	
        	// getSession() here creates the session if needed, so the later getSession(false) call
        	// finds it.
        	String di = (String) ((Hashtable)request.getSession().getAttribute("param")).get("deviceId");
        	
        	// "days" is required; a missing or non-numeric value throws NumberFormatException.
        	int days = Integer.parseInt(request.getParameter("days"));  
        	
        	((ILogsService) serviceImpl).purgeApply(di, 
        			(Long) request.getSession(false).getAttribute("currentdeviceLogSize"), (DynaBean) form, days);
        } catch (WebException we) {        
			// The WebException is wrapped in a plain Exception, so callers see a different type
			// than retrieve throws.
			throw new Exception(we);
		}
        // Reloads the first page after the purge, refreshing the three session attributes.
        return retrieve(mapping, form, request, response);
    }

    /**
     * When called, shows the first page exactly as retrieve does.
     */
    protected ActionForward unspecified(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        return retrieve(mapping, form, request, response);
    }
    
    public ActionForward paging(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception {
    	IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
        IService serviceImpl = factory.createService(logsServiceImplClass == null ? (logsServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.logs.LogsServiceImpl")) : logsServiceImplClass);        
        String di = (String) ((Hashtable)request.getSession().getAttribute("param")).get("deviceId");
        // "nextIndex" is required and must be numeric. The form's current conditions and the size
        // stored by retrieve are reused, so the rows match the earlier count.
        Collection coll = ((ILogsService) serviceImpl).retrieve(new Long(di), (DynaBean) form, 
        		15L, Long.parseLong(request.getParameter("nextIndex")), 
        		(Long) request.getSession().getAttribute("currentdeviceLogSize"));
        request.getSession().setAttribute("devicelogs", coll);
        // The inherited paging runs after "devicelogs" holds the new page.
        return super.paging(mapping, form, request, response);
    }
    
    
    /**
     * Cached implementation class, loaded on first use by any of the methods above.
     */
    static Class logsServiceImplClass;
    /**
     * A missing class becomes NoClassDefFoundError, which none of the WebException handlers above
     * catch.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
