/*
 * Struts action behind the firewall configuration pages, working on either a device or a stored
 * BB. dispose picks a handler from the "method" request parameter after storing the session, user,
 * device id, node type and BB flag in inherited state, which the handlers then read back, so each
 * handler relies on dispose having run first. read loads the ACL record and the ACL set for one
 * direction into the form and rebuilds each rule as an aclRuleForm with display strings. add,
 * move, delete and apply check or change rules through IFirewallService. Each handler gets that
 * service from the IServiceFactory in the servlet context, with the implementation class resolved
 * once and kept in a static field.
 */
package com.telvetor.vantage.web.controller.config.firewall;

import com.telvetor.vantage.commons.BBType;
import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;
import com.telvetor.vantage.components.web.interfaces.config.firewall.IFirewallService;
import com.telvetor.vantage.comserver.commons.com.info.FirewallSet;
import com.telvetor.vantage.web.commons.FieldConstantConvert;
import com.telvetor.vantage.web.commons.util.WebUtils;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Collection;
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

/**
 * Firewall configuration actions.
 */
public class FirewallAction extends ConfigurationAction{
	
	/**
	 * Logger named after the runtime class, so a subclass logs under its own name.
	 */
	private Logger log = Logger.getLogger(this.getClass());
	
	/**
	 * Changes an address bean to its string form.
	 * @param addrBean
	 * @return String. 
	 */
	private String mixAddrStr(DynaBean addrBean) throws Exception
	{
		StringBuffer addrStr = new StringBuffer();
		byte  addrType = ((Byte)addrBean.get("addressType")).byteValue();
		if (addrType == 0)
		{
			addrStr.append(" ANY "); 
		}					
		if (addrType == 1)
		{
			addrStr.append(addrBean.get("startIp"));
		}
		if (addrType == 2)
		{
			addrStr.append(addrBean.get("startIp"));
			addrStr.append("-");
			addrStr.append(addrBean.get("endIp"));
		}
		if (addrType == 3)
		{
			addrStr.append(addrBean.get("startIp"));
			addrStr.append("/");
			addrStr.append(addrBean.get("subnetMask"));
		}		
		return addrStr.toString();
	}
	
	/**
	 * Changes the srcAddrGroup and destAddrGroup items of each aclRuleGroup entry to strings.
	 * @param groupBean
	 * @return DynaBean. 
	 */	
	private DynaBean mixAddrGroupStr(DynaBean groupBean) throws Exception
	{
		String addrStr;
		// Rewrites every rule bean in place, replacing its Vector of address beans with a Vector
		// of strings built by mixAddrStr. An empty group becomes an empty Vector.
		Vector aclRuleGroup = (Vector)groupBean.get("aclRuleGroup");		
		for (int i = 0; i < aclRuleGroup.size(); i++)
		{
			DynaBean ruleBean = (DynaBean)aclRuleGroup.elementAt(i);		
			
			Vector srcAddrGroup  = (Vector)ruleBean.get("srcAddrGroup");
			// A new Vector is filled instead of changing srcAddrGroup while it is being
			// enumerated; it replaces the old property only after the loop ends.
			Collection srcAddrGroupStr  = new Vector(0);
			Enumeration e = srcAddrGroup.elements(); 
			while(e.hasMoreElements()){
				log.debug("Before Mix Bean: srcAddrGroup ");
				DynaBean srcAddrBean = (DynaBean)e.nextElement();
				addrStr = mixAddrStr(srcAddrBean);	
				log.debug("After Mix String: " + addrStr);
				srcAddrGroupStr.add(addrStr);
			}
			((DynaBean)aclRuleGroup.elementAt(i)).set("srcAddrGroup",srcAddrGroupStr);
			
			// Destination addresses get the same conversion as the source addresses above.
			Vector destAddrGroup =(Vector)ruleBean.get("destAddrGroup");
			Collection destAddrGroupStr  = new Vector(0);
			Enumeration e2 = destAddrGroup.elements(); 
			while(e2.hasMoreElements()){
				log.debug("Before Mix Bean: destAddrGroup ");
				DynaBean destAddrBean = (DynaBean)e2.nextElement();
				addrStr = mixAddrStr(destAddrBean);
				log.debug("After Mix String: " + addrStr);
				destAddrGroupStr.add(addrStr);
			}	
			((DynaBean)aclRuleGroup.elementAt(i)).set("destAddrGroup",destAddrGroupStr);			
		}
		// Returns the same bean it was given, so any caller holding groupBean already sees the
		// converted rules.
		return groupBean;		
	}
		
	public ActionForward dispose (ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// With no "method" parameter the page is read; an unknown method falls through to return
		// null, so Struts makes no forward.
		String method = "read";

		if ( request.getParameter("method") != null ){
			method = request.getParameter("method");
		} 

		HttpSession session = request.getSession();

		setSession(session);
		String user = (String)session.getAttribute("user");
		setCurrentUser(user);

		//for operation log
        String di = (String)((Hashtable)session.getAttribute("param")).get("deviceId");
		// Both lookups need a "param" Hashtable in the session; without one this throws
		// NullPointerException before any handler runs.
		String nt = (String)((Hashtable)session.getAttribute("param")).get("nodeType");
		setDi(di);
		setNt(nt);
		// Stored before dispatch because every handler checks the BB flag to choose between the
		// device id and the bbid.
		setBbFlag(initGetBbFlag(request));
		//end for operation log
		
		log.debug("method ="+method);

		if (method.equals("read")) {
			
			return read(mapping, form, request, response);
			
		} else if (method.equals("add")){

			return add(mapping, form, request, response);

		} else if (method.equals("move")){

			return move(mapping, form, request, response);

		} else if (method.equals("apply")){

			return apply(mapping, form, request, response);

		} else if (method.equals("delete")){

			return delete(mapping, form, request, response);

		} 
		return null;
	}


	/**
	 * read the Firewall Configuration.
	 */
	public ActionForward read(ActionMapping mapping, ActionForm form, HttpServletRequest request,
							      HttpServletResponse response) throws Exception {

		// The ternary resolves the service class only on first use and stores it in the static
		// field; later requests reuse it.
		IServiceFactory serviceFactory = (IServiceFactory)servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
		String serviceName = "com.telvetor.vantage.components.web.impl.config.firewall.FirewallServiceImpl";
		IFirewallService firewallImpl = (IFirewallService)serviceFactory.createService(firewallServiceImplClass==null ? (firewallServiceImplClass=classForName(serviceName)):firewallServiceImplClass);
		if ( firewallImpl == null ){
			log.debug("firewall impl null");	
		}
		log.debug("Enter  FirewallAction.read");
		
		// Optional; when it is absent, a default direction is chosen below from the device type.
		String dirction = request.getParameter("direction");
		
		//Add to support BB		
		String devID = this.getDi();
		String bbid = this.getBbid();
		// In BB mode every firewall call targets the BB id instead of the device id.
		if(isBbFlag()){
			devID = bbid;
		}
		log.debug("devID = " + devID);
		
		// new Long throws NumberFormatException when devID is null or not numeric.
		DynaBean db = firewallImpl.getACLRecord(new Long(devID));  
		if(db != null){
			log.debug("getACLRecord dynabean "+WebUtils.convertDynaBean(db));
			// A null record leaves the form unchanged.
			BeanUtils.copyProperties(form, db);
		}
		// An explicit direction parameter is parsed as a byte; otherwise the two ADSLP662HW device
		// types default to 7 and every other type defaults to 1.
		byte dira;
		if(dirction != null)
			dira = Byte.valueOf(dirction).byteValue();
			else{

			// Requires "deviceType" in the session's param table; a missing entry throws
			// NullPointerException on equals.
			String dt = (String)((Hashtable)request.getSession().getAttribute("param")).get("deviceType");
			if ( dt.equals(TelveTorType.ADSLP662HW61.getLabel()) ||
					dt.equals(TelveTorType.ADSLP662HW63.getLabel())) {
				dira=7;						
			} else {
				dira=1;
			}
		}
		log.debug("getACLSet devID=" + devID + ",direction=" + dira);
		DynaBean db2 = firewallImpl.getACLSet(new Long(devID), dira);
		if(db2 != null){
			log.debug("getACLSet dynabean "+WebUtils.convertDynaBean(db2));
			
			// Addresses are turned into strings before the copy, so the form receives printable
			// lists instead of address beans.
			db2 = mixAddrGroupStr(db2);	//change src&dest Addr to String				
			BeanUtils.copyProperties(form, db2);
			log.debug("aclRuleGroup: "+((DynaActionForm)form).get("aclRuleGroup"));
		    Collection c = (Collection)((DynaActionForm)form).get("aclRuleGroup");
		    Vector group = (Vector)((DynaActionForm)form).get("aclRuleGroup");
		 	// Builds the DynaActionFormClass for aclRuleForm once, so each rule below can become a
		 	// form instance that has the extra *Str properties.
		 	FormBeanConfig formConfig = mapping.getModuleConfig()
			.findFormBeanConfig("aclRuleForm");
		 	DynaActionFormClass dynaClass = DynaActionFormClass
		.createDynaActionFormClass(formConfig);
			formConfig.findFormPropertyConfigs();
			
			// Replaces each element of the form's own Vector in place, so the page iterates
			// aclRuleForm instances holding both the codes and their labels.
			for(int k=0 ; k< group.size(); k++){
			
				DynaBean tmp = (DynaBean)group.elementAt(k); 
				DynaActionForm instance = (DynaActionForm) dynaClass.newInstance();
				BeanUtils.copyProperties(instance, tmp);
				Byte matchAction = (Byte)instance.get("matchAction");
				Byte logMode = (Byte)instance.get("logMode");
				Boolean alertEn = (Boolean)instance.get("alertEn");
			    // Converts each code to its display label through FieldConstantConvert's paired
			    // label and value tables.
			    String matchActionStr = FieldConstantConvert.getLabelValue(FieldConstantConvert.matchActionStr,FieldConstantConvert.matchAction,matchAction);
			    String logModeStr = FieldConstantConvert.getLabelValue(FieldConstantConvert.logModeStr,FieldConstantConvert.logMode,logMode);
			    String alertEnStr = FieldConstantConvert.getLabelValue(FieldConstantConvert.alertEnStr,FieldConstantConvert.alertEn,alertEn);
			    log.debug("  @@ " + matchActionStr);
			    log.debug("  @@ " +  logModeStr);
			    log.debug("  @@ " +  alertEnStr);
			    instance.set("matchActionStr",matchActionStr);
				instance.set("logModeStr",logModeStr);
				instance.set("alertEnStr",alertEnStr);
				group.setElementAt(instance,k);
			}
		}
		// Forwards to the page even when both service calls returned null.
		return mapping.findForward("firewallPage");

	}
	
	/**
	 * Forwards to the page for adding a firewall rule.
	 * 
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
							      HttpServletResponse response) throws Exception {
		log.debug("Enter  FirewallAction.add");
		
		// Passed through unchanged to the rule page URL; if the parameter is absent, string
		// concatenation writes "null".
		String idx = request.getParameter("idx");
		DynaActionForm theForm = (DynaActionForm)form;
		Byte dir = (Byte)theForm.get("direction");
		log.debug("*************** dir=" + dir);
		log.debug("*************** idx=" + idx);
		
		log.debug("Leave FirewallAction.add");
		
		//Add to check FW Rule Full
		IServiceFactory serviceFactory = (IServiceFactory)servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
		String serviceName = "com.telvetor.vantage.components.web.impl.config.firewall.FirewallServiceImpl";
		IFirewallService firewallImpl = (IFirewallService)serviceFactory.createService(firewallServiceImplClass==null ? (firewallServiceImplClass=classForName(serviceName)):firewallServiceImplClass);
		
		String deviceId = this.getDi();
		
		// The rule-count check runs only for a device id that is set and is neither "" nor "0"; a
		// false result from checkRuleNum reports the list as full and stays on the success page.
		if(deviceId != null && !deviceId.equals("") && !deviceId.equals("0") && !firewallImpl.checkRuleNum(new Long(deviceId)))
		{	
			ActionErrors errors = new ActionErrors();			
			errors.add("error.firewall.checkRuleNum.full", new ActionError("error.firewall.checkRuleNum.full"));					
			saveErrors(request,errors);
			return mapping.findForward("success");
		}
		else
		{
			// Forwards to the rule editor in add state with the insert position and direction.
			return new ActionForward("/Config/Firewall/configFirewallRule.do?state=add&idx="+idx+"&dir="+dir);
		}

	}
	
	
	public ActionForward move(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
            HttpServletResponse response) throws Exception {
		
		IServiceFactory serviceFactory = (IServiceFactory)servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
		String serviceName = "com.telvetor.vantage.components.web.impl.config.firewall.FirewallServiceImpl";
		IFirewallService firewallImpl = (IFirewallService)serviceFactory.createService(firewallServiceImplClass==null ? (firewallServiceImplClass=classForName(serviceName)):firewallServiceImplClass);
		
		log.debug("Enter  FirewallAction.move");
		
		DynaActionForm theForm = (DynaActionForm)form;
		Byte dir = (Byte)theForm.get("direction");
		log.debug("move*****************dir" + dir);
		
		HttpSession session =request.getSession();
		
		//Add to support BB
		String devID = this.getDi();
		if(isBbFlag()){
			devID = this.getBbid();
		}
		// Long.valueOf throws NumberFormatException if the chosen id is null or not numeric.
		Long l = Long.valueOf(devID);
		
		String step = request.getParameter("moveStep");
		// A rule moves only when ruleId is present and moveStep parses as an int; otherwise the
		// request simply returns to the success page.
		if ( request.getParameter("ruleId") != null && this.isValidNumber(step)){
			
			// ruleId is not checked by isValidNumber, so a non-numeric value throws
			// NumberFormatException here.
			int src = Integer.parseInt(request.getParameter("ruleId"));
						
			try {

				//Add to support BB
				if ( ! isBbFlag() && !firewallImpl.checkACLInfo(l, dir, "ACLSet") ) {
					
								// Outside BB mode, a false checkACLInfo for the ACLSet aborts with
								// a pending-process error and no rule is moved.
								ActionErrors errors = new ActionErrors();
								
								errors.add("error.firewall.aclset.infoProcessPending", new ActionError("error.firewall.aclset.infoProcessPending"));					
								saveErrors(request,errors);
								
								return mapping.findForward("success");
							
				}
				
				// Passes the rule id and step to the service, which does the reordering.
				firewallImpl.moveSingleRule(l, dir,src, Integer.valueOf(step));
				
			} catch (WebException e) {
				// Only WebException is printed and rethrown; other exceptions propagate unchanged.
				e.printStackTrace();
				throw e;
			}
		}

		log.debug("Leave FirewallAction.move");
		return mapping.findForward("success");
		
	}
	
	
	public ActionForward apply(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
	 						      HttpServletResponse response) throws Exception {

		HttpSession session =request.getSession();
		log.debug("Enter  FirewallAction.apply");
		IServiceFactory serviceFactory = (IServiceFactory)servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
		String serviceName = "com.telvetor.vantage.components.web.impl.config.firewall.FirewallServiceImpl";
		IFirewallService firewallImpl = (IFirewallService)serviceFactory.createService(firewallServiceImplClass==null ? (firewallServiceImplClass=classForName(serviceName)):firewallServiceImplClass);
		
		DynaActionForm theForm = (DynaActionForm)form; 
		
		// These five Boolean fields are set to false when null, so the copies and edits below
		// never receive null for them.
		if(theForm.get("firewallEn")==null)
		{
			theForm.set("firewallEn",  new Boolean(false));
		}
		
		if(theForm.get("bypassTriangleRoute")==null)
		{
			theForm.set("bypassTriangleRoute",  new Boolean(false));
		}
		
		if(theForm.get("alertGeneralEn")==null)
		{
			theForm.set("alertGeneralEn",  new Boolean(false));
		}
		
		if(theForm.get("blockingTimeEn")==null)
		{
			theForm.set("blockingTimeEn",  new Boolean(false));
		}
		
		if(theForm.get("logNoMatchEn")==null)
		{
			theForm.set("logNoMatchEn",  new Boolean(false));
		}
		
		String devID = this.getDi();
		
		// Three paths: in BB mode the BB itself is edited. With a "bbid" left in the session, that
		// BB is applied to the device. Otherwise the device's own rules are edited.
		if(isBbFlag()){
			devID = this.getBbid();
		} else {
			if(this.getSession().getAttribute("bbid") != null ){
				//Apply the BB to the device.
				log.debug("apply firewall bb deviceId=" + getDi() + ",bbid=" + getBbid());
				// After applying, the bbid is removed and bbFlag in the menu param is set to
				// false, so later requests work on the device again. The handler returns without
				// editing any rules.
				firewallImpl.applyFirewallBB(new Long(getDi()), new Long(getBbid()));
				
				session.removeAttribute("bbid");				
				Hashtable menuParam = (Hashtable)session.getAttribute("param");
				menuParam.put("bbFlag", new Boolean(false));
				return mapping.findForward("success");
			}
		}

		//Save as BB-related
		if ( request.getParameter("bbTag") != null && ! request.getParameter("bbTag").equals("")){
			// A non-empty bbTag saves the submitted form as a new firewall BB instead of changing
			// the device.
			log.debug("process save as firewall bb");
			
			BBType bt = null;
			String nt = this.getNt();
			
			IService serviceImpl =  serviceFactory.createService(configurationServiceImplClass==null ? (configurationServiceImplClass=classForName("com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl")):configurationServiceImplClass);
			// The device type and nt are only logged; the BB type is always FIREWALL.
			String dt = ((IConfigurationService)serviceImpl).getDeviceType(new Long(getDi()));
			log.debug("device type:" + dt);
			
			bt = BBType.FIREWALL; 
			log.debug("");
			
			// Builds the BB descriptor from the request, then hands it to saveAsBB together with
			// the whole form.
			DynaBean instance = constructBBInfo(mapping, request, bt);
			firewallImpl.saveAsBB(this.getDi(), instance, (DynaActionForm)form, 122, this.getCurrentUser());
			return mapping.findForward("success");
		}				
		
		// Parsed only after the BB branches, so the apply and save-as paths above never reach it.
		Long l = Long.valueOf(devID); 

		try {
			
						Byte dir = (Byte)((DynaActionForm)form).get("direction");
						
						//Add to support BB
						if(!isBbFlag() && !firewallImpl.checkACLInfo(l, dir, "ACLSet"))
						{							
							// Outside BB mode, a pending ACLSet process stops the apply before
							// anything is sent.
							ActionErrors errors = new ActionErrors();
							
							errors.add("error.firewall.aclset.infoProcessPending", new ActionError("error.firewall.aclset.infoProcessPending"));					
							saveErrors(request,errors);
							
							return mapping.findForward("success");
						}

						// Names the four form properties handed with the form to editACLRecord.
						Vector v = new Vector();
						v.add("direction");
						v.add("noMatchAction");
						v.add("logNoMatchEn");
						v.add("aclRuleGroup");
						firewallImpl.editACLRecord(l,theForm,v);

						//Set and POST Firewall Set
						DynaBean db = new FirewallSet().getInstance();
						BeanUtils.copyProperties(db,theForm);					
						firewallImpl.editACLSet(l,db,null);

			} catch (WebException e) {
				log.debug(e.getMessage());
				throw e;
			}
			
		log.debug("Leave FirewallAction.apply");
		
		// finish=true returns to the BB list, reading its category from the "BBList" form in the
		// session; that form must be present or a NullPointerException follows.
		if(request.getParameter("finish")!=null && request.getParameter("finish").equals("true")){
			String cate = (String)((DynaActionForm)this.getSession().getAttribute("BBList")).get("category");
			log.debug("Leave Configuration.execute");	
			return new ActionForward("/BB/All/listBB.do?dispatch=finish&cate="+cate);
		}else{
			return mapping.findForward("success");
		}
	}
	
	public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
									  HttpServletResponse response) throws Exception {

		IServiceFactory serviceFactory = (IServiceFactory)servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
		String serviceName = "com.telvetor.vantage.components.web.impl.config.firewall.FirewallServiceImpl";
		IFirewallService firewallImpl = (IFirewallService)serviceFactory.createService(firewallServiceImplClass==null ? (firewallServiceImplClass=classForName(serviceName)):firewallServiceImplClass);
		
		log.debug("Enter  FirewallAction.delete");
		
		log.debug("Enter FirewallAction.delete");
		
		DynaActionForm theForm = (DynaActionForm)form;
		String devID = this.getDi();
		String bbid = this.getBbid();
		if(isBbFlag()){
			devID = bbid;
		}
		// Long.valueOf throws NumberFormatException if the chosen id is null or not numeric.
		Long l = Long.valueOf(devID); 
		
		Byte dir = (Byte)theForm.get("direction");
		log.debug("--------------------------1");
		// Every ruleId value is parsed before anything is removed, so one non-numeric id throws
		// NumberFormatException and deletes nothing. With no ruleId the handler only returns to
		// the success page.
		if ( request.getParameterValues("ruleId") != null){

			String target[] = request.getParameterValues("ruleId");
			Vector v = new Vector();
			for(int i =0;i<target.length;i++){
				log.debug("delete tunnel: id"+target[i]);

				v.add(Integer.valueOf(target[i]));

			}
			try {
				
				// Outside BB mode, a pending ACLSet process aborts the delete with an error
				// message.
				if(!isBbFlag() && !firewallImpl.checkACLInfo(l, dir, "ACLSet"))
				{					
					ActionErrors errors = new ActionErrors();
					
					errors.add("error.firewall.aclset.infoProcessPending", new ActionError("error.firewall.aclset.infoProcessPending"));					
					saveErrors(request,errors);
					
					return mapping.findForward("success");
				}

				// All selected rule ids go to the service in one call.
				firewallImpl.removeACLRule(l,dir,v);

			} catch (WebException e) {
				e.printStackTrace();
				throw e;
			}
		}

		log.debug("Leave FirewallAction.delete");
		
		return mapping.findForward("success");
	}

	/**
	 * Returns true only when Integer.parseInt succeeds: "-2" is valid, while null, "", "3.5" and
	 * values beyond the int range return false.
	 */
	public boolean isValidNumber(String num){
		
		try{
			int i = Integer.parseInt(num);
			log.debug(i + " is a valid number .");
			return true;
		}catch (Exception e){
			return false;
		}			
		
	}
	
	//Cached service implementation classes, resolved by name on first use.
	static Class firewallServiceImplClass;
	static Class configurationServiceImplClass;
	/**
	 * A missing class becomes NoClassDefFoundError, an Error, so the handlers' WebException
	 * catches do not intercept it.
	 */
	static Class classForName(String cls) {
		try {
			return Class.forName(cls);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
