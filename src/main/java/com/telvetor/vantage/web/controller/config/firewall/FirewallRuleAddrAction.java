/*
 * Struts action that edits the source or destination address list of the ACL rule form kept in the
 * session as aclRuleForm, picking the list by the orig parameter. Edit copies one entry into the
 * form, add resets the form, and delete removes an entry by index; each of these returns at once.
 * Save validates the start and end IPs and the subnet mask. It then appends the submitted entry
 * unless it duplicates one, or replaces the entry at the given index, and finally writes the list
 * back into aclRuleForm.
 */
package com.telvetor.vantage.web.controller.config.firewall;

import com.telvetor.vantage.commons.CheckNetTools;
import com.telvetor.vantage.components.web.commons.util.Utils;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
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

public class FirewallRuleAddrAction extends ConfigurationAction {

    Logger log = Logger.getLogger(this.getClass());

    // service implementation class, loaded on first use
    static Class firewallServiceImplClass;

    public ActionForward dispose(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Creating the service here makes classForName load and cache firewallServiceImplClass on
        // the first call.
        IServiceFactory factory = (IServiceFactory) servlet
                .getServletContext()
                .getAttribute("com.telvetor.vantage.web.services.IServiceFactory");

        factory.createService((firewallServiceImplClass == null ? (firewallServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.firewall.FirewallServiceImpl")):firewallServiceImplClass));

        log.debug("Enter  FirewallRuleAddrAction.execute");
        HttpSession session = request.getSession();

        ActionErrors errors = new ActionErrors();

        String di = (String) ((Hashtable) session.getAttribute("param")).get("deviceId");

        // The orig parameter is required, since a missing one throws NullPointerException. src and
        // dest pick the list; any other value leaves addr an empty Vector that is never written
        // back.
        Vector addr = new Vector(0);

        if (request.getParameter("orig").equals("src")) {
            addr = (Vector) ((DynaActionForm) session
                    .getAttribute("aclRuleForm")).get("srcAddrGroup");
        }

        if (request.getParameter("orig").equals("dest")) {
            addr = (Vector) ((DynaActionForm) session
                    .getAttribute("aclRuleForm")).get("destAddrGroup");
        }

        if (request.getParameter("action") != null) {
            if (request.getParameter("action").equals("edit")) {
                log.debug("action : edit");
                log.debug("id ===" + request.getParameter("id"));

                // id is the entry's index in the chosen list, and that entry's properties are
                // copied onto the form for the edit page.
                DynaBean tmp = (DynaBean) addr.get(Integer.parseInt(request
                        .getParameter("id")));
                log.debug("tmp form ..." + tmp);

                BeanUtils.copyProperties(form, tmp);

                log.debug("Leave  FirewallRuleAddrAction.execute");
                return mapping.findForward("edit");
            } else if (request.getParameter("action").equals("add")) {
                log.debug("action : add");

                log.debug("Leave  FirewallRuleAddrAction.execute");

                ((DynaActionForm) form).initialize(mapping);
                return mapping.findForward("add");
            } else if (request.getParameter("action").equals("delete")) {
                log.debug("action : delete");
                // Passing a primitive int selects Vector.remove(int), so the entry is removed by
                // index rather than by value.
                addr.remove(Integer.parseInt(request.getParameter("id")));

                log.debug("Leave  FirewallRuleAddrAction.execute");
                return mapping.findForward("success");
            }

        }

        if (addr != null) {
            log.debug("Starting ... addr" + addr);
        }

        if (request.getParameter("action") != null) {
            if (request.getParameter("action").equals("save")) {

                // cancel=true leaves the list unchanged.
                if ((request.getParameter("cancel") != null)
                        && (request.getParameter("cancel").equals("true"))) {

                    log.debug("Leave  FirewallRuleAddrAction.execute");
                    return mapping.findForward("success");
                }
                DynaActionForm instance;
                instance = new DynaActionForm();

                // A new form of the same configured form-bean class receives the submitted values,
                // so the entry stored in the list is a separate object from form.
                String name = mapping.getName();
                FormBeanConfig fbconfig = mapping.getModuleConfig()
                        .findFormBeanConfig(name);
                DynaActionFormClass dynaClass = null;

                dynaClass = DynaActionFormClass.createDynaActionFormClass(fbconfig);
                instance = (DynaActionForm) dynaClass.newInstance();
                BeanUtils.copyProperties(instance, form);

                log.debug("collection id ="
                        + request.getParameter("id"));

                // id is the target index, or 999 for a new entry; it must be numeric.
                int id = Integer.parseInt(request.getParameter("id"));

                String startIp = request.getParameter("startIp");
                String endIp = request.getParameter("endIp");
                String subnetMask = request.getParameter("subnetMask");

                // Each supplied IP is trimmed and must be four dot-separated groups of one to
                // three digits that InetAddress also accepts; for example, 10.0.0 fails the
                // pattern. The first failure saves its own error and returns to the edit page, so
                // later fields are not checked. A null parameter skips its check.
                if (startIp != null) {
                    startIp = startIp.trim();
                    try {
                        if (!startIp.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
                            throw new UnknownHostException(startIp);
                        }
                        InetAddress.getByName(startIp);
                    } catch (UnknownHostException e) {
                        errors.add("error.firewall.addr.startIpInvalid", new ActionError(
                                "error.firewall.addr.startIpInvalid"));

                        Utils.saveErrors(request, errors);
                        return mapping.findForward("edit");
                    }
                }
                if (endIp != null) {

                    endIp = endIp.trim();
                    try {
                        if (!endIp.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
                            throw new UnknownHostException(endIp);
                        }
                        InetAddress.getByName(endIp);
                    } catch (UnknownHostException e) {
                        errors.add("error.firewall.addr.endIpInvalid", new ActionError(
                                "error.firewall.addr.endIpInvalid"));

                        Utils.saveErrors(request, errors);
                        return mapping.findForward("edit");
                    }
                }

                if (subnetMask != null) {

                    // The subnet mask must resolve with InetAddress and also pass
                    // CheckNetTools.checkMask; either failure gives the same error.
                    subnetMask = subnetMask.trim();
                    try {
                        InetAddress.getByName(subnetMask);
                    } catch (UnknownHostException e) {
                        errors.add("error.firewall.addr.subnetMaskInvalid",
                                new ActionError("error.firewall.addr.subnetMaskInvalid"));

                        Utils.saveErrors(request, errors);
                        return mapping.findForward("edit");
                    }
                    if (!CheckNetTools.checkMask(subnetMask)) {
                        errors.add("error.firewall.addr.subnetMaskInvalid",
                                new ActionError("error.firewall.addr.subnetMaskInvalid"));

                        Utils.saveErrors(request, errors);
                        return mapping.findForward("edit");
                    }
                }

                // 999 marks a new address to be appended
                if (id == 999) {
                    // Each existing entry is copied into a form of the same class, and both are
                    // turned into property maps by BeanUtils.describe, so the comparison is by
                    // property values.
                    boolean isDuplicated = false;

                    log.debug("INSTANCE :" + instance);

                    log.debug(":***********:");

                    for (Enumeration e = addr.elements(); e.hasMoreElements();) {

                        DynaBean daf = (DynaBean) e.nextElement();
                        DynaActionForm tmp = (DynaActionForm) dynaClass
                                .newInstance();
                        BeanUtils.copyProperties(tmp, daf);
                        Map map1 = BeanUtils.describe(tmp);
                        Map map2 = BeanUtils.describe(instance);
                        String t1 = (String) map1.get("addressType");
                        String t2 = (String) map2.get("addressType");
                        // A new entry of addressType 0 counts as a duplicate of any existing
                        // addressType 0 entry, whatever their other fields. Any other type is a
                        // duplicate only when every property matches.
                        if (t1.equals(t2)) {
                            if (t1.equals("0")) {
                                isDuplicated = true;
                            }
                        }

                        if (map1.equals(map2)) {
                            isDuplicated = true;
                        }

                    }

                    // A duplicate is dropped without an error, and the request still ends at the
                    // success forward.
                    if (!isDuplicated) {
                        addr.add(instance);
                    }

                } else {
                    // Any other id replaces the entry at that index; it must be within the list's
                    // size, or Vector.set throws.
                    addr.set(id, instance);
                }
            }
        }

        if (addr != null) {
            log.debug("End ... addr" + addr);
        }

        // Writes the list back into the session form under the property chosen by orig.
        if (request.getParameter("orig").equals("src")) {
            ((DynaActionForm) session.getAttribute("aclRuleForm")).set(
                    "srcAddrGroup", addr);
        }

        if (request.getParameter("orig").equals("dest")) {
            ((DynaActionForm) session.getAttribute("aclRuleForm")).set(
                    "destAddrGroup", addr);
        }

        log.debug("Leave  FirewallRuleAddrAction.execute");
        return mapping.findForward("success");

    }

    // loads a class by name, reporting a missing class as an error
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
