/*
 * Handles the static DHCP rule table (MAC/IP pairs) held in a DynaActionForm, choosing the work by
 * the "actionType" request parameter. "get" fills the form through the LAN static DHCP service.
 * "save" checks for duplicate IPs and MACs, then hands the form to the same service. "edit" copies
 * one rule into the form's single macAddress/ipAddress fields and stores its position in "index",
 * and "saveEdit" writes those fields back into the rule at that position. Validation and service
 * errors become ActionErrors under the Struts error request attribute, and the service class is
 * loaded by name once and cached in a static field.
 */
package com.telvetor.vantage.web.controller.config.lan;

import com.telvetor.vantage.commons.DeviceConstrainException;
import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.lan.IConfigLANStaticDHCPService;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public final class ConfigStaticDHCPAction extends Action {
    /**
     * Logger is keyed by the runtime class of this action.
     */
    Logger logger = Logger.getLogger(this.getClass());
    
    public ActionForward execute(ActionMapping mapping, ActionForm form,
        HttpServletRequest request, HttpServletResponse response) throws Exception {
        logger.debug("Enter ConfigStaticDHCPAction.execute");
        HttpSession session = request.getSession();
        DynaActionForm dynaForm = (DynaActionForm)form;  
        // Both values come from a Hashtable kept under the session attribute "param", so a session
        // without it fails here with a NullPointerException before any action runs.
        String nt = (String)((Hashtable)session.getAttribute("param")).get("nodeType");
        String di = (String)((Hashtable)session.getAttribute("param")).get("deviceId");
        
        String actionType = request.getParameter("actionType");
        String forwardName = "show";
            
        // A request with no actionType is treated as "get", so a first visit loads the current
        // rules; an unrecognised value changes nothing and forwards to "show".
        if (actionType == null)
            actionType = "get";
        if (actionType.equals("save")) {  
            // The boolean from setConfigData is not checked: the forward stays "show" whether
            // saving worked or not, and failures reach the page only through the error attribute.
            // A deviceId that is not numeric makes new Long throw NumberFormatException.
            setConfigData(request, dynaForm, new Long(di), 12); 
        }
        else if (actionType.equals("get")) {    
            getConfigData(dynaForm, new Long(di), 12);  
        }
        else if (actionType.equals("edit")) {    
            // Only "edit" leads to the "editRule" page; its submit ("saveEdit") relies on the
            // "index" this call puts in the form.
            getOneDhcpRule(dynaForm,request);
            forwardName = "editRule";
        }
        else if (actionType.equals("saveEdit")) {   
            editTheDhcpRule(dynaForm);
            forwardName = "show";
        }
        else if (actionType.equals("cancelEdit")) {   
            // Cancelling leaves the form and its rule vector as they are.
            forwardName = "show";
        }
        logger.debug("Exit ConfigStaticDHCPAction.execute");
        return mapping.findForward(forwardName);
    }
    
    
    /**
     * Asks the service to fill the form for the device and tab and returns the form it hands back.
     * A DeviceConstrainException carrying error code 5 makes the service initialise the form
     * instead. Any other exception is logged and swallowed, so the caller always gets a form, the
     * original one on failure.
     */
    protected DynaActionForm getConfigData(DynaActionForm form, Long deviceId, int tab) throws Exception {
        logger.debug("Enter ConfigStaticDHCPAction.getConfigData");
        try {  
            // The factory is read from the servlet context attribute named after its interface; a
            // missing attribute gives a NullPointerException.
            IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
            // On first use the ternary loads the implementation class and stores it in the static
            // field; later calls reuse it.
            IService serviceImpl = factory.createService(configLANStaticDHCPServiceImplClass == null ? (configLANStaticDHCPServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.lan.ConfigLANStaticDHCPServiceImpl")) : configLANStaticDHCPServiceImplClass);
            form = ((IConfigLANStaticDHCPService)serviceImpl).getConfigData (form, deviceId, tab);
        } catch (DeviceConstrainException e) {  
            logger.error("TelveTorDeviceConfigException occurs!");
            Vector errVector = e.getErrVector();
            for (Iterator itr = errVector.iterator(); itr.hasNext();) {
                ErrorInfo errInfo = (ErrorInfo) itr.next();
                // Code 5 is the one setConfigData logs as nothing in the database. initForm runs
                // once for each such entry in the error vector.
                if (errInfo.getErrCode() == 5)
                {
                	IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
                	IService serviceImpl = factory.createService(configLANStaticDHCPServiceImplClass == null ? (configLANStaticDHCPServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.lan.ConfigLANStaticDHCPServiceImpl")) : configLANStaticDHCPServiceImplClass);
                    ((IConfigLANStaticDHCPService)serviceImpl).initForm(form);
                }
            }
            
        } catch (Exception e) {
            logger.error("ConfigLANStaticDHCPServiceImpl.getConfigData :"+e.getMessage(), e);
        }
        logger.debug("Exit ConfigStaticDHCPAction.getConfigData");
        return form;
    }
    
    /**
     * Returns true only when validation passes and the service call returns normally. A validation
     * failure returns false with validate's errors already on the request; a service exception is
     * turned into ActionErrors and also returns false.
     */
    protected boolean setConfigData(HttpServletRequest request, DynaActionForm form, Long deviceId, int tab) throws Exception {
        logger.debug("Enter ConfigStaticDHCPAction.setConfigData");
        try {
        	boolean isValid = validate(request, form);
            if (!isValid)
                return false;
            else {
                IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
                IService serviceImpl = factory.createService(configLANStaticDHCPServiceImplClass == null ? (configLANStaticDHCPServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.lan.ConfigLANStaticDHCPServiceImpl")) : configLANStaticDHCPServiceImplClass);
                
                ((IConfigLANStaticDHCPService)serviceImpl).setConfigData (form, deviceId, tab);
                // Reached only after validate returned true, so no errors were set for this
                // request.
                return true;
            }
        } catch (DeviceConstrainException  e) {   
            ActionErrors errors = new ActionErrors();
            
            logger.error("DeviceConstrainException occurs!");
            Vector errVector = e.getErrVector();
            for (Iterator itr = errVector.iterator(); itr.hasNext();) {
                ErrorInfo errInfo = (ErrorInfo) itr.next();
                logger.info("ErrorCode: " + errInfo.getErrCode()); 
                logger.info("ErrorIdxs: " + errInfo.getErrField());
                if (errInfo.getErrCode() == 5)
                    logger.error("Nothing in database!");
                
                if (errInfo.getErrCode() == 4)    
                {
                    logger.info("Invalid IP in Pool!");
                    // For code 4 the error field holds a zero-based rule position as text, shown
                    // to the user one-based: "0" becomes "1". If the field is not numeric,
                    // parseInt throws out of this catch block, because the following catch does
                    // not cover it.
                    String idx = errInfo.getErrField();
                    int ii = Integer.parseInt(idx);
                    ii++;
                    idx = Integer.toString(ii);
                    errors.add("lan", new ActionError("config.lan.staticDhcp.invalid", idx));  
                } else if (errInfo.getErrCode() == 160)   
                {
                    // Code 160 adds a message with no argument.
                    errors.add("lan", new ActionError("config.lan.staticDhcp.dhcpmodeError"));  
                }
            }

            
            // Errors with code 5 only, or unknown codes, add no message, so the save returns false
            // and the page shows nothing.
            if (!errors.isEmpty()) {
                // Report any errors we have discovered back to the original form
                request.setAttribute("org.apache.struts.action.ERROR", errors);
            }   
        } catch (Exception e) {
            logger.error("Exception occurs !");
            e.printStackTrace();
            ActionErrors errors = new ActionErrors();
            // Any other failure is reported as one generic unknown error.
            errors.add("lan", new ActionError("vantage.error.unknown"));
            request.setAttribute("org.apache.struts.action.ERROR", errors);
        }
        logger.debug("Exit ConfigStaticDHCPAction.setConfigData");
        // Only the two exception paths reach this return.
        return false;
    }    
    
    
    /**
     * The "index" comes from getOneDhcpRule and is a position in the rule vector. A missing index
     * throws a NullPointerException, and an out-of-range index throws
     * ArrayIndexOutOfBoundsException. The bean is changed in place, so the set call puts the same
     * object back in its slot.
     */
    protected void  editTheDhcpRule (DynaActionForm form) {    
        int index = ((Integer)form.get("index")).intValue();  
        Vector rules = (Vector)form.get("staticDhcpRules");

        DynaBean rule = (DynaBean)rules.get(index);      
        rule.set("macAddress", (String)form.get("macAddress"));
        rule.set("ipAddress", (String)form.get("ipAddress"));     
       
        rules.set(index, rule);
    }
    
    protected void  getOneDhcpRule (DynaActionForm form, HttpServletRequest request) {    
        // The "index" parameter is a zero-based position in the vector; without it, position 1,
        // the second rule, is edited.
        String StrId = request.getParameter("index"); 
        int index = 1;
        if (StrId != null)
            index = Integer.parseInt(StrId);
        Vector rules = (Vector)form.get("staticDhcpRules");
        
        DynaBean rule = (DynaBean)rules.get(index);
        String mac = (String) rule.get("macAddress");
        form.set("macAddress", mac);       
        // A rule with an empty MAC puts null in the form instead of "". A rule whose MAC is null
        // throws a NullPointerException here.
        if (mac.equalsIgnoreCase(""))
            form.set("macAddress", null);  
        form.set("ipAddress", rule.get("ipAddress"));

        // Saved so the "saveEdit" request knows which rule to overwrite.
        form.set("index", new Integer(index));
        
    }
    
    protected boolean validate(HttpServletRequest request, DynaActionForm form) {
    	logger.info("Enter ConfigStaticDHCPAction.validate");	
    	Vector ips = new Vector();
    	Vector macs = new Vector();
    	
    	Collection rules = (Collection)form.get("staticDhcpRules");
    	Iterator itr = rules.iterator();
    	// The same string is reused for the IP pass and the MAC pass and reset for each outer
    	// position.
    	String idxs = new String();
    	while (itr.hasNext())
    	{
    		DynaBean rl = (DynaBean)itr.next();
    		// A rule with a null ipAddress or macAddress makes the String constructor throw a
    		// NullPointerException.
    		ips.add(new String ((String)rl.get("ipAddress")));
    		macs.add(new String ((String)rl.get("macAddress")));
    	}  
        System.out.println("ips: "+ips);   
        System.out.println("macs: "+macs); 

    	boolean isValid = true;
        ActionErrors errors = new ActionErrors();
    	
    	int size = ips.size();
        // The outer loop stops one short of the end because the last entry has nothing after it to
        // compare; with zero or one rule both passes do nothing and validation succeeds.
        for (int i=0; i<size-1; i++)
        {        	
        	String curIp = (String)ips.get(i);
        	if (curIp.equalsIgnoreCase("0.0.0.0"))
        		continue;
        	idxs = Integer.toString(i+1);
            for (int j=i+1; j<size; j++)
            {
            	String ip = (String)ips.get(j);
            	if (ip.equalsIgnoreCase("0.0.0.0"))
            		continue;
            	if (ip.equals(curIp))
            	{
            		ips.set(j, "0.0.0.0");    //如果有重复的，设为0.0.0.0，这样下次循环时就不会进算法统计到这条规则里           		
            		idxs = idxs+","+Integer.toString(j+1)+" ";
            	}
            }
            
            // A comma appears only when at least one later match was appended.
            if (idxs.indexOf(",") >= 0)
            {
            	logger.info("Duplicate IP idxs: "+idxs);
                isValid = false;
                errors.add("lan", new ActionError("config.lan.staticDhcp.ip.duplicate", idxs)); 
            }
        }
        
        size = macs.size();
        for (int i=0; i<size-1; i++)
        {        	
        	String curMac = (String)macs.get(i);
        	// An empty MAC is never a current value. An all-zero MAC can be one but never matches,
        	// since the inner loop skips all-zero entries, so all-zero MACs are never reported.
        	if (curMac.equalsIgnoreCase(""))
        		continue;
            idxs = Integer.toString(i+1);
            for (int j=i+1; j<size; j++)
            {
            	String mac = (String)macs.get(j);
            	if (mac.equalsIgnoreCase("")||mac.equalsIgnoreCase("000000000000"))
            		continue;
            	if (mac.equals(curMac))
            	{         		
            		idxs = idxs+","+Integer.toString(j+1)+" ";
            		macs.set(j, "");     //如果有重复的，设为空字符串，这样下次循环时就不会进算法统计到这条规则里
            	}
            }
            
            if (idxs.indexOf(",") >= 0)
            {
            	logger.info("Duplicate mac idxs: "+idxs);
                isValid = false;
                errors.add("lan", new ActionError("config.lan.staticDhcp.mac.duplicate", idxs)); 
            }
        }
    
        // Uses the same request attribute as setConfigData, so the page shows validation errors
        // and service errors in the same place.
        if (!errors.isEmpty()) {
            // Report any errors we have discovered back to the original form
            request.setAttribute("org.apache.struts.action.ERROR", errors);
        }  
        logger.info("Exit ConfigStaticDHCPAction.validate"); 
        return isValid;
    }

    /**
     * Shared by all instances and by all three service lookups in this class.
     */
    static Class configLANStaticDHCPServiceImplClass; 
    /**
     * A missing class becomes NoClassDefFoundError, an Error that the catch (Exception) blocks
     * above do not catch.
     */
    static Class classForName(String className) {
        try {   
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
