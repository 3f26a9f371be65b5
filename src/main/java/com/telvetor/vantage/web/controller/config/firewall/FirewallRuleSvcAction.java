/*
 * Handles the service list of a firewall ACL rule by dispatching on the "action" request
 * parameter. "edit" loads a service into the form, "add" checks capacity and resets the form,
 * "delete" checks the service's ACL use and removes it, and "save" edits or adds a service,
 * turning firewall config exceptions into action errors. After a delete, a successful save, or no
 * recognised action, it rebuilds the available and selected service lists for the rule held in the
 * session form "aclRuleForm". It then stores their info in the session under "servicesTable".
 */
package com.telvetor.vantage.web.controller.config.firewall;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.util.Utils;
import com.telvetor.vantage.components.web.impl.config.firewall.FirewallServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.firewall.IFirewallService;
import com.telvetor.vantage.service.firewall.TelveTorFirewallConfigException;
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
import org.apache.struts.action.DynaActionFormClass;
import org.apache.struts.config.FormBeanConfig;

public class FirewallRuleSvcAction extends ConfigurationAction {
    private Logger log = Logger.getLogger(getClass());
	public FirewallRuleSvcAction() {
		}
    /**
     * Removes every element equal to one in selected from orig in place and returns that same orig
     * object, so the caller's collection changes too; for example orig [http, ftp, dns] with
     * selected [ftp] becomes [http, dns].
     */
    public Collection excludeService(Collection orig, Collection selected) {
    	log.debug(" ==>exclueService");
    	orig.removeAll(selected);
    	log.debug("@@@ " + orig + " :exclude collection: " + selected);
    	log.debug("After exlude: " + orig);
    	return orig;
	}
 
	public ActionForward dispose(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		
	    // The service factory comes from a servlet context attribute, and each request creates a
	    // fresh firewall service through it.
	    IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
	    
        IFirewallService serviceImpl = (IFirewallService)factory.createService(FirewallServiceImpl.class);
		
		log.debug("Enter  FirewallRuleSvcAction.execute");
		HttpSession session = request.getSession();
		// The device id is read from the Hashtable in session attribute "param". setSession and
		// setBbFlag must run before isBbFlag, and when that flag is set getBbid replaces the id.
		// setDi stores the result so later getDi calls see the same value.
		String di = (String) ((Hashtable) session.getAttribute("param")).get("deviceId");
		setSession(session);
	    setBbFlag(initGetBbFlag(request));;
		if(this.isBbFlag()){
		    di = getBbid();
		}
		setDi(di); 
		
		Vector services = new Vector(0);
		// The empty Vector is replaced by the "availableServices" list of the session form
		// "aclRuleForm". The "id" parameter for edit and delete is an index into this list, so
		// id=2 picks the third name.
		services = (Vector) ((DynaActionForm) session.getAttribute("aclRuleForm")).get("availableServices");
		if (request.getParameter("action") != null
			&& request.getParameter("action").equals("edit")) {
			log.debug("action : edit");
			String svcName = (String) services.get(Integer.parseInt(request.getParameter("id")));
			DynaBean tmp = serviceImpl.getService(new Long(di), svcName);
			// The stored service's properties are copied onto the submitted form, and the edit
			// page is shown without rebuilding the lists.
			BeanUtils.copyProperties(form, tmp);
			log.debug("Leave  FirewallRuleSvcAction.execute");
			return mapping.findForward("edit");
		}
		if (services != null)
			log.debug("Start ... services" + services);

		if (request.getParameter("action") != null
			&& request.getParameter("action").equals("add")) {
				
				String deviceId = this.getDi();
				// When checkServiceNum returns false, the device cannot take another service. The
				// error is saved and the list page ("success") is shown instead of the add page.
				if(!serviceImpl.checkServiceNum(new Long(deviceId)))
				{
					ActionErrors errors = new ActionErrors();
					errors.add("error.firewall.checkServiceNum.full", 
					new ActionError("error.firewall.checkServiceNum.full"));
	                saveErrors(request, errors);
                    return mapping.findForward("success");
				}
			((DynaActionForm) form).initialize(mapping);
			log.debug("Leave  FirewallRuleSvcAction.execute");
			return mapping.findForward("add");
		}

		if (request.getParameter("action") != null && request.getParameter("action").equals("delete")) {
			log.debug("action : delete");
			String svcName = (String) services.get(Integer.parseInt(request.getParameter("id")));
			// The ACL usage check runs only when isBbFlag is false; otherwise the service is
			// removed directly. After removal, control falls through to the list rebuild at the
			// end.
			if(!this.isBbFlag()){
				if(!serviceImpl.checkACLInfo(new Long(di), svcName, "removeService")){
			      ActionErrors errors = new ActionErrors();
			      errors.add("error.firewall.aclset.serviceOnUse", 
			      				new ActionError("error.firewall.aclset.serviceOnUse"));
			      Utils.saveErrors(request, errors);
			      return mapping.findForward("success");
				}
      		} 
			serviceImpl.removeService(new Long(di), svcName);
		} 

		if (request.getParameter("action") != null
			&& request.getParameter("action").equals("save")) {
			log.debug("save the services to database.");
			DynaActionForm instance = new DynaActionForm(); 
			String name = mapping.getName();
			FormBeanConfig fbconfig = mapping.getModuleConfig().findFormBeanConfig(name);

			DynaActionFormClass dynaClass =
				DynaActionFormClass.createDynaActionFormClass(fbconfig);
			instance = (DynaActionForm) dynaClass.newInstance();
			BeanUtils.copyProperties(instance, form);

			log.debug("collection id =" + request.getParameter("id"));
			String id = request.getParameter("id");
			// The id is parsed before the cancel check, so it must be numeric even when
			// cancelling.
			int idx = Integer.parseInt(id);
			try {
				// Cancelling returns to the list page without saving and without rebuilding the
				// session lists.
				if (request.getParameter("cancel") != null
					&& request.getParameter("cancel").equals("true")) {
					log.debug("Leave  FirewallRuleSvcAction.execute");
					return mapping.findForward("success");
				}

				// an id of 999 stands for a new service, any other for an existing one
				if (idx != 999) {
					log.debug("Old Service Name:" + request.getParameter("oldName"));
					// The request's oldName identifies the stored service, while the form carries
					// the new values, so a rename is applied through editService.
					String oldName = request.getParameter("oldName");
					String newName = (String) ((DynaActionForm) form).get("name");
					if(!(this.isBbFlag()))
					{
						if(!(serviceImpl.checkACLInfo(new Long(di), oldName, "editService"))){
							ActionErrors errors = new ActionErrors();
							errors.add("error.firewall.aclset.infoProcessPending", 
											new ActionError("error.firewall.aclset.infoProcessPending"));
							Utils.saveErrors(request, errors);
                        return mapping.findForward("edit");
      					}
					}
					serviceImpl.editService(new Long(di), oldName, (DynaActionForm) form, new Vector(0));
				} else {
					String deviceId = this.getDi();
					// Capacity is checked again at save time, since a service may have been added
					// since the add page was opened.
					if(serviceImpl.checkServiceNum(new Long(deviceId)))
					{
						serviceImpl.addService(new Long(di), (DynaActionForm) form);
					}
					else
					{
						ActionErrors errors = new ActionErrors();
						errors.add("error.firewall.checkServiceNum.full", 
						new ActionError("error.firewall.checkServiceNum.full"));
		                saveErrors(request, errors);
                        return mapping.findForward("edit");
					}
				}
			} catch (TelveTorFirewallConfigException ze) {
				// Each ErrorInfo in the exception's vector is mapped to message keys: code 1 means
				// an invalid name or port, code 4 means a name with a star or a port already used,
				// and code 11 means no space. Each entry gets its own ActionErrors passed to
				// Utils.saveErrors. After the loop the edit page is always shown.
				Vector errVector = ze.getErrVector();
				Iterator i = errVector.iterator();
				while (i.hasNext()) {
					ErrorInfo errInfo = (ErrorInfo) i.next();
					ActionErrors errors = new ActionErrors();
					if (errInfo.getErrCode() == 1) { 
						if (errInfo.getErrField().equals("service.name"))
							errors.add("error.firewall.rulesvc.name", new ActionError("error.firewall.rulesvc.name"));
						if (errInfo.getErrField().equals("service.port"))
							errors.add("error.firewall.rulesvc.port", new ActionError("error.firewall.rulesvc.port"));

						Utils.saveErrors(request, errors);
						log.debug("***:" + ((DynaActionForm) form).toString());
					}

                
					if (errInfo.getErrCode() == 11) {
					    errors.add("error.firewall.common.nospace", 
					    					 new ActionError("error.firewall.common.nospace"));
					    Utils.saveErrors(request, errors);
					}
	                            
					if (errInfo.getErrCode() == 4) { 
						if (errInfo.getErrField().equals("service.name"))
							errors.add("error.firewall.rulesvc.nameNoStar", new ActionError("error.firewall.rulesvc.nameNoStar"));
						if (errInfo.getErrField().equals("service.port"))
							errors.add("error.firewall.rulesvc.portAlreadyUsed", new ActionError("error.firewall.rulesvc.portAlreadyUsed"));
						Utils.saveErrors(request, errors);
					}
				}
				return mapping.findForward("edit");
			} 
		}
		// The rule is identified by direction and priority from the session form. If getACLRule
		// returns null, the defaults for that direction from retrieveACLRuleDefault are used
		// instead.
		DynaActionForm daf = (DynaActionForm) session.getAttribute("aclRuleForm");
		byte direction = ((Byte) daf.get("direction")).byteValue();
		int priority = ((Integer) daf.get("priority")).intValue();
		DynaBean db = serviceImpl.getACLRule(new Long(di), direction, priority);
		Hashtable servicesTable = new Hashtable();
		if (db != null) {
			log.debug("get the dynabean from server.");
			log.debug("*****" + db);
			Collection availableServices = (Collection) db.get("availableServices");
			Collection selectedServices = (Collection) daf.get("selectedServices");
			// The server's available names minus the selected ones form the new available list, so
			// server [http, ftp, dns] with selected [ftp] yields [http, dns]. Both name lists are
			// converted to info objects, and only the available list is written back to the
			// session form.
			availableServices = excludeService(availableServices, selectedServices);
			Collection availableServicesInfo = serviceImpl.serviceNamesToServiceInfo(new Long(di),
																							 availableServices);
			Collection selectedServicesInfo = serviceImpl.serviceNamesToServiceInfo(new Long(di),
																				  selectedServices);
			daf.set("availableServices", availableServices);
			servicesTable.put("availableServicesInfo", availableServicesInfo);
			servicesTable.put("selectedServicesInfo", selectedServicesInfo);
		} else {
			log.debug("retrive the dynabean from server.");
			db = serviceImpl.retrieveACLRuleDefault(new Long(di), direction);
			Collection availableServices = (Collection) db.get("availableServices");
			Collection selectedServices = (Collection) daf.get("selectedServices");
			availableServices = excludeService(availableServices, selectedServices);
			Collection availableServicesInfo = serviceImpl.serviceNamesToServiceInfo(new Long(di),
																							 availableServices);
			Collection selectedServicesInfo = serviceImpl.serviceNamesToServiceInfo(new Long(di),
																				  selectedServices);
			daf.set("availableServices", availableServices);
			log.debug("*****" + db);
			servicesTable.put("availableServicesInfo", availableServicesInfo);
			servicesTable.put("selectedServicesInfo", selectedServicesInfo);
		}
		// The list page reads the service info from this session attribute.
		session.setAttribute("servicesTable", servicesTable);
		log.debug("Leave  FirewallRuleSvcAction.execute");
		return mapping.findForward("success");
	}

}
