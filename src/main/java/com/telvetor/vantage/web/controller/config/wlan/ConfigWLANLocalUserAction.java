/*
 * Struts action for the WLAN local-user page that either loads the user table into the form or
 * saves it, working on a device or, when bbFlag is set, on a stored entry identified by bbid.
 * dispose is the entry point: it clears unchecked activeFlag boxes, reads nodeType, deviceId and
 * bbFlag from the session's "param" Hashtable, and stores them with the mapping, session and
 * request on the inherited action state. It then dispatches on the actionType parameter. The later
 * helpers read that stored state rather than their arguments, so they only work after dispose has
 * set it. Plain device saves run validate first, which rejects user names equal to the ISP name or
 * repeated among the 32 rows, and every service call goes through the IServiceFactory in the
 * servlet context.
 */
package com.telvetor.vantage.web.controller.config.wlan;

import com.telvetor.vantage.commons.BBType;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.wlan.IConfigWLANLocalUserService;
import com.telvetor.vantage.web.commons.util.WebUtils;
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

public final class ConfigWLANLocalUserAction extends ConfigurationAction{
	

	/**
	 * Per-instance logger keyed on the runtime class.
	 */
	Logger logger = Logger.getLogger(this.getClass()); 

    public ActionForward dispose(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
 		   HttpServletResponse response) throws Exception {
    	
    	logger.debug("Enter execute");
    	HttpSession session = request.getSession();
    	DynaActionForm configForm = (DynaActionForm)form;
    	// Runs before anything else reads the form, so rows whose activeFlag checkbox was not
    	// submitted read as false rather than keeping whatever value the form held.
    	resetBool(configForm, request);
    	// The session must hold a "param" Hashtable with a Boolean under "bbFlag"; a missing map
    	// or flag throws NullPointerException in these lookups.
    	String nodeType = (String)((Hashtable)session.getAttribute("param")).get("nodeType"); 
    	String deviceId = (String)((Hashtable)session.getAttribute("param")).get("deviceId"); 
    	boolean bbFlag = ((Boolean)((Hashtable)session.getAttribute("param")).get("bbFlag")).booleanValue();
    	 
    	// A bbFlag request parameter overrides the session value; any text other than "true"
    	// (ignoring case) yields false.
    	if(request.getParameter("bbFlag") != null) bbFlag= (Boolean.valueOf(request.getParameter("bbFlag"))).booleanValue(); 
    	String bbid = null;
    	if(bbFlag){
    		if(request.getParameter("bbid") != null) {
    			bbid = request.getParameter("bbid");
    			session.setAttribute("bbid", bbid);    		
    		}
    		// Always read back from the session, so a bbid given on an earlier request is reused
    		// when this one carries none; it stays null if none was ever stored.
    		bbid = (String)session.getAttribute("bbid");
    		System.out.println("bbid =====>"+bbid);
    	}
    	
    	// These setters fill the shared state that saveConfiguration, editBBConfiguration,
    	// getTabDynaBean and getBBDynaBean read, so this block must run before any of them.
    	this.setDi(deviceId);  
    	this.setNt(nodeType);
    	this.setMapping(mapping);
    	this.setSession(session);
    	this.setBbid(bbid);
    	this.setBbFlag(bbFlag);
    	this.setRequest(request);
    	
	    
        // nodeType only gets the empty default here, after setNt has already stored the original
        // value, so the stored node type may still be null.
        if (nodeType == null) {
           System.out.println("YY_NOTE:nodeType is nullPointer ! ");
           nodeType = new String();
        }
        request.setAttribute("YYWLANNodeType", nodeType);
        System.out.println ("YY_NOTE: nodeType="+(String)request.getAttribute("YYWLANNodeType"));
        
        String actionType = request.getParameter("actionType");

           // A request without actionType is treated as a load; values other than "get" and "save"
           // fall through to the success forward with no work.
           if(actionType == null) actionType = "get";
           if(actionType.equals("get")){
           	DynaBean drBean = null;
           	// bbFlag chooses the source, either the device's table by deviceId or the stored entry
           	// by bbid; the bean's properties are then copied onto the form.
           	if(!bbFlag)drBean = getTabDynaBean();
           	else drBean = getBBDynaBean();
		logger.debug("get the dynabean :"+WebUtils.convertDynaBean(drBean));
        BeanUtils.copyProperties(form, drBean); 
            }
    	   else if(actionType.equals("save")){
    	   	if(!bbFlag){
    		   	// For a device, a non-empty bbTag turns the save into creating a new stored entry
    		   	// from the form instead of writing the device configuration.
    		   	if(request.getParameter("bbTag") != null && !request.getParameter("bbTag").equals("")){
    	   			logger.info("==process save as bb");
    	   			saveAsBB(mapping, form, request);
    	   		}else  saveConfiguration(form);
    	   	}else{
    	   		editBBConfiguration(form);
    	   		// After editing a stored entry, finish=true sends the user back to the list using
    	   		// the category from the "BBList" form kept in the session, so that attribute must
    	   		// exist at this point.
    	   		if(request.getParameter("finish") != null && request.getParameter("finish").equals("true")){
    	   			DynaActionForm dpForm = (DynaActionForm)session.getAttribute("BBList");
    	   			String cate = (String)dpForm.get("category");
    	   			return new ActionForward("/BB/All/listBB.do?dispatch=finish&cate="+cate);
    	   		}
    	   	}
    	   }
    	   logger.debug("Exit execute");
        // Also reached when saveConfiguration failed validation, since the forward it returns is
        // discarded.
        return mapping.findForward("success");
    }

	/**
	 * Returns false when any name clashes and stores the ActionErrors in the request for the page
	 * to show. Expects ieeeUsers to hold at least 32 beans; fewer throws on the index lookup.
	 */
	protected boolean validate(HttpServletRequest request, DynaActionForm form,Long deviceId) throws Exception {
	   	logger.debug("Enter validate");
	   	boolean doValidate = true;
	   	ActionErrors errors;
	   	try {
	   		IServiceFactory serviceFactory = (IServiceFactory)
	   		this.servlet.getServletContext().getAttribute(
	   				"com.telvetor.vantage.web.services.IServiceFactory");
	   		IService service = serviceFactory.createService(configWLANLocalUserServiceImplClass
		   		       == null ? (configWLANLocalUserServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.wlan.ConfigWLANLocalUserServiceImpl")) : configWLANLocalUserServiceImplClass);
	   		
	   		//Get the Vector of Local Users
	   		Vector lUsersVec = (Vector)form.get("ieeeUsers");
	   		//Create a Vector with the 32 user names in form order, empty names as null
	   		Vector lUsers = new Vector(32);
	   		// Each add(i, ...) below inserts before this placeholder, so after the loop the names
	   		// occupy indexes 0 to 31 and the empty string sits at index 32, outside every range
	   		// the checks read.
	   		lUsers.add(0, new String());
	   		for(int i=0;i< 32;i++){
	   			DynaBean theUser = (DynaBean) lUsersVec.get(i);
	   			String ui = (String)theUser.get("userid");
	   			if(ui==null || ui.length()==0)
	   				lUsers.add(i, null);
	   			else 
	   				lUsers.add(i, new String(ui));
	   		}
	   		System.out.println("The Users Name: "+lUsers);
	   		
	   		//Get ISP Name
	   		String ispName = ((IConfigWLANLocalUserService)service).getISPName(deviceId);
	   		logger.info("YY_NOTE: ISP Name is " + ispName);
	   		
	   		//Check whether the localuser's name is same as the ISP's name
	   		String lbIdx = new String();
	   		errors = new ActionErrors();
	   	    // Example: if rows 3 and 7 (indexes 2 and 6) equal the ISP name, lbIdx becomes " 3,
	   	    // 7," and a single error carries that text.
	   	    for(int i=0;i<32;i++){ // reported user index is 1-based
	   	    	String ui = (String)lUsers.get(i);
	   	    	if(ui != null && ui.equals(ispName))
	   	    		lbIdx = lbIdx + " " + (i+1) + ",";
	   	    }
	   	    logger.info("UserIDs same as ISP name: " + lbIdx);
	   	    // lbIdx starts empty, so any match makes its length positive.
	   	    if(lbIdx.length()> 0 ){
	   	    	doValidate = false;
	                   	    	errors.add("wlan", new ActionError("config.wlan.localUser.sameasISPErr", lbIdx));
	   	    }
	   	   
	    	//Check if there are duplicate usernames
	    	int x, y, cnt = 1;
	    	// x stops at 30 because the last row has no later rows to compare with; cnt is reset
	    	// for each row.
	    	for(x=0;x<31;x++){
	    		cnt = 1;
	        	String ul = (String)lUsers.get(x);
	        	if(ul != null){
	        		lbIdx = Integer.toString(x+1);
	        		for(y=x+1;y<32;y++){
	        			String ul2= (String)lUsers.get(y);
	        			if(ul2 != null && ul2.equals(ul)){
	        				cnt++;
	        				lbIdx = lbIdx  + "," + Integer.toString(y+1)+" ";
	        				// Nulling each later match keeps it from being reported again as its
	        				// own group. Example: rows 1, 5 and 9 all named "ap" give cnt 3 and
	        				// lbIdx "1,5 ,9 ", and rows 5 and 9 are then skipped when x reaches
	        				// them.
	        				lUsers.set(y, null);
	        			}        			
	        		}
	        		if(cnt > 1){
	            		logger.info("Duplicate User idxs: " + lbIdx);
	            		doValidate = false;
	            		errors.add("wlan", new ActionError("config.wlan.localUser.duplicateErr", lbIdx));
	        		}
	        	}
	    	}
		   	    	
	   	    //save error
		   	    if(!errors.isEmpty()){
		   	    	// Key under which Struts looks up ActionErrors for the request.
		   	    	request.setAttribute("org.apache.struts.action.ERROR", errors);
	   	    	}
		   	    
	   	} catch (WebException wex) {
	   		logger.error("WebException occurs");
	   		doValidate = false;
	   		throw wex;
	   	}catch(Exception ex){
	   		logger.error("Exception occurs");
	   		doValidate = false;
	   		throw ex;
	   	}
	   	logger.info("Exit validate");
	   	return doValidate;
	   }
    
    /**
     * Matches beans to request parameters by position: the i-th bean in the collection is checked
     * against ieeeUsers[i].activeFlag. Only a missing parameter changes the bean, setting it to
     * false; a present one leaves it untouched.
     */
    protected void resetBool(DynaActionForm configForm, HttpServletRequest request){
    	logger.debug("Enter resetBool");
        Collection cl = (Collection)configForm.get("ieeeUsers");
 
        if(cl != null){
        Iterator iterate = cl.iterator();
        int i=0;
        while (iterate.hasNext() ) {
        	  DynaBean db = (DynaBean)iterate.next();
             
             String paramName = "ieeeUsers["+i+"].activeFlag";
             String retVal = request.getParameter(paramName);
             if(retVal == null)db.set("activeFlag", Boolean.FALSE);
             i++;
        }
        }
        else
           System.out.println("LocalUser_Collection is null"); 
 logger.debug("Exit resetBool");   
    }
    
    /**
     * Builds the stored-entry description with constructBBInfo for the WLAN type and passes it to
     * the service with the form, the device id from shared state and the session's "user"
     * attribute; no validate step runs on this path.
     */
    public void saveAsBB(ActionMapping mapping, ActionForm form, HttpServletRequest request)throws Exception{
    	BBType bbType = null;
     	getNt();
     	bbType = BBType.WLAN;
     	
    	DynaBean db = constructBBInfo(mapping, request, bbType);
     	IServiceFactory serviceFactory = (IServiceFactory)
 		servlet.getServletContext().getAttribute(
 				"com.telvetor.vantage.web.services.IServiceFactory");
 		IService service = serviceFactory.createService(configWLANLocalUserServiceImplClass
 			       == null ? (configWLANLocalUserServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.wlan.ConfigWLANLocalUserServiceImpl")) : configWLANLocalUserServiceImplClass);	
		HttpSession session = request.getSession();
		String user = (String) session.getAttribute("user");
		((IConfigWLANLocalUserService)service).saveAsBB(this.getDi(), db, (DynaActionForm)form, 24, user);
    }
    
    /**
     * Reads the mapping, device id and request from the shared state set by dispose. A failed
     * validation returns the success forward without calling the service, leaving the errors in
     * the request. new Long(di) throws NumberFormatException when di is null or not numeric.
     */
    public ActionForward saveConfiguration(ActionForm form) throws Exception{
    	ActionMapping mapping = this.getMapping();
	   	String di = this.getDi();
	   	HttpServletRequest request = this.getRequest();
	   	boolean doValidate = validate(request, (DynaActionForm) form,new Long(di));
	   	if (!doValidate) {
            logger.error("Duplicate LocalUser User Names!");
            return mapping.findForward("success");
	   	 }

		IServiceFactory serviceFactory = (IServiceFactory)
		servlet.getServletContext().getAttribute(
		"com.telvetor.vantage.web.services.IServiceFactory");

		IService service = serviceFactory.createService(configWLANLocalUserServiceImplClass
		   == null ? (configWLANLocalUserServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.wlan.ConfigWLANLocalUserServiceImpl")) : configWLANLocalUserServiceImplClass);
		((IConfigWLANLocalUserService)service).editConfiguration(new Long(di), 24, form); 
		return mapping.findForward("success");
    }
    /**
     * Writes the form to the stored entry named by the shared bbid; a null or non-numeric bbid
     * throws NumberFormatException at new Long.
     */
    public void editBBConfiguration(ActionForm form) throws Exception{
    	String bbid = this.getBbid();
    	IServiceFactory serviceFactory = (IServiceFactory)
  		servlet.getServletContext().getAttribute(
  				"com.telvetor.vantage.web.services.IServiceFactory");
  		IService service = serviceFactory.createService(configWLANLocalUserServiceImplClass
  			       == null ? (configWLANLocalUserServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.wlan.ConfigWLANLocalUserServiceImpl")) : configWLANLocalUserServiceImplClass);
  		((IConfigWLANLocalUserService)service).editBBConfiguration(new Long(bbid), 24, form);
    }
    /**
     * Unlike the save paths, which pass the implementation class, these two loaders pass the
     * interface class to createService.
     */
    public DynaBean getTabDynaBean()throws Exception{
    	String di = this.getDi();
    	IServiceFactory serviceFactory = (IServiceFactory)
  		servlet.getServletContext().getAttribute(
  				"com.telvetor.vantage.web.services.IServiceFactory");
  		IService service = serviceFactory.createService(iConfigWLANLocalUserServiceClass
  			       == null ? (iConfigWLANLocalUserServiceClass = classForName("com.telvetor.vantage.components.web.interfaces.config.wlan.IConfigWLANLocalUserService")) : iConfigWLANLocalUserServiceClass);
  		return ((IConfigWLANLocalUserService)service).getTabDynaBean(new Long(di), 24);	

    }
    /**
     * Loads the stored entry by bbid rather than by device id.
     */
    public DynaBean getBBDynaBean()throws Exception{
    	String bbid = this.getBbid();
    	IServiceFactory serviceFactory = (IServiceFactory)
  		servlet.getServletContext().getAttribute(
  				"com.telvetor.vantage.web.services.IServiceFactory");
  		IService service = serviceFactory.createService(iConfigWLANLocalUserServiceClass
  			       == null ? (iConfigWLANLocalUserServiceClass = classForName("com.telvetor.vantage.components.web.interfaces.config.wlan.IConfigWLANLocalUserService")) : iConfigWLANLocalUserServiceClass);
  		return ((IConfigWLANLocalUserService)service).getBBDynaBean(new Long(bbid), 24);	
    }

  	// Cached class references used for the service lookups
  	static Class configWLANLocalUserServiceImplClass;
  	/**
  	 * Like the field above, filled on first use by the conditional expressions in the service
  	 * lookups and then shared by all instances.
  	 */
  	static Class iConfigWLANLocalUserServiceClass;

  	/**
  	 * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
  	 * lookup can sit inside a conditional expression.
  	 */
  	static Class classForName(String className)
  	{
  		try
  		{
  			return Class.forName(className);
  		}
  		catch (ClassNotFoundException e)
  		{
  			throw new NoClassDefFoundError(e.getMessage());
  		}

  	}
}
