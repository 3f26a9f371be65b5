package com.telvetor.vantage.web.controller.va.vaFWUpgrade;

import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.va.IVaFWUpgradeService;
import com.telvetor.vantage.system.SystemInfoMgrLocal;
import com.telvetor.vantage.system.SystemInfoMgrLocalHome;
import com.telvetor.vantage.web.commons.BaseAction;
import com.telvetor.vantage.web.commons.util.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.upload.FormFile;

/**
 * VA Firmware Upgrade Action
 */
public class VaFWUpgradeAction extends BaseAction {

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
  public ActionForward execute1(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {

    // The step is chosen by request parameters: without "upgrade" the version is shown, "upgrade"
    // alone uploads, and "upgrade" plus "beginUpgrade" runs the upgrade.
    DynaActionForm vaFWForm = (DynaActionForm) form;
    
    //Step1
    if (request.getParameter("upgrade") == null) {
      SystemInfoMgrLocal systemInfoMgr = (SystemInfoMgrLocal) EJBResourceMgr
          .getTelveTorMgrLocal("SystemInfoMgrLocal", SystemInfoMgrLocalHome.class);

      // Get the current version.
      vaFWForm.set("curVersion", systemInfoMgr.getVantageVersion()[0]);
    }
    //Step2
    else if (request.getParameter("beginUpgrade") == null) {
      // Reached only when "upgrade" is present and "beginUpgrade" is absent.
      FormFile uploadFWFile = (FormFile) vaFWForm.get("FWFile");

      // Get the upgrade service
      IVaFWUpgradeService upgradeService = (IVaFWUpgradeService) createFactory(IVaFWUpgradeService.class);
      try {
        // Upload the firmware file
        upgradeService.vaFWUpgrade(uploadFWFile.getInputStream());
        request.setAttribute("upload", "success");
      }
      catch (WebException we) {
        
        ActionErrors errors = new ActionErrors();
        // A non-null exception object means users are logged on, which gets its own message
        // instead of the invalid-firmware one.
        Object loggedOnUsers=we.getExceptionObj();
        if (loggedOnUsers != null)
        {
          errors.add("commonE",new ActionError("errors.exception.VA.loginedusers"));
          saveErrors(request,errors);
        } else {
          WebUtils.getInstance().processException(request, we, "VA_FW_INVALID", null,
              "commonE");
        }

        // The version is loaded again so the failure page can show it, as in step 1.
        SystemInfoMgrLocal systemInfoMgr = (SystemInfoMgrLocal) EJBResourceMgr
            .getTelveTorMgrLocal("SystemInfoMgrLocal", SystemInfoMgrLocalHome.class);

        // Get the current version.
        vaFWForm.set("curVersion", systemInfoMgr.getVantageVersion()[0]);
        // This name must match the mapping entry exactly as spelled.
        return mapping.findForward("faild");
      }
    }
    //Step3
    else{
      // Get the upgrade service
      IVaFWUpgradeService upgradeService = (IVaFWUpgradeService) createFactory(IVaFWUpgradeService.class);
      try {
        // Reached only when both "upgrade" and "beginUpgrade" are present.
        upgradeService.vaExecuteUpgrade();

      }
      catch (WebException we) {
        
        // Unlike an upload failure, this error goes to the caller rather than to a forward.
        throw we;
      }
    }
    //forward to the page respectively
    return  mapping.findForward("success");
    
  

  }
}
