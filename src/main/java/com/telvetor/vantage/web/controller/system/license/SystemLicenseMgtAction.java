/*
 * Drives the license page: "actionType" (default "get") selects the flow, and "save" first stores
 * the form through the license service, then takes the next step from the form's own "action"
 * field. The "loginCheck" and "get" flows fill the form from the license service through
 * checkLicense and pick a forward. "upgrade" applies an offline license upgrade and turns
 * activation-key and SKU failures into field errors. Each helper fetches the IServiceFactory
 * stored in the servlet context under its interface name and creates a new service on each call.
 * checkLicense and editLicense log and swallow exceptions, while upgradeLicense lets failures
 * other than WebException propagate.
 */
package com.telvetor.vantage.web.controller.system.license;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.system.license.LicenseMgtServiceImpl;
import com.telvetor.vantage.components.web.interfaces.license.ILicenseActiveService;
import com.telvetor.vantage.components.web.interfaces.system.license.ILicenseMgtService;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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

public final class SystemLicenseMgtAction extends Action
{

    //the logger
    Logger logger = Logger.getLogger(getClass());

    //the return string message
    private String LICENSE_NULL = "Sorry! Before you can use Vantage v2 you must have a right license!";
    private String LICENSE_ERROR = "Your license is not right! Pls update it!";
    private String LICENSE_EXPIRED = "Your lisense is expired! Pls update it!";
    private String LICENSE_RIGHT = "Congratulations, License is OK!";

/**
 * This is the main action called from the Struts framework.
 * @param mapping The ActionMapping used to select this instance.
 * @param form The optional ActionForm bean for this request.
 * @param request The HTTP Request we are processing.
 * @param response The HTTP Response we are processing.
 */
  public ActionForward execute(
  ActionMapping mapping,
  ActionForm form,
  HttpServletRequest request,
  HttpServletResponse response)
  throws Exception {
    logger.debug("Enter execute");
    DynaActionForm dynaForm = (DynaActionForm) form;
    String actionType = request.getParameter("actionType");
    if(actionType==null)
      actionType = "get";

    // Default forward: an actionType that matches none of the branches below, and is not
    // "upgrade", ends at upgradeFailure.
    String forwardName = "upgradeFailure";
    if(actionType.equals("save"))
    {
      editLicense(dynaForm);
      // After saving, the form's "action" field decides what runs next, and null or empty falls
      // back to "get". For example, a request with actionType=save and action=loginCheck saves
      // first and then runs the login check.
      actionType = (String)dynaForm.get("action");
      if(actionType == null)
        actionType = new String();
      if(actionType.length() == 0)
        actionType = "get";
    }
    logger.info("actionType = "+actionType);

    if(actionType.equals("loginCheck")){
      // Recording the mode in the form's "action" field lets a later save continue in the same
      // mode.
      dynaForm.set("action", "loginCheck");
      boolean isOK = checkLicense(dynaForm);
      if(isOK)
        forwardName = "loginSuccess";
      else
        forwardName = "loginFailure";
    }else if(actionType.equals("get")){
      dynaForm.set("action", "get");
      checkLicense(dynaForm);
      forwardName = "upgradeFailure";
    }else if(actionType.equals("upgrade")){
      // The same form is passed twice, once as the form that is refreshed afterwards and once as
      // the bean that carries the upgrade data.
      return upgradeLicense(mapping, dynaForm, request, dynaForm);
    }
    logger.info("forwardName = "+forwardName);
    logger.debug("Exit execute");
    return mapping.findForward(forwardName);
  }//end public ActionForward execute(…

  /**
   * Fills the form for the license page. It copies the license bean's properties into the form,
   * then sets the device capacity, the current device count, comServerIP and isLicenseNull. Any
   * exception is logged and swallowed, which can leave the form only partly filled.
   */
  protected boolean checkLicense(DynaActionForm form)
  {
    logger.debug("Enter checkLicense");
    boolean isOK = false;
    try
    {
    
      IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
      ILicenseMgtService serviceImpl = (ILicenseMgtService)factory.createService(LicenseMgtServiceImpl.class);
    
      int capacity = serviceImpl.getTotalDeviceNumber();
      int curNumber = serviceImpl.getCurrentDeviceNumber();
      String comServerIP = null;
      DynaBean licenseBean = serviceImpl.getLicenseBean();
      // prepare data for the license page
      BeanUtils.copyProperties(form, licenseBean);
      form.set("capacity", new Integer(capacity));
      form.set("curNumber", new Integer(curNumber));
      form.set("comServerIP", comServerIP);
      form.set("isLicenseNull",Boolean.FALSE);
    }//end try
    catch(Exception e)
    {
       logger.error("checkLicense: " + e.getMessage(), e);
    }
    logger.debug("Exit checkLicense");
    return isOK;
  }

  /**
   * Passes the whole form to the service's editLicense. If the form's isLicenseNull is null, the
   * equals call throws, the catch logs it, and the service is not called.
   */
  protected void editLicense(DynaActionForm form)
  {
    logger.debug("Enter editLicense");
    try
    {
    
      IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
      ILicenseMgtService serviceImpl = (ILicenseMgtService)factory.createService(LicenseMgtServiceImpl.class);
      Boolean isLicenseNull = (Boolean)form.get("isLicenseNull");
      
      logger.info("YY_NOTE: isLincenseNull="+isLicenseNull);
      
      if(isLicenseNull.equals(Boolean.TRUE)){// Must input the server ip because it is the first time
         String ip = (String)form.get("comServerIP");
      }
      serviceImpl.editLicense(form);
    }//end try
    catch(Exception e)
    {
       logger.error("editLicense: " + e.getMessage(), e);
    }		
    logger.debug("Exit editLicense");
  }
  
  /**
   * Runs the offline upgrade with the given bean, clears the cached product license type when
   * needed, and refreshes the form. A WebException is turned into field errors and returns the
   * upgrade page, while any other exception propagates to the caller.
   */
  protected ActionForward upgradeLicense(ActionMapping mapping, DynaActionForm dynaForm, HttpServletRequest request, DynaBean bean)
  throws Exception {
    IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
    ILicenseMgtService serviceImpl = (ILicenseMgtService)factory.createService(LicenseMgtServiceImpl.class);
    try{
      serviceImpl.upgradeLicenseOffline(bean);
      //if you upgraded the cnmproduct license, you must remove the session attribute.
      if (!"T".equals(getLicenseType()) && request.getSession(false).getAttribute("cnmProductLicenseType")!= null) {
    request.getSession(false).removeAttribute("cnmProductLicenseType");
    request.setAttribute("removeTrailflag", "true");
      }
      // Setting "get" before the refresh means the form carries the "get" mode into the next save.
      dynaForm.set("action", "get");
      checkLicense(dynaForm); //refresh form
      return mapping.findForward("upgradeSuccess");
    }//end try
    catch(WebException we)
    {   
       ActionErrors errors = new ActionErrors();
       Vector errVector = we.getExceptionVector();   
       Iterator ii = errVector.iterator();
       while(ii.hasNext())
       {
           ErrorInfo errInfo = (ErrorInfo)ii.next(); 
           // 1031: activation key check failed
           if(errInfo.getErrCode() == 1031)
           {
               errors.add("ak",new ActionError("error.license.akfail")); 
           }
           // 1032: SKU check failed
           if(errInfo.getErrCode() == 1032)
           {
               errors.add("sku",new ActionError("error.license.skufail")); 
           }    
       }
       saveErrors(request,errors);
       return mapping.findForward("upgrade");       
    }
  }
  
  /**
   * Unlike the other helpers, this creates the service from the ILicenseActiveService interface
   * class, not from an implementation class, and returns the license type it reports.
   */
  private String getLicenseType() throws Exception{
    IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
    ILicenseActiveService serviceImpl = (ILicenseActiveService)factory.createService(ILicenseActiveService.class);
    return serviceImpl.getLicenseType();
  }
}//end public final class SystemLicenseMgtAction extends Action
