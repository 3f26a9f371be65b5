package com.telvetor.vantage.web.controller.va.vaTimeSetting;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.va.VaTimeSettingServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.va.IVaTimeSettingService;
import com.telvetor.vantage.web.commons.BaseAction;
import com.telvetor.vantage.web.commons.util.WebUtils;
import com.telvetor.vantage.web.services.IServiceFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * VA Time Setting Action
 */
public class VaTimeSettingAction extends BaseAction {

  private Logger log = Logger.getLogger(getClass());
  /**
   * Process the specified HTTP request, and return the corresponding HTTP
   * response (or <code>null</code> if the response has already been
   * completed).
   * 
   * @param mapping
   *            The ActionMapping used to select this instance
   * @param form
   *            Optional ActionForm bean for this request (if any)
   * @param request
   *            The HTTP request we are processing
   * @param response
   *            The HTTP response we are creating
   * 
   * @exception Exception
   *                if business logic throws an exception
   * @return the default ActionForward
   */
  protected ActionForward execute1(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {

    // Get the time setting service
    IVaTimeSettingService setVaTimeService = (IVaTimeSettingService) createFactory(IVaTimeSettingService.class);
    DynaActionForm vaTimeSettingForm = (DynaActionForm) form;
    request.getSession();
    
    log.debug("is "+request.getParameter("isManual"));
    
    String para=request.getParameter("param");
    if (para==null)
    {
      log.debug("First is "+request.getParameter("isManual"));
      this.getVaInfo(vaTimeSettingForm, request);
    }
    
    else if (para!=null&&para.equals("VaTimeSetting"))
    {
    
      try {
        setVaTimeService.vaTimeSetting(vaTimeSettingForm);
       
      }
      catch (WebException we) {
        WebUtils.getInstance().processException(request, we,
                                    "VA_TMSERVER_INVALID", null, "commonE");
     
      }
      
      this.getVaInfo(vaTimeSettingForm, request);
      testForm(vaTimeSettingForm);
      
      return  mapping.findForward("success");
    }

    return  mapping.findForward("success");
  }
  
  protected void testForm(DynaActionForm vaTimeSettingForm){
    log.debug("VATimesetting  form  TEST");
    log.debug("hour:"+vaTimeSettingForm.get("hour"));
    log.debug("min:"+vaTimeSettingForm.get("min"));
    log.debug("second:"+vaTimeSettingForm.get("second"));
    log.debug("year:"+vaTimeSettingForm.get("year"));
    log.debug("month:"+vaTimeSettingForm.get("month"));
    log.debug("day:"+vaTimeSettingForm.get("day"));
    
    
  }
  /**
   * Get VA system info
   * 
   * @param form
   *            ActionForm
   * @param request
   *            HttpServletRequest
   */
  protected void getVaInfo(DynaActionForm form, HttpServletRequest request) {
    log.debug("Enter getVaInfo");
    try {
      // Get the IServiceFactory for later use.
      IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute(
          IServiceFactory.class.getName());

      IService vaTimeSettingServiceImpl = factory.createService(VaTimeSettingServiceImpl.class);
      ((IVaTimeSettingService) vaTimeSettingServiceImpl).getVATime(form);
      form.set("current_hour", form.get("hour"));
      form.set("current_min", form.get("min"));
      form.set("current_second", form.get("second"));
      form.set("current_year", form.get("year"));
      form.set("current_month", form.get("month"));
      form.set("current_day", form.get("day"));
      this.testForm(form);

    }
    catch (Exception e) {
      log.error("getSystemInfo :" + e.getMessage(), e);
    }
    log.debug("Exit getVaInfo");
  }
}
