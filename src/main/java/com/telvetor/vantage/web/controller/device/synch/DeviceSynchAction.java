/*
 * Handles a Struts request that synchronizes one device, in one of two directions. execute reads
 * the actionType parameter: "get" only forwards to the page, and any other value starts a synch.
 * For a synch, the device id comes from a Hashtable stored in the session under "param", and the
 * direction comes from the form's synchWay value. Each of the two helpers gets the service factory
 * from the servlet context, builds the device synch service and calls it. A helper catches every
 * exception and stores an ActionErrors under Globals.ERROR_KEY in the request, so the page that is
 * forwarded to can show the failure.
 */
package com.telvetor.vantage.web.controller.device.synch;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.device.synch.DeviceSynchServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.device.synch.IDeviceSynchService;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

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
 * Device synch action class. 
 */
public final class DeviceSynchAction extends Action {
	
    /**
     * One logger per action instance, named after the runtime class.
     */
    Logger logger = Logger.getLogger(getClass());
    
    public ActionForward execute(ActionMapping mapping,
                                 ActionForm      form,
                                 HttpServletRequest  req,
                                 HttpServletResponse res)
			throws Exception {

        logger.debug("Enter execute");
        DynaActionForm dynaForm = (DynaActionForm)form;
        HttpSession session = req.getSession();
        String actionType = req.getParameter("actionType");
        // A missing actionType is treated as a plain "get", so a first visit only displays the
        // page.
        if (actionType == null) actionType = "get";         // Default
        
        if (actionType.equals("get")) {
            // Just return
            return mapping.findForward("success");
        }
        
        // Get the device id
        Hashtable param = (Hashtable)session.getAttribute("param");
        // The id must be a decimal long string: new Long("42") gives 42, while a non-numeric value
        // throws NumberFormatException out of execute, because the parse is outside the helpers'
        // try blocks.
        String deviceId = (String)(param.get("deviceId"));

        // Get the synch way
        Byte synchWay = (Byte)dynaForm.get("synchWay");
        // A missing synchWay is treated as 0 (sync the device). Values other than 0 or 1 run no
        // synch but still forward to success.
        if (synchWay == null) synchWay = new Byte((byte)0);
        if (synchWay.byteValue() == 0) {
            // Sync the device
            syncDevice(req, new Long(deviceId).longValue());
        }
        else if (synchWay.byteValue() == 1) {
            // Sync from device
            syncFromDevice(req, new Long(deviceId).longValue());
        }
        // This logs the raw form value, so a null synchWay is logged as "null" even though 0 was
        // used.
        logger.info("SynchWay: "+dynaForm.get("synchWay"));
                 
        logger.debug("Exit execute");
        // The forward is "success" whether or not the synch failed; a failure is reported only
        // through the request's error attribute.
        return mapping.findForward("success");
    }   
    
    /**
     * Calls the service's syncDevice and turns any failure into an error entry on property "synch"
     * with key device.synch.synchDeviceFail, instead of throwing it.
     */
    public void syncDevice(HttpServletRequest req, long deviceID) {
        logger.debug("Enter syncDevice");
         ActionErrors errors = new ActionErrors();
        
        try {
            // Get service implementation
            IServiceFactory serviceFactory = (IServiceFactory)servlet.getServletContext().getAttribute(
                            "com.telvetor.vantage.web.services.IServiceFactory");
            // The factory is looked up under its interface name, and the cast below expects the
            // created object to implement IDeviceSynchService.
            IService serviceImpl = serviceFactory.createService(DeviceSynchServiceImpl.class);
            ((IDeviceSynchService)serviceImpl).syncDevice(deviceID);
        }
        catch (WebException we) {
            // A WebException is reported to the page without logging; any other exception is also
            // logged with its stack trace.
            errors.add("synch", new ActionError("device.synch.synchDeviceFail"));
        } catch (Exception e) {
            logger.error("syncDevice: "+e.getMessage(), e);
            errors.add("synch", new ActionError("device.synch.synchDeviceFail"));
        }
        if (!errors.isEmpty()) {
            // Struts error tags on the forwarded page read errors from this request attribute.
            req.setAttribute(Globals.ERROR_KEY, errors);
        }
        
        logger.debug("Exit syncDevice");
    }    
        
    /**
     * Same steps as syncDevice, but calls syncFromDevice and uses the key
     * device.synch.synchFromDeviceFail.
     */
    public void syncFromDevice(HttpServletRequest req, long deviceID) {
        logger.debug("Enter syncFromDevice");
        ActionErrors errors = new ActionErrors();
        
        try {
            // Get service implementation
            IServiceFactory serviceFactory = (IServiceFactory)servlet.getServletContext().getAttribute(
                            "com.telvetor.vantage.web.services.IServiceFactory");
            IService serviceImpl = serviceFactory.createService(DeviceSynchServiceImpl.class);
            ((IDeviceSynchService)serviceImpl).syncFromDevice(deviceID);
        }
        catch (WebException we) {
            errors.add("synch", new ActionError("device.synch.synchFromDeviceFail"));
        } catch (Exception e) {
            logger.error("syncFromDevice: "+e.getMessage(), e);
            errors.add("synch", new ActionError("device.synch.synchFromDeviceFail"));
        }
        if (!errors.isEmpty()) {
            req.setAttribute(Globals.ERROR_KEY, errors);
        }
        
        logger.debug("Exit syncFromDevice");
    }    
}
