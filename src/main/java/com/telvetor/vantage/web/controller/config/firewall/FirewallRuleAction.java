/*
 * Struts action behind the page that adds or edits one firewall ACL rule of a device, including a
 * two-list picker that moves services between an available side and a selected side. dispose first
 * records the request context on the inherited ConfigurationAction state. It then lets startPart
 * handle add and refresh requests and sends save requests to saveConfiguration; any other request
 * loads the rule through getDynaBean into the form. Each service call goes through an
 * IFirewallService created by the IServiceFactory kept in the servlet context, whose
 * implementation class is loaded once and kept in the static firewallServiceImplClass. The service
 * lists shown on the page travel through the session attribute servicesTable, which holds the info
 * collections for both sides.
 */
package com.telvetor.vantage.web.controller.config.firewall;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.commons.util.Utils;
import com.telvetor.vantage.components.web.interfaces.config.firewall.IFirewallService;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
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

public class FirewallRuleAction extends ConfigurationAction {

    private Logger log = Logger.getLogger(this.getClass());

    /**
     * In order to display at available services and selected services side.
     */

    public Collection excludeService(Collection orig, Collection selected) {
        // Removes from orig every element equal to one in selected, all occurrences, via
        // Collection.removeAll, and returns the same orig object, so the caller's collection is
        // changed in place. For example, orig [A, B, C] with selected [B] becomes [A, C]. A null
        // selected makes removeAll throw NullPointerException.
        log.debug("Enter  FirewallRuleAction.excludeService");

        orig.removeAll(selected);
        log.debug("@@@ " + orig + " :exclude collection: " + selected);
        log.debug("After exlude: " + orig);

        log.debug("Leave  FirewallRuleAction.excludeService");
        return orig;
    }

    /**
     * Handles the add, refresh, save and edit requests for a firewall rule.
     */
    
    public ActionForward dispose(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        log.debug("Enter FirewallRuleAction.execute");
        HttpSession session = request.getSession();

        // Reads the device id and node type from the session Hashtable param; if that attribute is
        // missing, this line throws NullPointerException.
        String di = (String) ((Hashtable) session.getAttribute("param")).get("deviceId");
        String nt = (String) ((Hashtable) session.getAttribute("param")).get("nodeType");
        // These setters keep the request context on the inherited state. They must run before
        // saveConfiguration and getDynaBean, which read the request, mapping and session back
        // through the getters rather than taking them as parameters.
        this.setDi(di);
        this.setNt(nt);
        this.setSession(session);
        this.setMapping(mapping);
        this.setRequest(request);

        // The id passed to every later step is the device id, unless initGetBbFlag sets the flag,
        // in which case getBbid supplies it.
        this.setBbFlag(this.initGetBbFlag(request));
        
        String id = this.getDi();
        if(this.isBbFlag()) {
            id = this.getBbid();
        }

        // startPart returns a forward for add and refresh requests and null otherwise; only a null
        // result lets the save or load path below run.
        ActionForward f = this.startPart(mapping, form, request, response, id);

        if (f != null) {
            return f;
        }

        if ((request.getParameter("action") != null)
                && (request.getParameter("action").equals("save"))) {

            if ((request.getParameter("finish") != null)
                    && (request.getParameter("finish").equals("true"))) {
            	
            	// A finished save leaves this page for the list page, carrying the category read
            	// from the session form BBList.
            	String cate = (String)((DynaActionForm)session.getAttribute("BBList")).get("category");

                log.debug("Leave Configuration.execute");
                return new ActionForward("/BB/All/listBB.do?dispatch=finish&cate="+cate);
            }

            // Any other save stores the rule and returns whichever forward saveConfiguration
            // picks.
            return this.saveConfiguration(form, id);
        }

        DynaBean db = null;

        try {
            // Any request that is not a save loads the rule, or the device default, and copies its
            // properties onto the form for display.
            db = getDynaBean(id);
            BeanUtils.copyProperties(form, db);

        } catch (WebException e) {

            // The WebException is tolerated only when all of its error entries have code 5, in
            // which case the form keeps its current values; the loop rethrows at the first entry
            // with any other code.
            Vector errVector = e.getExceptionVector();
            Iterator errIterator = errVector.iterator();

            while (errIterator.hasNext()) {
                ErrorInfo errInfo = (ErrorInfo) errIterator.next();

                if (errInfo.getErrCode() == 5) {
                    log.debug("the exception " + e.getMessage()
                            + "is normal and equal.");
                    log.debug("get dynabean exception . And now"
                            + " ui do not initialize the default value.");
                } else {
                    throw e;
                }
            }
        }

        log.debug("***:" + ((DynaActionForm) form));

        // endPart may still supply the forward; when it returns null, the edit page is shown.
        ActionForward endForward = this.endPart(mapping, form, request,
                response);

        if (endForward != null) {
            return endForward;
        }

        log.debug("Leave FirewallRuleAction.execute");
        return mapping.findForward("edit");
    }

    /**
     * Handles the two requests that need no stored rule: add prepares the form for a new rule, and
     * refresh moves one service between the picker lists. It returns null for any other action so
     * that dispose carries on; id is the device or bb id chosen by dispose.
     */
    public ActionForward startPart(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response, String id)
            throws Exception {

        String di = id;

        // The factory is looked up in the servlet context under its interface name; classForName
        // loads the implementation class on first use, and later calls reuse the static field.
        IServiceFactory factory = (IServiceFactory) servlet
                .getServletContext()
                .getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
        IFirewallService firewallImpl = (IFirewallService) factory
                .createService((firewallServiceImplClass == null ? (firewallServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.firewall.FirewallServiceImpl")) : firewallServiceImplClass));

        // go to the add page to add a rule
        if (request.getParameter("action") != null
                && request.getParameter("action").equals("add")) {

            // The add page needs the dir and idx parameters, and a missing or non-numeric value
            // makes the parse throw NumberFormatException. idx becomes the form's priority and dir
            // its direction.
            byte direction = Byte.parseByte(request.getParameter("dir"));
            int priority = Integer.parseInt(request.getParameter("idx"));
            log.debug("priority::==>" + priority);
            ((DynaActionForm) form).set("priority", new Integer(priority));
            ((DynaActionForm) form).set("direction", new Byte(direction));
            log.debug("Leave  FirewallRuleAction.execute");
            return mapping.findForward("add");
        }

        // services refresh.
        if (request.getParameter("action") != null
                && request.getParameter("action").equals("refresh")) {

            // svc is the info string of the clicked service, which is compared against the info
            // forms of both lists.
            String svcInfo = request.getParameter("svc");
            log.debug("service info :" + svcInfo);

            // The name collections and their Info counterparts are expected to match position by
            // position, and both must be Vectors; the moves below use an index found in an info
            // list to pick the name at the same index.
            Collection availableServices = (Collection) ((DynaActionForm) form)
                    .get("availableServices");
            Collection availableServicesInfo = firewallImpl
                    .serviceNamesToServiceInfo(new Long(di),
                            availableServices);
            Collection selectedServices = (Collection) ((DynaActionForm) form)
                    .get("selectedServices");
            Collection selectedServicesInfo = firewallImpl
                    .serviceNamesToServiceInfo(new Long(di),
                            selectedServices);
            log.debug("###" + selectedServicesInfo);
            log.debug("###" + availableServicesInfo);
            boolean add, delete;
            add = delete = false;

            // add is true when svc is not yet selected, and delete is true when it is not
            // available. Only the two mixed cases move anything, so a value found in both lists or
            // in neither leaves the lists as they are and servicesTable empty.
            if (selectedServicesInfo.contains(svcInfo)) {
                add = false;
            } else {
                add = true;
            }

            if (availableServicesInfo.contains(svcInfo)) {
                delete = false;
            } else {
                delete = true;
            }

            int idx;

            Hashtable servicesTable = new Hashtable();

            // Moves the service from available to selected. For example, available names [A, B, C]
            // with info [a, b, c] and svc b give idx 1, so B and b are appended to the selected
            // lists and removed from the available ones, leaving [A, C] and [a, c]. Each element
            // is fetched before removal because remove is given the object, so the first equal
            // element goes.
            if (add && !delete) {
                idx = ((Vector) availableServicesInfo).indexOf(svcInfo);
                log.debug(" idx =" + idx + ", add");
                selectedServices.add(((Vector) availableServices).get(idx));
                selectedServicesInfo
                        .add(((Vector) availableServicesInfo).get(idx));
                availableServices
                        .remove(((Vector) availableServices).get(idx));
                availableServicesInfo
                        .remove(((Vector) availableServicesInfo).get(idx));
                servicesTable.put("availableServicesInfo",
                        availableServicesInfo);
                servicesTable.put("selectedServicesInfo", selectedServicesInfo);

            }

            // The opposite move, from selected back to available, uses svc's position in the
            // selected info list.
            if (!add && delete) {
                idx = ((Vector) selectedServicesInfo).indexOf(svcInfo);
                log.debug(" idx =" + idx + ", delete");
                availableServices
                        .add(((Vector) selectedServices).get(idx));
                availableServicesInfo
                        .add(((Vector) selectedServicesInfo).get(idx));
                selectedServices.remove(((Vector) selectedServices).get(idx));
                selectedServicesInfo
                        .remove(((Vector) selectedServicesInfo).get(idx));
                servicesTable.put("availableServicesInfo",
                        availableServicesInfo);
                servicesTable.put("selectedServicesInfo", selectedServicesInfo);

            }

            log.debug("add selectedServices:" + selectedServices);
            log.debug("add selectedServicesInfo:" + selectedServicesInfo);

            HttpSession session = request.getSession();
            // The page reads the updated info lists from the session attribute servicesTable,
            // which every refresh replaces.
            session.setAttribute("servicesTable", servicesTable);

            log.debug("Leave  FirewallRuleAction.execute");
            return mapping.findForward("refresh");
        }

        return null;
    }

    /**
     * This method store the form into the backend.
     * 
     * @param form
     * @param id
     */
    public ActionForward saveConfiguration(ActionForm form, String id)
            throws Exception {

        String di = id;
        // Called from dispose for save requests; the request and mapping come from the state set
        // in dispose.
        HttpServletRequest request = this.getRequest();
        ActionMapping mapping = this.getMapping();

        IServiceFactory factory = (IServiceFactory) servlet
                .getServletContext().getAttribute(
                        "com.telvetor.vantage.web.services.IServiceFactory");
        IFirewallService firewallImpl = (IFirewallService) factory
                .createService((firewallServiceImplClass == null ? (firewallServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.firewall.FirewallServiceImpl")) : firewallServiceImplClass));
        // firewallImpl and firewallRuleImpl are created from the same implementation class; the
        // first runs the checks and the second adds and edits the rule.
        IFirewallService firewallRuleImpl = (IFirewallService) factory
                .createService((firewallServiceImplClass == null ? (firewallServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.firewall.FirewallServiceImpl")) : firewallServiceImplClass));

        // Every return to the rule list reopens it in read mode for the direction held in the
        // form, so the form's direction must be a Byte.
        String query = new String("?method=read&direction="
                + ((Byte) ((DynaActionForm) form).get("direction"))
                        .toString());

        // cancel=true returns to the list without storing anything.
        if ((request.getParameter("cancel") != null)
                && (request.getParameter("cancel").equals("true"))) {
            log.debug("Leave  FirewallRuleAction.execute");
            return new ActionForward("/Config/Firewall/firewall.do" + query);
        }

        log.debug("Store the form" + form);

        Collection selectedServices = (Collection) ((DynaActionForm) form)
                .get("selectedServices");

        log.debug("selectedServices: " + selectedServices);

        Byte dir = (Byte) ( (DynaActionForm) form ).get("direction");
        // Storing goes ahead when the bb flag is set or, failing that, when checkACLInfo returns
        // true for the device, the direction and ACLSet. Otherwise the infoProcessPending error is
        // saved and the add page is shown again.
        if ( this.isBbFlag() ||
             firewallImpl.checkACLInfo(new Long(di), dir, "ACLSet") == true ) {
	        if ((request.getParameter("state") != null)
	                && (request.getParameter("state").equals("add"))) {
	            // check ruleNum and set error
	            if(!(firewallImpl.checkRuleNum(new Long(id)))) {
	                ActionErrors errors = new ActionErrors();
	                errors.add("error.firewall.checkRuleNum.full", new ActionError(
	                        "error.firewall.checkRuleNum.full"));
	                this.saveErrors(request, errors);
	                return mapping.findForward("success");
	            }
	            
	            // A new rule is sent with priority -1 rather than the position that the add page
	            // took from idx.
	            int priority = -1;
	            ( (DynaActionForm) form ).set("priority", new Integer(priority));
	            boolean result = firewallRuleImpl.addACLRule(new Long(di),
	                    (DynaActionForm) form);
	
	            // A failed add saves the same error key as the rule-count check, but still falls
	            // through to the list redirect.
	            if (result == true) {
	                log.debug("Add rule successfully !");
	            } else {
	                log.debug("Add rule failed !");
	                ActionErrors errors = new ActionErrors();
	                errors.add("error.firewall.checkRuleNum.full", new ActionError(
	                        "error.firewall.checkRuleNum.full"));
	                this.saveErrors(request, errors);
	            }
	        }
	
	        if ((request.getParameter("state") != null)
	                && (request.getParameter("state").equals("edit"))) {
	            // For state=edit, the rule is updated with an empty Vector as the third argument,
	            // and a failure saves the generic error key. A state other than add or edit stores
	            // nothing and goes straight to the list.
	            boolean result = firewallRuleImpl.editACLRule(new Long(di),
	                    (DynaActionForm) form, new Vector(0));
	
	            if (result == true) {
	                log.debug("Edit rule successfully !");
	            } else {
	                log.debug("Edit rule failed !");
	                ActionErrors errors = new ActionErrors();
	                errors.add("errors.errorPage.errorMsg", new ActionError(
	                        "errors.errorPage.errorMsg"));
	                this.saveErrors(request, errors);
	            }
	        }
        } else {
            ActionErrors errors = new ActionErrors();
            errors.add("error.firewall.aclset.infoProcessPending", new ActionError(
                    "error.firewall.aclset.infoProcessPending"));
            // This branch saves errors through Utils.saveErrors, whereas the branches above use
            // the inherited saveErrors.
            Utils.saveErrors(request, errors);
            return mapping.findForward( "add" );
        }

        log.debug("Leave  FirewallRuleAction.execute");
        return new ActionForward("/Config/Firewall/firewall.do" + query);
    }

    /**
     * This method get the dynabean from server side.
     */
    public DynaBean getDynaBean(String id) throws Exception {

        // Reads the request and session from the state set in dispose, so dispose must have run
        // earlier in the same request.
        HttpServletRequest request = this.getRequest();
        HttpSession session = this.getSession();

        IServiceFactory factory = (IServiceFactory) servlet
                .getServletContext().getAttribute(
                        "com.telvetor.vantage.web.services.IServiceFactory");
        IFirewallService firewallImpl = (IFirewallService) factory
                .createService((firewallServiceImplClass == null ? (firewallServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.firewall.FirewallServiceImpl")) : firewallServiceImplClass));
        IFirewallService firewallRuleImpl = (IFirewallService) factory
                .createService((firewallServiceImplClass == null ? (firewallServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.firewall.FirewallServiceImpl")) : firewallServiceImplClass));

        // dir and idx select the rule, the same parameters the add link carries; both must be
        // numeric.
        byte direction = Byte.parseByte(request.getParameter("dir"));
        int priority = Integer.parseInt(request.getParameter("idx"));

        String di = id;
        // A null result falls back to the default rule from retrieveACLRuleDefault for the same
        // direction; both branches then prepare the picker lists in the same way.
        DynaBean db = firewallRuleImpl.getACLRule(new Long(di), direction,
                priority);

        Hashtable servicesTable = new Hashtable();

        if (db != null) {
            log.debug("get the dynabean from server.");
            log.debug("*****" + db);

            // /Get a list of the unselected service
            Collection availableServices = (Collection) db.get("availableServices");
            // /Get a list of the selected service
            Collection selectedServices = (Collection) db.get("selectedServices");

            // /Get the list other than the selected service (System Default
            // Available Services)
            availableServices = excludeService(availableServices, selectedServices);

            // excludeService has already removed the selected names from the bean's own available
            // list, so the available side does not repeat a selected service. Each list of names
            // is then turned into its info form for display.
            Collection availableServicesInfo = firewallRuleImpl
                    .serviceNamesToServiceInfo(new Long(di),
                            availableServices);
            Collection selectedServicesInfo = firewallRuleImpl
                    .serviceNamesToServiceInfo(new Long(di),
                            selectedServices);

            servicesTable.put("availableServicesInfo", availableServicesInfo);
            servicesTable.put("selectedServicesInfo", selectedServicesInfo);
        } else {
            log.debug("retrive the dynabean from server.");
            db = firewallRuleImpl.retrieveACLRuleDefault(new Long(di),
                    direction);

            // /Get a list of the unselected service
            Collection availableServices = (Collection) db.get("availableServices");
            // /Get a list of the selected service
            Collection selectedServices = (Collection) db.get("selectedServices");

            // /Get the list other than the selected service (System Default
            // Available Services)
            availableServices = excludeService(availableServices, selectedServices);

            Collection availableServicesInfo = firewallRuleImpl
                    .serviceNamesToServiceInfo(new Long(di),
                            availableServices);
            Collection selectedServicesInfo = firewallRuleImpl
                    .serviceNamesToServiceInfo(new Long(di),
                            selectedServices);

            log.debug("*****" + db);
            servicesTable.put("availableServicesInfo", availableServicesInfo);
            servicesTable.put("selectedServicesInfo", selectedServicesInfo);
        }

        // Stores the info lists for the page under servicesTable, replacing any earlier picker
        // state in the session.
        session.setAttribute("servicesTable", servicesTable);

        log.debug("Leave  FirewallRuleAction.getTabDynaBean");

        // dispose copies the returned bean onto the form.
        return db;
    }

    // service implementation class, loaded on first use
    static Class firewallServiceImplClass;

    // loads a class by name, reporting a missing class as an error
    static Class classForName(String className) {
        try {
            // Wrapping ClassNotFoundException in NoClassDefFoundError turns it into an unchecked
            // Error, so callers need no catch clause.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
