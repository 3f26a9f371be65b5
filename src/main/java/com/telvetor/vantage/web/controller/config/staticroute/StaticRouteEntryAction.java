/*
 * Edits one row of a static route list that lives in the session's "StaticRouteSummeryForm" and is
 * changed in place. With action=edit the chosen row is copied into the entry form, except the row
 * at the stored default index. With action=save the entry is checked for a reserved name, a
 * default route, a duplicate name and bad addresses, and the gateway is verified through the
 * static route service. The form is then written over the row at the posted index, or a blank row
 * is written when the name is empty. The session must already hold "param" with a deviceId and the
 * summary form with its "staticRoute" list.
 */
package com.telvetor.vantage.web.controller.config.staticroute;

import com.telvetor.vantage.commons.CheckNetTools;
import com.telvetor.vantage.components.web.interfaces.config.staticroute.IStaticRouteService;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.action.DynaActionFormClass;
import org.apache.struts.config.FormBeanConfig;

public class StaticRouteEntryAction extends ConfigurationAction {
    private Logger log = Logger.getLogger(getClass());

    public ActionForward dispose(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response)
        throws Exception {
        log.debug("Enter StaticRouteEntryAction.execute");
        HttpSession session = request.getSession();
        setSession(session);
        ActionErrors errors = new ActionErrors();
        log.debug("~~Starting to insert the entry form into the summary form!");

        // A missing "param" attribute throws NullPointerException here; deviceId is used only for
        // the gateway check further down.
        String deviceId = (String) ((Hashtable<?, ?>) session.getAttribute("param")).get(
            "deviceId");
        Vector staticRoute = (Vector) ((DynaActionForm) session.getAttribute(
                "StaticRouteSummeryForm")).get("staticRoute");
        // The flag stored here is read back through isBbFlag(); when it is set, the gateway check
        // against the service is skipped.
        setBbFlag(initGetBbFlag(request));

        if (request.getParameter("action") != null &&
                request.getParameter("action").equals("edit")) {
            log.debug("action : edit");

            // Unboxing the stored index throws NullPointerException if the summary form has no
            // defaultIdx set.
            int defaultIdx = ((Integer) ((DynaActionForm) session.getAttribute(
                        "StaticRouteSummeryForm")).get("defaultIdx")).intValue();
            int id = Integer.parseInt(request.getParameter("id"));
            log.debug("defaultIdex=" + defaultIdx + ",id=" + id);

            // A request to edit the default row goes back to the list page ("success") with an
            // error rather than to the edit page.
            if (defaultIdx == id) {
                errors.add("error.staticroute.defaultRoute.notEditable",
                    new ActionError(
                        "error.staticroute.defaultRoute.notEditable"));
                saveErrors(request, errors);
                setPageNo(request);
                return mapping.findForward("success");
            } else {
                // The list's get(id) throws when id is outside the list. copyProperties copies
                // from the stored row into the entry form, so the edit page opens filled in.
                DynaBean temp = (DynaBean) staticRoute.get(id);
                BeanUtils.copyProperties(form, temp);
                log.debug("Leave StaticRouteEntryAction.execute");

                return mapping.findForward("edit");
            }
        }

        if (staticRoute != null) {
            log.debug("Start ... StaticRouteSummary" + staticRoute);
        }

        if (request.getParameter("action") != null &&
                request.getParameter("action").equals("save")) {
            // Cancel returns before any change, so the list is left as it was and the entry form
            // is not reset.
            if ((request.getParameter("cancel") != null) &&
                    request.getParameter("cancel").equals("true")) {
                log.debug("Leave  StaticRouteEntryAction.execute");
                setPageNo(request);

                return mapping.findForward("success");
            }

            boolean isDelete = false;
            String routeName = request.getParameter("routeName");

            // An empty or absent name does not fail validation; it marks the save as a delete of
            // the row at the posted id.
            if ((routeName == null) || routeName.equals("")) {
                isDelete = true;
            }

            if ((routeName != null) && routeName.equals("default")) {
                errors.add("error.staticrouteentry.routeName.notDefault",
                    new ActionError(
                        "error.staticrouteentry.routeName.notDefault"));
                saveErrors(request, errors);

                return mapping.findForward("edit");
            }

            if (isDefaultRoute((DynaActionForm) form)) {
                errors.add("error.staticrouteentry.routeName.notDefaultRoute",
                    new ActionError(
                        "error.staticrouteentry.routeName.notDefaultRoute"));
                saveErrors(request, errors);

                return mapping.findForward("edit");
            }

            // The row is built from the mapping's own form bean class, so it carries the same
            // properties as the entry form. The plain instance made on this line is at once
            // replaced.
            DynaActionForm newDynaBean = new DynaActionForm();
            String name = mapping.getName();
            FormBeanConfig config = mapping.getModuleConfig().findFormBeanConfig(name);
            DynaActionFormClass dynaClass = DynaActionFormClass.createDynaActionFormClass(config);
            newDynaBean = (DynaActionForm) dynaClass.newInstance();

            int i = 0;

            // Scans for the posted name on any other row, skipping the row at the posted id. With
            // rows named "a" and "b", saving id=1 as "a" matches at i=0 and fails, while saving
            // id=0 as "a" passes. Empty names never clash.
            Enumeration<?> e = staticRoute.elements();
            String routeNameForm = null;

            // check routeName if exist
            while (e.hasMoreElements()) {
                routeNameForm = request.getParameter("routeName");

                int id = Integer.parseInt(request.getParameter("id"));
                log.debug("id==" + id);
                log.debug("collection index: i=" + i);

                DynaBean next = (DynaBean) e.nextElement();
                String dynaBeanRouteName = (String) next.get("routeName");

                if (routeNameForm != null && routeNameForm.equals(dynaBeanRouteName) &&
                        !(routeNameForm.equals("")) && (id != i)) {
                    errors.add("error.staticroute.routeEntry.name",
                        new ActionError("error.staticroute.routeEntry.name"));
                    saveErrors(request, errors);
                    log.debug("Leave StaticRouteEntryAction.execute");

                    return mapping.findForward("failure");
                }

                i++;
            }

            // validate the entered addresses and mask
            String destIP = (String) ((DynaActionForm) form).get("destIP");
            String subnetMask = (String) ((DynaActionForm) form).get(
                    "subnetMask");
            String gatewayIP = (String) ((DynaActionForm) form).get("gatewayIP");

            // The address checks run only for a non-delete save in which all three fields are
            // present. They trim the values, and the trimmed gatewayIP is also the one passed to
            // the service below.
            if (!isDelete && (destIP != null) && (subnetMask != null) &&
                    (gatewayIP != null)) {
                destIP = destIP.trim();
                subnetMask = subnetMask.trim();
                gatewayIP = gatewayIP.trim();

                // InetAddress.getByName accepts host names as well as literal addresses and may do
                // a DNS lookup. Only a name that cannot be resolved is rejected here.
                try {
                    InetAddress.getByName(destIP);
                } catch (UnknownHostException unknownHostException) {
                    errors.add("error.staticrouteentry.destip.invalid",
                        new ActionError(
                            "error.staticrouteentry.destip.invalid"));
                    saveErrors(request, errors);

                    return mapping.findForward("edit");
                }

                try {
                    InetAddress.getByName(subnetMask);
                } catch (UnknownHostException unknownHostException) {
                    errors.add("error.staticrouteentry.subnetMask.invalid",
                        new ActionError(
                            "error.staticrouteentry.subnetMask.invalid"));
                    saveErrors(request, errors);

                    return mapping.findForward("edit");
                }

                try {
                    InetAddress.getByName(gatewayIP);
                } catch (UnknownHostException unknownHostException) {
                    errors.add("error.staticrouteentry.gatewayip.invalid",
                        new ActionError(
                            "error.staticrouteentry.gatewayip.invalid"));
                    saveErrors(request, errors);

                    return mapping.findForward("edit");
                }

                if (!CheckNetTools.checkMask(subnetMask)) {
                    errors.add("error.staticrouteentry.subnetMask.invalid",
                        new ActionError(
                            "error.staticrouteentry.subnetMask.invalid"));
                    saveErrors(request, errors);

                    return mapping.findForward("edit");
                }

                if (!CheckNetTools.checkIpMask(destIP, subnetMask)) {
                    errors.add("error.staticrouteentry.onlyOneDefaultRoute",
                        new ActionError(
                            "error.staticrouteentry.onlyOneDefaultRoute"));
                    saveErrors(request, errors);

                    return mapping.findForward("edit");
                }
            }

            // The service factory is read from the servlet context under its interface name, and
            // it builds the service from the class loaded below.
            IServiceFactory serviceFactory = (IServiceFactory) servlet.getServletContext()
                                                                      .getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
            IStaticRouteService staticRouteService = (IStaticRouteService) serviceFactory.createService(loadClass(
                        "com.telvetor.vantage.components.web.impl.config.staticroute.StaticRouteServiceImpl"));

            // The active flag is unboxed first, so a null value throws before the other
            // conditions. A deviceId that is not numeric makes the Long constructor throw
            // NumberFormatException.
            Boolean active = (Boolean) ((DynaActionForm) form).get("active");

            if (active.booleanValue() && !isDelete && !isBbFlag() &&
                    !staticRouteService.checkGatewayIP(new Long(deviceId),
                        gatewayIP)) {
                errors.add("error.staticrouteentry.gatewayip.notCorrect",
                    new ActionError(
                        "error.staticrouteentry.gatewayip.notCorrect"));
                saveErrors(request, errors);

                return mapping.findForward("edit");
            }

            // The list's set() replaces the row at the posted index and throws if that index does
            // not exist. A delete does not remove the row; it stores a freshly initialized blank
            // bean, so the indices of the other rows stay the same.
            if (!isDelete) {
                BeanUtils.copyProperties(newDynaBean, form);
                staticRoute.set(Integer.parseInt(
                        request.getParameter("id")), newDynaBean);
            } else {
                log.debug("delete the static route entry.");
                newDynaBean.initialize(mapping);
                staticRoute.set(Integer.parseInt(
                        request.getParameter("id")), newDynaBean);
            }
        }

        // A finished save and a request with neither edit nor save both end here. The list is put
        // back into the summary form, the entry form is reset to its configured initial values,
        // and "success" is returned.
        if (staticRoute != null) {
            log.debug("End ... StaticRouteSummary" + staticRoute);
        }

        ((DynaActionForm) session.getAttribute("StaticRouteSummeryForm")).set(
            "staticRoute", staticRoute);
        log.debug("~~Insert successfully!");
        setPageNo(request);
        ((DynaActionForm) form).initialize(mapping);
        log.debug("~~Reset form!");
        log.debug("Leave StaticRouteEntryAction.execute");

        return mapping.findForward("success");
    }

    public boolean isDefaultRoute(DynaActionForm form) {
        String routeName = (String) form.get("routeName");
        String destIP = (String) form.get("destIP");
        String subnetMask = (String) form.get("subnetMask");
        String gatewayIP = (String) form.get("gatewayIP");

        if ((destIP != null) && (subnetMask != null) &&
                destIP.trim().equals("0.0.0.0") &&
                subnetMask.trim().equals("0.0.0.0")) {
            return true;
        } else if ((routeName != null) && routeName.equals("default")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an Error, so callers need
     * not declare it; a missing implementation class surfaces as an unchecked failure.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
