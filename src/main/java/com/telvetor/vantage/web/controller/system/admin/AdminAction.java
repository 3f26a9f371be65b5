/*
 * Struts dispatch action for administrator accounts that keeps all its working state in the HTTP
 * session rather than in the form. edit and add put the account being worked on into the
 * "admindetails" bean and forward to "detail". save copies either the account fields or the
 * permission choices into that bean, and apply runs save and then creates or updates the account
 * through the admin service. unspecified reloads the account list into "alladmins", and delete
 * reads selected rows from it by position. Every method expects an existing session holding the
 * logged-in name under "user", and the service errors with codes 1, 46, 47 and 53 are turned into
 * message keys.
 */
package com.telvetor.vantage.web.controller.system.admin;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.system.admin.AdminServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.system.admin.IAdminService;
import com.telvetor.vantage.web.commons.BaseAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class AdminAction extends BaseAction {

  /**
   * Obtained through the runtime class, so a subclass logs under its own class name; the field is
   * per instance.
   */
  Logger log = Logger.getLogger(this.getClass());


  /**
   * this method reads the account information, then store it to session.
   * and the detail.jsp will show the value of dynabean.
   *
   * @param mapping
   * @param form
   * @param request
   * @param response
   * @throws Exception
   * @return ActionForward
   */
  public ActionForward edit(
                            ActionMapping mapping,
                            ActionForm form,
                            HttpServletRequest request,
                            HttpServletResponse response)
                            throws java.lang.Exception {

    // The cast assumes the mapping declares a DynaActionForm; any other form type fails here with
    // ClassCastException.
    DynaActionForm theForm = (DynaActionForm) form;

    // Passing false returns null when there is no session, so every session call below requires a
    // session created earlier, for example at login.
    HttpSession session = request.getSession(false);

    try {
      log.debug("entry adminAction::edit");

      // The service factory is read from the servlet context under the interface's fully qualified
      // name, and a fresh admin service is requested on each call.
      IServiceFactory serviceFactory = (IServiceFactory) servlet.getServletContext().
          getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
      IService adminService = serviceFactory.createService(AdminServiceImpl.class);

      DynaBean result = ( (IAdminService) adminService).
          getUserAccount(theForm);
      // Both password fields are replaced by the five-asterisk mask before display; apply looks
      // for exactly this string to know the password was left unchanged, so the two values must
      // stay in step.
      result.set("password", "*****");

      result.set("repassword", "*****");
      session.setAttribute("admindetails", result);

      // The "user" attribute holds the logged-in admin's name, and the permissions loaded for that
      // name, with a null second argument, are put in the session next to the account details.
      String admin = (String) session.getAttribute("user"); //get the admin's name;
      session.setAttribute("permissions",
          ( (IAdminService) adminService).getUserPermissions(admin, null));

      log.debug( ( (DynaBean) session.getAttribute("admindetails")).get(
          "state"));
      log.debug("leave adminAction::edit");
      return mapping.findForward("detail");
    }
    catch (WebException we) {

      // Only the first error with code 46 or 47 decides the outcome: it records the matching
      // message and shows the list again through unspecified; any other code is skipped.
      ActionErrors errors = new ActionErrors();
      Vector errVector = we.getExceptionVector();
      Iterator ii = errVector.iterator();
      while (ii.hasNext()) {
        ErrorInfo errInfo = (ErrorInfo) ii.next();
        if (errInfo.getErrCode() == 46) {
          errors.add("commonE", new ActionError("admin.error.editlogined"));
          saveErrors(request, errors);
          return unspecified(mapping, form, request, response);
        }
        else if (errInfo.getErrCode() == 47) {
          errors.add("commonE", new ActionError("admin.error.edit"));
          saveErrors(request, errors);
          return unspecified(mapping, form, request, response);
        }

      }

      // When no recognised code was found, the service error is rethrown as a plain Exception
      // carrying only its info text.
      throw new Exception(we.getExceptionInfo());
    }
  }

  /**
   * this method prepares a new account in session, with the default state loaded from the service.
   */
  public ActionForward add(
                           ActionMapping mapping,
                           ActionForm form,
                           HttpServletRequest request,
                           HttpServletResponse response)
                           throws java.lang.Exception {

    DynaActionForm theForm = (DynaActionForm) form;

    HttpSession session = request.getSession(false);
    try {
      log.debug("entry adminAction::add");

      IServiceFactory serviceFactory = (IServiceFactory) servlet.getServletContext().
          getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
      IService adminService = serviceFactory.createService(AdminServiceImpl.class);

      // A new instance of the form's own DynaClass gives the bean exactly the properties the form
      // declares, with their initial values, so the detail page can bind to it just as it does for
      // an edited account.
      DynaBean result = theForm.getDynaClass().newInstance();
      // A new account starts in the state the service returns for "logout", and its creator is the
      // logged-in admin.
      result.set("state",
                 ( (IAdminService) adminService).getDefaultValue("logout"));
      result.set("creator",
                 (String) request.getSession(false).getAttribute("user"));
      session.setAttribute("admindetails", result);

      String admin = (String) session.getAttribute("user"); //get the admin's name;
      session.setAttribute("permissions",
          ( (IAdminService) adminService).getUserPermissions(admin, null));

      log.debug("leave adminAction::add");
      return mapping.findForward("detail");
    }
    catch (WebException we) {
      ActionErrors errors = new ActionErrors();
      // The error is saved on the request, but the exception is still rethrown, so the user sees
      // it only if the configured exception handling forwards with this request.
      errors.add("commonE", new ActionError(we.getExceptionInfo()));
      saveErrors(request, errors);
      throw new Exception(we.getExceptionInfo());
    }

  }

  /**
   * delete the selected user accounts;
   * logged-in or associated accounts are reported back to the list page;
   */
  public ActionForward delete(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response)
      throws java.lang.Exception {

    DynaActionForm theForm = (DynaActionForm) form;

    HttpSession session = request.getSession(false);

    try {
      IServiceFactory serviceFactory = (IServiceFactory) servlet.getServletContext().
          getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
      IService adminService = serviceFactory.createService(AdminServiceImpl.class);

      log.debug("entry adminAction::delete");
      // Each "selected" value is a zero-based index into the "alladmins" list that unspecified
      // stored when the page was shown; no selection at all just shows the list again.
      String[] para = request.getParameterValues("selected");
      if (para == null) {
        return unspecified(mapping, form, request, response);
      }

      // The cast requires that the service returned a Vector from getAllAccounts; the list must
      // also still match what the user saw, or the indexes point at other accounts.
      Vector v = (Vector) session.getAttribute("alladmins");
      Vector deleteUsers = new Vector();

      // The loop walks the selections from last to first, so for selected=0,2 the list gets
      // element 2 then element 0 before all of them go to deleteUser in one call; a non-numeric
      // value throws NumberFormatException and an index past the end throws
      // ArrayIndexOutOfBoundsException.
      for (int i = para.length; i > 0; i--) {
        deleteUsers.add(v.elementAt(Integer.parseInt(para[ i - 1])));

      }
      ( (IAdminService) adminService).deleteUser(deleteUsers);

      log.debug("leave adminAction::delete");

      return unspecified(mapping, form, request, response);
    }
    catch (WebException we) {
      // Codes 46, 47 and 53 each record their own message and show the list again; for 53 the
      // error field is passed as the message argument.
      ActionErrors errors = new ActionErrors();
      Vector errVector = we.getExceptionVector();
      Iterator ii = errVector.iterator();
      while (ii.hasNext()) {
        ErrorInfo errInfo = (ErrorInfo) ii.next();
        if (errInfo.getErrCode() == 46) {
          errors.add("commonE", new ActionError("admin.error.deletelogined"));
          saveErrors(request, errors);
          return unspecified(mapping, form, request, response);
        }
        else if (errInfo.getErrCode() == 47) {
          errors.add("commonE", new ActionError("admin.error.delete"));
          saveErrors(request, errors);
          return unspecified(mapping, form, request, response);
        }
        else if (errInfo.getErrCode() == 53) {
          errors.add("commonE",
                     new ActionError("admin.error.deleteassociated",
                                     errInfo.getErrField()));
          saveErrors(request, errors);

          return unspecified(mapping, form, request, response);

        }
      }

      throw new Exception(we.getExceptionInfo());
    }

  }

  /**
   * save the value from detail.jsp page, the page was have two pages---Account Info Page, and Permission Page.
   * after save method executed, it will fill the value which get from the previous page to parameter in New page.
   */
  public ActionForward save(ActionMapping mapping,
                            ActionForm form,
                            HttpServletRequest request,
                            HttpServletResponse response)
      throws java.lang.Exception {
    DynaActionForm theForm = (DynaActionForm) form;
    HttpSession session = request.getSession(false);

    try {
      log.debug("entry adminAction::save");

      IServiceFactory serviceFactory = (IServiceFactory) servlet.getServletContext().
          getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
      IService adminService = serviceFactory.createService(AdminServiceImpl.class);

      // The "page" parameter must be present, since a null value fails on equals; "permission"
      // means the account tab was submitted, so its fields are copied into the session bean and
      // the permission tab is shown.
      if (request.getParameter("page").equals("permission")) {

        ( (DynaBean) session.getAttribute("admindetails")).set(
            "name", theForm.get("name"));
        // An empty uid leaves the uid already in the bean in place, so an account keeps its id
        // when the field comes back blank.
        if ( ( (String) theForm.get("uid")).length() != 0) {
          ( (DynaBean) session.getAttribute("admindetails")).set("uid",
              theForm.get("uid"));
        }
        log.debug( ( (DynaBean) session.getAttribute("admindetails")).get(
            "uid"));
        ( (DynaBean) session.getAttribute("admindetails")).set("password",
            theForm.get("password"));
        ( (DynaBean) session.getAttribute("admindetails")).set("repassword",
            theForm.get("repassword"));
        ( (DynaBean) session.getAttribute("admindetails")).set("email",
            theForm.get("email"));

        ( (DynaBean) session.getAttribute("admindetails")).set("address1",
            theForm.get("address1"));
        ( (DynaBean) session.getAttribute("admindetails")).set("address2",
            theForm.get("address2"));
        ( (DynaBean) session.getAttribute("admindetails")).set("city",
            theForm.get("city"));
        ( (DynaBean) session.getAttribute("admindetails")).set("province",
            theForm.get("province"));
        ( (DynaBean) session.getAttribute("admindetails")).set("region",
            theForm.get("region"));
        ( (DynaBean) session.getAttribute("admindetails")).set("zipCode",
            theForm.get("zipCode"));
        ( (DynaBean) session.getAttribute("admindetails")).set("phone",
            theForm.get("phone"));
        ( (DynaBean) session.getAttribute("admindetails")).set("note",
            theForm.get("note"));

        log.debug("leave adminAction::detailsave");

        return mapping.findForward("permission");
      }

      // From here the permission tab is handled; the whole block is skipped when the edited uid
      // equals the logged-in admin or is exactly "root", since matches needs the full string to
      // match, so those two accounts keep their group, state and flags.
      String admin = (String) session.getAttribute("user");

      //the logged-in admin and root keep their permissions;
      if ( ! ( ( (String) theForm.get("uid")).equals(admin) ||
              ( (String) theForm.get("uid")).matches("root"))) {

        // The presence of the request parameter decides whether gid is applied at all, while its
        // value comes from the form; "Custom" gives the level the service calls "individual", and
        // any other group gives "global".
        if (request.getParameter("gid") != null) {
          if ( ( (String) theForm.get("gid")).equals("Custom")) {
            ( (DynaBean) session.getAttribute("admindetails")).set("level",
                ( (IAdminService) adminService).getDefaultValue("individual"));
          }
          else {
            ( (DynaBean) session.getAttribute("admindetails")).set("level",
                ( (IAdminService) adminService).getDefaultValue("global"));
          }
          ( (DynaBean) session.getAttribute("admindetails")).set("gid",
              theForm.get("gid"));
        }
        // Only the exact value "disable" disables the account; any other submitted state value
        // sets the service's "logout" state.
        if (request.getParameter("state") != null) {
          if ( ( (String) theForm.get("state")).matches("disable")) {
            ( (DynaBean) session.getAttribute("admindetails")).set("state",
                ( (IAdminService) adminService).getDefaultValue("disable"));

          }
          else {
            ( (DynaBean) session.getAttribute("admindetails")).set("state",
                ( (IAdminService) adminService).getDefaultValue("logout"));
          }
        }

        // The separate permission flags are only rewritten for the "Custom" group; for other
        // groups the flags already in the bean are left as they were.
        if (request.getParameter("gid") != null &&
            ( (String) theForm.get("gid")).equals("Custom")) {
          // A checkbox that is not ticked is not sent at all, so the presence of the parameter
          // alone sets the flag to true and its absence sets it to false; each of the six
          // following flags works the same way.
          if (request.getParameter("adminmgmt") != null) {
            log.debug( ( (DynaBean) session.getAttribute("admindetails")).get(
                "adminmgmt"));
            ( (DynaBean) session.getAttribute("admindetails")).set(
                "adminmgmt", new Boolean("true"));
            log.debug(request.getParameter("adminmgmt"));
          }
          else {
            ( (DynaBean) session.getAttribute("admindetails")).set(
                "adminmgmt", new Boolean("false"));
          }
          if (request.getParameter("devicesetup") != null) {
            ( (DynaBean) session.getAttribute("admindetails")).set(
                "devicesetup", new Boolean("true"));
          }
          else {
            ( (DynaBean) session.getAttribute("admindetails")).set(
                "devicesetup", new Boolean("false"));
          }

          if (request.getParameter("deviceconfig") != null) {
            ( (DynaBean) session.getAttribute("admindetails")).set(
                "deviceconfig", new Boolean("true"));

          }
          else {
            ( (DynaBean) session.getAttribute("admindetails")).set(
                "deviceconfig", new Boolean("false"));
          }

          if (request.getParameter("devicesync") != null) {
            ( (DynaBean) session.getAttribute("admindetails")).set(
                "devicesync", new Boolean("true"));
          }
          else {
            ( (DynaBean) session.getAttribute("admindetails")).set(
                "devicesync", new Boolean("false"));
          }

          if (request.getParameter("firmwarerommgmt") != null) {
            ( (DynaBean) session.getAttribute("admindetails")).set(
                "firmwarerommgmt", new Boolean("true"));
          }
          else {
            ( (DynaBean) session.getAttribute("admindetails")).set(
                "firmwarerommgmt", new Boolean("false"));
          }

          if (request.getParameter("monitoring") != null) {
            ( (DynaBean) session.getAttribute("admindetails")).set(
                "monitoring", new Boolean("true"));

          }
          else {
            ( (DynaBean) session.getAttribute("admindetails")).set(
                "monitoring", new Boolean("false"));

          }

          if (request.getParameter("sysmgmt") != null) {
            ( (DynaBean) session.getAttribute("admindetails")).set(
                "sysmgmt", new Boolean("true"));
          }
          else {
            ( (DynaBean) session.getAttribute("admindetails")).set(
                "sysmgmt", new Boolean("false"));
          }

        }

      }
      // Reached both after applying permissions and when the protected-account check skipped them;
      // the detail page is shown again.
      log.debug("leave adminAction::permissionsave");
      return mapping.findForward("detail");

    }
    catch (WebException we) {
      // The WebException is wrapped whole here, unlike the other methods, which pass on only its
      // info text.
      throw new Exception(we);
    }

  }




  /**
   * save the page values, then create a new account or update the existing one.
   */
  public ActionForward apply(ActionMapping mapping,
                             ActionForm form,
                             HttpServletRequest request,
                             HttpServletResponse response)
      throws java.lang.Exception {

    DynaActionForm theForm = (DynaActionForm) form;
    HttpSession session = request.getSession(false);

    try {

      log.debug("entry adminAction::apply");
      IServiceFactory serviceFactory = (IServiceFactory) servlet.getServletContext().
          getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
      IService adminService = serviceFactory.createService(AdminServiceImpl.class);

      // The acting admin's name is read before save runs and passed to editUser below.
      String admin = (String) session.getAttribute("user");
      // save is called only for its side effects on "admindetails" and its forward is discarded;
      // when the request carries page=permission it copies only the account fields and returns, so
      // the permission choices are not applied on that path.
      save(mapping, form, request, response);

      // If the password still holds the mask put there by edit, both fields are cleared, so the
      // mask string never reaches the service.
      if ( ( (DynaBean) session.getAttribute("admindetails")).get(
          "password").equals("*****")) {

        ( (DynaBean) session.getAttribute("admindetails")).set("password", "");
        ( (DynaBean) session.getAttribute("admindetails")).set("repassword",
            "");
      }

      // Only a "new" parameter equal to exactly "true" creates an account; a missing or any other
      // value updates the existing one for the acting admin.
      if (request.getParameter("new") != null &&
          request.getParameter("new").matches("true")) {
        log.debug( ( (DynaBean) session.getAttribute("admindetails")).get(
            "gid"));
        ( (IAdminService) adminService).createUser( (DynaBean)
            request.getSession(false).getAttribute("admindetails"));
      }
      else {
        ( (IAdminService) adminService).editUser( (DynaBean)
                                                  request.getSession(false).
                                                  getAttribute(
                                                      "admindetails"), admin);
      }

      log.debug("leave adminAction::apply");
      return unspecified(mapping, form, request, response);
    }
    catch (WebException we) {

      ( (DynaBean) session.getAttribute("admindetails")).set("password",
          "*****");
      ( (DynaBean) session.getAttribute("admindetails")).set("repassword",
          "*****");
      // After a failure, both password fields are set back to the mask whatever was typed, so the
      // next apply clears them again before calling the service.
      ActionErrors errors = new ActionErrors();
      Vector errVector = we.getExceptionVector();
      Iterator ii = errVector.iterator();
      while (ii.hasNext()) {
        ErrorInfo errInfo = (ErrorInfo) ii.next();
        // For code 1 a general apply message is added, plus a duplicate message when the error
        // field is exactly "uid"; the detail page is then reopened with empty "new" and "uid"
        // parameters.
        if (errInfo.getErrCode() == 1) {
          errors.add("commonE", new ActionError("admin.error.apply"));
          if (errInfo.getErrField().matches("uid")) {
            errors.add("commonE", new ActionError("admin.error.duplicate"));
          }
          saveErrors(request, errors);
          // A new ActionForward built from a literal path is used, not a forward named in the
          // mapping, so this URL must match the configured details action.
          return new ActionForward(
              "/System/Admin/ForwardDetails.do?new=&uid=");
        }

        else if (errInfo.getErrCode() == 46) {
          errors.add("commonE", new ActionError("admin.error.editlogined"));
          saveErrors(request, errors);
          return new ActionForward("/System/Admin/ForwardDetails.do?uid=");
        }
        else if (errInfo.getErrCode() == 47) {
          errors.add("commonE", new ActionError("admin.error.edit"));
          saveErrors(request, errors);
          return new ActionForward("/System/Admin/ForwardDetails.do?uid=");
        }
        else if (errInfo.getErrCode() == 53) {
          errors.add("commonE",
                     new ActionError("admin.error.editassociated",
                                     errInfo.getErrField()));
          saveErrors(request, errors);

          return new ActionForward("/System/Admin/ForwardDetails.do?uid=");
        }

      }

      // Errors with none of the handled codes end up here as a plain Exception with the service's
      // info text.
      throw new Exception(we.getExceptionInfo());

    }

  }

  /**
   * invoke the method to get the active user lists, and forward to admin.jsp.
   * at the page, can show the account list.
   */
  protected ActionForward unspecified(ActionMapping mapping,
                                      ActionForm form,
                                      HttpServletRequest request,
                                      HttpServletResponse response)
      throws Exception {

    try {
      log.debug("uam get seesion id" + request.getSession(false).getId());
      // The service call also stores the "adminflag" attribute in the session as a side effect.
      Collection totals = this.getAllAdmin(mapping, form, request, response);

      // initPage receives the total row count, the constant 10 and the URL the paging links call
      // with method=paging.
      initPage(null, null, request, totals.size(), 10,
               "/System/Admin/Admin.do?method=paging");
      setForward("admin");

      // The full list is kept in the session so that delete can resolve the row indexes that the
      // page submits.
      request.getSession(false).setAttribute("alladmins", totals);
      return mapping.findForward("admin");
    }
    catch (WebException we) {
      ActionErrors errors = new ActionErrors();
      errors.add("commonE", new ActionError(we.getExceptionInfo()));
      saveErrors(request, errors);
      throw new Exception(we.getExceptionInfo());
    }
  }

  /**
   * get the admin account lists for the current user, and store the admin flag into session.
   */
  private Collection getAllAdmin(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws
      Exception {

    log.debug("entry adminAction::getAllAdmin");
    IServiceFactory serviceFactory = (IServiceFactory) servlet.getServletContext().
        getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
    IService adminService = serviceFactory.createService(AdminServiceImpl.class);

    String user = (String) request.getSession(false).getAttribute("user");

    // The Boolean from checkPermission is stored as the text "true" or "false"; a null result
    // would fail on toString.
    Boolean adminflag = ( (IAdminService) adminService).checkPermission(user);
    request.getSession(false).setAttribute("adminflag", adminflag.toString()); //Boolean convert to String;

    log.debug("leave adminAction::unspecified");
    // The accounts returned are those the service lists for the logged-in user's name.
    return ( (IAdminService) adminService).getAllAccounts(user);
  }

}
