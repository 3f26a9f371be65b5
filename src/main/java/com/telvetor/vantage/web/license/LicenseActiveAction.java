/*
 * Struts dispatch action that drives license registration. Every method finds the same
 * ILicenseActiveService through the IServiceFactory kept in the servlet context. It passes the
 * form bean to that service and picks a forward from the result. rgMethod is the entry point: it
 * fills the form's "ac" field and sends the user to the online or offline page. Those pages post
 * to onlineRegister or offlineRegister; upgrade is separate. Each of these turns a WebException's
 * ErrorInfo codes into per-field ActionErrors and returns to the page that made the request. Trial
 * licenses also get a session attribute describing the remaining time.
 */
package com.telvetor.vantage.web.license;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.license.ILicenseActiveService;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.actions.DispatchAction;

/* this class is to handle the License */
public class LicenseActiveAction extends DispatchAction {

  /**
   * Registers online from the DynaActionForm. On success it forwards to "success"; on failure it
   * goes back to "rgOnlineLicense" with errors keyed to the fields.
   */
  public ActionForward onlineRegister(ActionMapping mapping, ActionForm form, javax.servlet.http.HttpServletRequest request, HttpServletResponse response) throws java.lang.Exception {

    DynaActionForm theForm = (DynaActionForm) form;

    // The service interface Class is loaded once by name and then reused from the static field.
    // Each request still asks the factory for a service instance.
    ILicenseActiveService config = (ILicenseActiveService) createFactory(iLicenseActiveServiceClass != null ? iLicenseActiveServiceClass :
	  (iLicenseActiveServiceClass = loadClass(ILicenseActiveServicetypeName)));
    try {
      config.registLicenseOnLine(theForm);
    } catch (WebException we) {
      // Each ErrorInfo code in the exception's vector is checked against a fixed set of codes.
      // Each match adds one message under "username", "password", "ac", "sn", "lk" or "others".
      // Several codes share the "others" key and the unknown-error message. Codes not listed add
      // nothing, so the saved ActionErrors can be empty.
      ActionErrors errors = new ActionErrors();
      Vector errVector = we.getExceptionVector();
      Iterator ii = errVector.iterator();
      while (ii.hasNext()) {
        ErrorInfo errInfo = (ErrorInfo) ii.next();
        if (errInfo.getErrCode() == 1001) {
          errors.add("username", new ActionError("error.license.myzyxelid"));
        }
        if (errInfo.getErrCode() == 1004) {
          errors.add("username", new ActionError("error.license.myzyxelidNotActive"));
        }

        if (errInfo.getErrCode() == 1002) {
          errors.add("password", new ActionError("error.license.password"));
        }
        if (errInfo.getErrCode() == 1006) {
          errors.add("ac", new ActionError("error.license.ac"));
        }
        if (errInfo.getErrCode() == 1005) {
          errors.add("sn", new ActionError("error.license.sn"));
        }
        if (errInfo.getErrCode() == 1008) {
          errors.add("lk", new ActionError("error.license.lk"));
        }

        if (errInfo.getErrCode() == 56) {
          errors.add("others", new ActionError("error.license.connectionfail"));
        }

        if (errInfo.getErrCode() == 1000) {
          errors.add("others", new ActionError("error.license.unknown"));
        }

        if (errInfo.getErrCode() == 1009) {
          errors.add("others", new ActionError("error.license.userstaterr"));
        }

        if (errInfo.getErrCode() == 1031) {
          errors.add("others", new ActionError("error.license.unknown"));
        }
        if (errInfo.getErrCode() == 1032) {
          errors.add("others", new ActionError("error.license.unknown"));
        }


      }
      // The messages are stored on the request so the registration page shown again by the forward
      // can display them.
      saveErrors(request, errors);
      return mapping.findForward("rgOnlineLicense");
    }

    return mapping.findForward("success");
  }

  /**
   * Offline registration hands the form as a plain DynaBean to the service's SKU check. Here only
   * codes 1031 and 1032 are mapped, to the "ak" and "sku" fields.
   */
  public ActionForward offlineRegister(ActionMapping mapping, ActionForm form, javax.servlet.http.HttpServletRequest request, HttpServletResponse response) throws java.lang.Exception {

    ILicenseActiveService config = (ILicenseActiveService) createFactory(iLicenseActiveServiceClass != null ? iLicenseActiveServiceClass :
	  (iLicenseActiveServiceClass = loadClass(ILicenseActiveServicetypeName)));
    try {

      config.checkSKUmFrMyTelveTor((DynaBean) form);
      // This only runs after the check returns without a WebException. For license type "T" it
      // stores a text such as "Trial Edition. Expired days: 30day(s)" in the existing session.
      if (getLicenseType().equals("T")) {
        request.getSession(false).setAttribute("cnmProductLicenseType", "Trial Edition. Expired days: " + String.valueOf(getLicenseExpireTime()) + "day(s)");
      }
    } catch (WebException we) {
      ActionErrors errors = new ActionErrors();
      Vector errVector = we.getExceptionVector();
      Iterator ii = errVector.iterator();
      while (ii.hasNext()) {
        ErrorInfo errInfo = (ErrorInfo) ii.next();

        if (errInfo.getErrCode() == 1031) {
          errors.add("ak", new ActionError("error.license.akfail"));
        }
        if (errInfo.getErrCode() == 1032) {
          errors.add("sku", new ActionError("error.license.skufail"));
        }
      }
      saveErrors(request, errors);
      return mapping.findForward("rgOfflineLicense");
    }
    return mapping.findForward("success");
  }

  /**
   * Any value of the Rgmethod parameter other than "online" takes the offline branch. Both
   * branches put a fresh value from CreateAC into the form's "ac" property before forwarding.
   */
  public ActionForward rgMethod(ActionMapping mapping, ActionForm form, javax.servlet.http.HttpServletRequest request, HttpServletResponse response) throws java.lang.Exception {

    if (request.getParameter("Rgmethod").equals("online")) {
      ILicenseActiveService config = (ILicenseActiveService) createFactory(iLicenseActiveServiceClass != null ? iLicenseActiveServiceClass :
	      (iLicenseActiveServiceClass = loadClass(ILicenseActiveServicetypeName)));
      DynaActionForm theForm = (DynaActionForm) form;
      theForm.set("ac", config.CreateAC());

      return mapping.findForward("rgOnlineLicense");
    } else {
      ILicenseActiveService config = (ILicenseActiveService) createFactory(iLicenseActiveServiceClass != null ? iLicenseActiveServiceClass :
	      (iLicenseActiveServiceClass = loadClass(ILicenseActiveServicetypeName)));
      DynaActionForm theForm = (DynaActionForm) form;
      theForm.set("ac", config.CreateAC());

      return mapping.findForward("rgOfflineLicense");
    }

}

/**
 * This method will be used to upgrade the license which
 * is used by user before.
 */
public ActionForward upgrade(ActionMapping mapping, ActionForm form, javax.servlet.http.HttpServletRequest request, HttpServletResponse response) throws java.lang.Exception {

    // Upgrades an existing license through the service's offline upgrade. It forwards to
    // "upgradeSuccess", or back to "upgrade" with "ak"/"sku" errors.
    ILicenseActiveService config = (ILicenseActiveService) createFactory(iLicenseActiveServiceClass != null ? iLicenseActiveServiceClass :
	  (iLicenseActiveServiceClass = loadClass(ILicenseActiveServicetypeName)));
    try {
      config.upgradeLicenseOffline((DynaBean) form);

      // The check is written as "T".equals, so a null license type counts as not trial. The trial
      // text set by offlineRegister is removed once the upgraded license is no longer "T".
      if (!"T".equals(getLicenseType()) && request.getSession(false).getAttribute("cnmProductLicenseType") != null) {
        request.getSession(false).removeAttribute("cnmProductLicenseType");
      }
      return mapping.findForward("upgradeSuccess");
    } catch (WebException we) {
      ActionErrors errors = new ActionErrors();
      Vector errVector = we.getExceptionVector();
      Iterator ii = errVector.iterator();
      while (ii.hasNext()) {
        ErrorInfo errInfo = (ErrorInfo) ii.next();
        if (errInfo.getErrCode() == 1031) {
          errors.add("ak", new ActionError("error.license.akfail"));
        }
        if (errInfo.getErrCode() == 1032) {
          errors.add("sku", new ActionError("error.license.skufail"));
        }
      }
      saveErrors(request, errors);
      return mapping.findForward("upgrade");
    }
  }

  /**
   * DispatchAction calls this when the request has no dispatch parameter, so a bare request lands
   * on the registration-method page.
   */
  protected ActionForward unspecified(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
    return mapping.findForward("rgMethod");
  }

  /**
   * Gets its own service instance from the factory each time it is called. It returns the
   * service's license type code, which is compared with "T" above.
   */
  private String getLicenseType() throws Exception {

    IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");

    ILicenseActiveService  serviceImpl = (ILicenseActiveService) (factory.createService(iLicenseActiveServiceClass != null ? iLicenseActiveServiceClass :
                      (iLicenseActiveServiceClass = loadClass(ILicenseActiveServicetypeName))));

    return serviceImpl.getLicenseType();

  }

  /**
   * Gets a new service instance and returns its expire time as an int, used only in the trial
   * message.
   */
  private int getLicenseExpireTime() throws Exception {
    IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
    ILicenseActiveService  serviceImpl = (ILicenseActiveService) (factory.createService(iLicenseActiveServiceClass != null ? iLicenseActiveServiceClass :
                      (iLicenseActiveServiceClass = loadClass(ILicenseActiveServicetypeName))));


    return serviceImpl.getLicenseExpireTime();
  }


  /**
   * Expects the IServiceFactory to be in the servlet context under its class name before any
   * action runs.
   */
  private IService createFactory(Class clazz) {

    IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");

    return factory.createService(clazz);
  }

  /**
   * Shared by all instances and filled lazily by the ternaries above.
   */
  static Class iLicenseActiveServiceClass;

  static Class loadClass(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        // A missing interface class is rethrown as an Error carrying the original message, so
        // callers need no checked-exception handling.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

  static final String ILicenseActiveServicetypeName = "com.telvetor.vantage.components.web.interfaces.license.ILicenseActiveService";

}
