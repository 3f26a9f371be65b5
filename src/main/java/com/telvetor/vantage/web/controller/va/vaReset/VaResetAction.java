package com.telvetor.vantage.web.controller.va.vaReset;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.va.IVaResetService;
import com.telvetor.vantage.web.commons.BaseAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * VA Reset Action
 */
public class VaResetAction extends BaseAction {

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
    
    String para=request.getParameter("param");
    
    if (para!=null)
    {
      if (para.equals("VaReset"))
      {
        // Get the reset service
        IVaResetService vaReset = (IVaResetService) createFactory(IVaResetService.class);
        try {
           vaReset.vaReset();
        }
        catch (WebException we) {
          // Failures are ignored; the page is closed anyway.
        }
        // Close the web page.
        return mapping.findForward("close");
      }

    }
    
    return  mapping.findForward("success");
  }
}
