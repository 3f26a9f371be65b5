/*
 * Logs a user on for a Struts web front end. Any earlier HTTP session is dropped, keeping only its
 * locale, and the form is authenticated through the authentication service taken from the
 * servlet-context service factory. The new session is then filled with the user name, the
 * permission flags turned into a menu, and the VA-mode flag. A license check runs last and picks
 * the forward: "success", "trialTip" for a trial license, "license" for root when the license
 * fails, or the input page with Struts errors. The authentication exception paths and the "fail",
 * "trailerr" and non-root "licensefail" cases call logoff for the user before going back to the
 * input page.
 */
package com.telvetor.vantage.web.controller.security;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.license.ILicenseActiveService;
import com.telvetor.vantage.components.web.interfaces.security.AccountLockedException;
import com.telvetor.vantage.components.web.interfaces.security.AuthenticationException;
import com.telvetor.vantage.components.web.interfaces.security.ExpiredPasswordException;
import com.telvetor.vantage.components.web.interfaces.security.IAuthenticationService;
import com.telvetor.vantage.components.web.interfaces.security.InvalidLoginException;
import com.telvetor.vantage.system.SystemInfoMgrLocal;
import com.telvetor.vantage.uam.UserAccountMgrLocal;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.commons.Menu;
import com.telvetor.vantage.web.commons.MenuMgr;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class LogonAction extends Action {
    protected static Log log = LogFactory.getLog(LogonAction.class);
    StringBuffer msg = new StringBuffer();

    /**
     * Passes the whole form bean to the authentication service. A failed logon is reported only by
     * one of the declared exceptions, so a normal return always yields true and the caller's flag
     * is never false.
     */
    public boolean authenticate(DynaBean db) throws AuthenticationException, InvalidLoginException,
            ExpiredPasswordException, AccountLockedException, WebException {
        // The service factory comes from a servlet-context attribute. It must be in place before
        // any logon, or this cast yields null and the next call fails.
        IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
        IService serviceImpl = factory.createService(com.telvetor.vantage.components.web.impl.security.AuthenticationServiceImpl.class);
        if (null == serviceImpl)
            log.debug("LogonAction.authenticate: AuthenticationService is null");
        log.debug("LogonAction.authenticate: serviceImpl.authenticating");
        ((IAuthenticationService) serviceImpl).authenticate(db);
        log.debug("LogonAction.authenticate: serviceImpl.authenticated");
        return true;
    }

    /**
     * Each of the three license helpers asks the factory for a new license service and makes one
     * call on it. execute relies on checkLicense to pick the case in its switch.
     */
    private byte checkLicense() throws Exception {
        IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
        ILicenseActiveService serviceImpl = (ILicenseActiveService) factory.createService(com.telvetor.vantage.components.web.interfaces.license.ILicenseActiveService.class);
        return serviceImpl.checkLicense();
    }

    private String getLicenseType() throws Exception {
        IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
        ILicenseActiveService serviceImpl = (ILicenseActiveService) factory.createService(com.telvetor.vantage.components.web.interfaces.license.ILicenseActiveService.class);
        return serviceImpl.getLicenseType();
    }

    private int getLicenseExpireTime() throws Exception {
        IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
        ILicenseActiveService serviceImpl = (ILicenseActiveService) factory.createService(com.telvetor.vantage.components.web.interfaces.license.ILicenseActiveService.class);
        return serviceImpl.getLicenseExpireTime();
    }

    /**
     * Runs the full logon. It resets the session, authenticates, builds the session state and
     * checks the license, then maps each failure to Struts errors on the input page.
     */
    public ActionForward execute(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws Exception {

        // Extract attributes we will need
        getLocale(request);
        getResources(request);
        DynaBean db = (DynaBean) form;
        // The uid read here is the user name used later for the session, the menu permission
        // lookup, the account lookup, the root test and logoff.
        String username = (String) PropertyUtils.getSimpleProperty(form, "uid");
        String password = (String) PropertyUtils.getSimpleProperty(form, "password");
        log.debug("current uid is" + request.getParameter("uid"));
        // Ending the old session gives the logon a new session id. The Struts locale is read
        // before invalidate and copied into a new session, so the user's language choice survives.
        HttpSession previousSession = request.getSession(false);
        if (previousSession != null) {
            Object sessionLocale = previousSession.getAttribute(Globals.LOCALE_KEY);
            previousSession.invalidate();
            if (sessionLocale != null) {
                request.getSession(true).setAttribute(Globals.LOCALE_KEY, sessionLocale);
            }
        }
        // This makes sure a session exists even when there was no earlier one or it had no locale.
        // Every later getSession(false) call depends on it.
        request.getSession(true);
        boolean validated = false;
        try {
            // Any of the four authentication exceptions or a WebException thrown from here skips
            // the whole session setup and goes straight to the matching catch block.
            validated = authenticate(db);

            if (validated) {
                log.debug("login successfully");
            }
            // This cannot be null, because a session was created above. "user" is set only after
            // authentication has succeeded.
            HttpSession session = request.getSession(false);
            session.setAttribute("user", username);
            // The "DEVICE.REGISTRATION" permission for this user is stored as a Boolean under
            // "delMapPermission" for later pages to read.
            boolean delPermission = com.telvetor.vantage.web.commons.DynaMenuPermission.getDynaMenuPermission(username,
                    "DEVICE.REGISTRATION");
            session.setAttribute("delMapPermission", new Boolean(delPermission));
            SessionListener sessionListener = new SessionListener(username);
            session.setAttribute("listener", sessionListener);
            StringBuffer logonMsg = new StringBuffer();
            logonMsg.append("\r\nLogonAction: User '").append(username).append("' logged on in session ").append(session.getId());

            log.debug(logonMsg.toString());
            getServlet().log(logonMsg.toString());
            // The property list defines the bean the account manager fills. uid, password and gid
            // are Strings, and the seven permission flags are Booleans.
            DynaProperty dynaProperty[] = {
                    new DynaProperty("uid", Class.forName("java.lang.String")),
                    new DynaProperty("password", Class.forName("java.lang.String")),
                    new DynaProperty("gid", Class.forName("java.lang.String")),
                    new DynaProperty("devicesetup", Class.forName("java.lang.Boolean")),
                    new DynaProperty("adminmgmt", Class.forName("java.lang.Boolean")),
                    new DynaProperty("firmwarerommgmt", Class.forName("java.lang.Boolean")),
                    new DynaProperty("monitoring", Class.forName("java.lang.Boolean")),
                    new DynaProperty("deviceconfig", Class.forName("java.lang.Boolean")),
                    new DynaProperty("devicesync", Class.forName("java.lang.Boolean")),
                    new DynaProperty("sysmgmt", Class.forName("java.lang.Boolean"))
            };

            DynaBean javabean = new BasicDynaClass(
                    "javabean",
                    Class.forName("org.apache.commons.beanutils.BasicDynaBean"),
                    dynaProperty).newInstance();

            EJBResourceMgr.getInstance();
            // Only uid is set before the lookup. The returned bean replaces the local one and must
            // hold a non-null Boolean for each flag, because every flag is cast and unboxed below.
            UserAccountMgrLocal userAccountMgr = (UserAccountMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("UserAccountMgrLocal", com.telvetor.vantage.uam.UserAccountMgrLocalHome.class);
            javabean.set("uid", username);
            javabean = userAccountMgr.getUserAccount(javabean);

            // Each account flag is turned into "enable" or "disabled" under the same key. For
            // example, monitoring = true gives "monitoring" -> "enable". The menu manager builds
            // its menu from this map.
            java.util.Hashtable permission = new java.util.Hashtable();
            if (((Boolean) javabean.get("devicesetup")).booleanValue()) {
                permission.put("devicesetup", "enable");
            } else {
                permission.put("devicesetup", "disabled");
            }
            if (((Boolean) javabean.get("adminmgmt")).booleanValue()) {
                permission.put("adminmgmt", "enable");
            } else {
                permission.put("adminmgmt", "disabled");
            }
            if (((Boolean) javabean.get("firmwarerommgmt")).booleanValue()) {
                permission.put("firmwarerommgmt", "enable");
            } else {
                permission.put("firmwarerommgmt", "disabled");
            }
            if (((Boolean) javabean.get("monitoring")).booleanValue()) {
                permission.put("monitoring", "enable");
            } else {
                permission.put("monitoring", "disabled");
            }
            if (((Boolean) javabean.get("deviceconfig")).booleanValue()) {
                permission.put("deviceconfig", "enable");
            } else {
                permission.put("deviceconfig", "disabled");
            }
            if (((Boolean) javabean.get("devicesync")).booleanValue()) {
                permission.put("devicesync", "enable");
            } else {
                permission.put("devicesync", "disabled");
            }
            if (((Boolean) javabean.get("sysmgmt")).booleanValue()) {
                permission.put("sysmgmt", "enable");
            } else {
                permission.put("sysmgmt", "disabled");
            }

            // "root" is not stored on the account. It is worked out here from the user name alone,
            // so only the exact name "root" gets "enable".
            if (username.equals("root")) {
                permission.put("root", "enable");
            } else {
                permission.put("root", "disabled");
            }

            //Add for va mode
            SystemInfoMgrLocal systemConfig = (SystemInfoMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("SystemInfoMgrLocal", com.telvetor.vantage.system.SystemInfoMgrLocalHome.class);
            // The VA-mode flag is stored in the session as "CNM_VA_MODE" and also added to the
            // permission map as "vamode".
            Boolean vaMode = systemConfig.isVAMode();
            session.setAttribute("CNM_VA_MODE", vaMode);
            if (vaMode.booleanValue()) {
                permission.put("vamode", "enable");
            } else {
                permission.put("vamode", "disabled");
            }

            MenuMgr menumgr = (MenuMgr) session.getServletContext().getAttribute("com.telvetor.vantage.web.menuMgr");
            // The menu is built per session from the permission map, then read back from the
            // session and run with its "init" rule before any page uses it.
            session.setAttribute("com.telvetor:vantage.web.commons.Menu_2.0", menumgr.newMenuInstance(permission));
            Menu menu = (Menu) session.getAttribute("com.telvetor:vantage.web.commons.Menu_2.0");
            menu.executeRule("init", null);

            // Codes 0, 1 and 2 all become "licensefail", and 4 becomes "trailerr". Any other
            // value, for example 3, falls to the default branch and the logon goes on.
            switch (checkLicense()) {
                case 0:
                    throw new WebException("licensefail");
                case 1:
                    throw new WebException("licensefail");
                case 2:
                    throw new WebException("licensefail");
                case 4:
                    throw new WebException("trailerr");
                default: //forward to next page
                    // For a license of type "T", the trial text and the expiry days go into the
                    // session and the request, and the user is sent to "trialTip" instead of
                    // "success". The expiry time is fetched twice, once for each store.
                    if (getLicenseType().equals("T")) {
                        request.getSession(false).setAttribute("cnmProductLicenseType", "Trial Edition. Expired days: " + String.valueOf(getLicenseExpireTime()) + " day(s)");
                        request.setAttribute("expDays", String.valueOf(getLicenseExpireTime()));
                        ActionForward trialTip = mapping.findForward("trialTip");
                        return trialTip;
                    }
                    // A license that is not a trial leaves the switch and reaches the "success"
                    // forward at the end of execute.
                    break;
            }
        } catch (AuthenticationException ude) {
            // Each authentication failure gets a fresh service from the factory to call logoff for
            // the user. It then shows its own message key on the input page.
            IServiceFactory factory = (IServiceFactory) request.getSession(false).getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
            IService serviceImpl = factory.createService(com.telvetor.vantage.components.web.impl.security.AuthenticationServiceImpl.class);
            ((IAuthenticationService) serviceImpl).logoff(username);
            System.out.println(ude.getMessage());
            ActionErrors errors = new ActionErrors();
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("error.logon.passwordinvalid"));
            saveErrors(request, errors);
            return (new ActionForward(mapping.getInput()));
        } catch (InvalidLoginException ile) {
            IServiceFactory factory = (IServiceFactory) request.getSession(false).getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
            IService serviceImpl = factory.createService(com.telvetor.vantage.components.web.impl.security.AuthenticationServiceImpl.class);
            ((IAuthenticationService) serviceImpl).logoff(username);
            System.out.println(ile.getMessage());
            ActionErrors errors = new ActionErrors();
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("error.logon.invalidlogin"));
            saveErrors(request, errors);
            return (new ActionForward(mapping.getInput()));
        } catch (ExpiredPasswordException epe) {
            IServiceFactory factory = (IServiceFactory) request.getSession(false).getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
            IService serviceImpl = factory.createService(com.telvetor.vantage.components.web.impl.security.AuthenticationServiceImpl.class);
            ((IAuthenticationService) serviceImpl).logoff(username);
            System.out.println(epe.getMessage());
            ActionErrors errors = new ActionErrors();
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("error.logon.passwordexpired"));
            saveErrors(request, errors);
            return (new ActionForward(mapping.getInput()));
        } catch (AccountLockedException ale) {
            IServiceFactory factory = (IServiceFactory) request.getSession(false).getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
            IService serviceImpl = factory.createService(com.telvetor.vantage.components.web.impl.security.AuthenticationServiceImpl.class);
            ((IAuthenticationService) serviceImpl).logoff(username);
            System.out.println(ale.getMessage());
            ActionErrors errors = new ActionErrors();
            errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("error.logon.accountlocked"));
            saveErrors(request, errors);
            return (new ActionForward(mapping.getInput()));
        } catch (WebException we) {
            ActionErrors errors = new ActionErrors();
            // A null exception info skips all three named cases, so the error list comes only from
            // the codes in the exception vector.
            if (we.getExceptionInfo() != null && we.getExceptionInfo().equals("fail")) {
                IServiceFactory factory = (IServiceFactory) request.getSession(false).getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
                IService serviceImpl = factory.createService(com.telvetor.vantage.components.web.impl.security.AuthenticationServiceImpl.class);
                ((IAuthenticationService) serviceImpl).logoff(username);
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("error.logon.fail"));
                saveErrors(request, errors);
                // The "fail" and "trailerr" cases return at once, so their exception vector is
                // never scanned.
                return (new ActionForward(mapping.getInput()));
            } else if (we.getExceptionInfo() != null && we.getExceptionInfo().equals("trailerr")) {
                IServiceFactory factory = (IServiceFactory) request.getSession(false).getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
                IService serviceImpl = factory.createService(com.telvetor.vantage.components.web.impl.security.AuthenticationServiceImpl.class);
                ((IAuthenticationService) serviceImpl).logoff(username);
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("error.logon.trailfail"));
                saveErrors(request, errors);
                return (new ActionForward(mapping.getInput()));
            } else if (we.getExceptionInfo() != null && we.getExceptionInfo().equals("licensefail")) {
                // For root, a failed license goes to the "license" forward with no logoff and no
                // error. Other users get the licensefail error and a logoff, then fall through to
                // the vector scan below.
                if (username.equals("root")) {
                    return mapping.findForward("license");
                }
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("error.logon.licensefail"));
                IServiceFactory factory = (IServiceFactory) request.getSession(false).getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
                IService serviceImpl = factory.createService(com.telvetor.vantage.components.web.impl.security.AuthenticationServiceImpl.class);
                ((IAuthenticationService) serviceImpl).logoff(username);
            }
            // Each known error code adds its own message key, and unknown codes add nothing. For
            // example, code 51 adds "error.logon.reloginmins", with the error field as its
            // argument.
            Vector errVector = we.getExceptionVector();
            for (java.util.Iterator ii = errVector.iterator(); ii.hasNext();) {
                ErrorInfo errInfo = (ErrorInfo) ii.next();
                if (errInfo.getErrCode() == 43) {
                    errors.add("org.apache.struts.action.GLOBAL_ERROR", new org.apache.struts.action.ActionError("error.logon.mainted"));
                }
                if (errInfo.getErrCode() == 5) {
                    errors.add("org.apache.struts.action.GLOBAL_ERROR", new org.apache.struts.action.ActionError("error.logon.nonexist"));
                }
                if (errInfo.getErrCode() == 48) {
                    errors.add("org.apache.struts.action.GLOBAL_ERROR", new org.apache.struts.action.ActionError("error.logon.disabled"));
                }
                if (errInfo.getErrCode() == 49) {
                    errors.add("org.apache.struts.action.GLOBAL_ERROR", new org.apache.struts.action.ActionError("error.logon.maxed"));
                }
                if (errInfo.getErrCode() == 50) {
                    errors.add("org.apache.struts.action.GLOBAL_ERROR", new org.apache.struts.action.ActionError("error.logon.logined"));
                }
                if (errInfo.getErrCode() == 51) {
                    errors.add("org.apache.struts.action.GLOBAL_ERROR", new org.apache.struts.action.ActionError("error.logon.reloginmins", errInfo.getErrField()));
                }
                if (errInfo.getErrCode() == 54) {
                    errors.add(ActionErrors.GLOBAL_ERROR, new ActionError("error.logon.passwordexpired"));
                }
            }
            // All errors collected above are saved together, so a "licensefail" logon can show the
            // license error and the mapped codes at once.
            saveErrors(request, errors);
            return (new ActionForward(mapping.getInput()));
        }
        // Reached only when authentication succeeded and the license was neither failed nor a
        // trial.
        return (mapping.findForward("success"));
    }
}
