/*
 * Decides whether a user may see a given menu item. Fixed groups of menu-item beans are read from
 * the shared menu map once, when the class loads. The two-argument check builds an empty account
 * bean and has the user account manager fill it for the username. It then grants the item if the
 * item is in the always-allowed group. Otherwise it grants the item if the item is in a role group
 * whose Boolean flag on the account bean is true and whose permission constant the manager also
 * confirms. checkPermSet does the membership test by comparing the item against each bean's
 * itemName.
 */
package com.telvetor.vantage.web.commons;

import com.telvetor.vantage.uam.UserAccountMgrLocal;
import com.telvetor.vantage.uam.UserPassport;

import java.util.Hashtable;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.log4j.Logger;

public class DynaMenuPermission {
    
    //initialize log4j
    Logger log = Logger.getLogger(this.getClass());
    /**
     * The menu map is taken once at class load, and every array below is filled from it at that
     * moment. The keys they name must already be present, or the array element is null and
     * checkPermSet throws NullPointerException when it reaches that element.
     */
    private static Hashtable map =  DynaMenuItem.getMenuInstance();	
	
	/**
	 * Items in this group are granted to any user whose account lookup succeeds, before any role
	 * flag is read.
	 */
	private static final DynaBean[] ALL_PERMS = {(DynaBean) map.get("DEVICE.STATUS"),             
	        (DynaBean) map.get("SYSTEM.VSTATUS"), (DynaBean) map.get("SYSTEM.ABOUT") , 
	        (DynaBean) map.get("BB.DEVICE"),(DynaBean) map.get("BB.CONFIGURATION"),(DynaBean) map.get("BB.COMPONENT")};

	private static final DynaBean[] ADMIN_MGMT_PERMS = {
			(DynaBean) map.get("SYSTEM.VUPGRD")
	};
	private static final DynaBean[] DEVICE_SETUP_PERMS = {			
			(DynaBean) map.get("DEVICE.REGISTRATION")
	};
	//device management       	
	private static final DynaBean[] DEVICE_CONFIG_PERMS = {
		    //configuration menu
			(DynaBean) map.get("CONFIGURATION.OVERALL"),
			(DynaBean) map.get("CONFIGURATION.GENERAL"),
			(DynaBean) map.get("CONFIGURATION.LAN"),
			(DynaBean) map.get("CONFIGURATION.WLAN"),
			(DynaBean) map.get("CONFIGURATION.DMZ"),
			(DynaBean) map.get("CONFIGURATION.NAT"),
			(DynaBean) map.get("CONFIGURATION.WAN"),
			(DynaBean) map.get("CONFIGURATION.STATICROUTE"),
			(DynaBean) map.get("CONFIGURATION.VPN"),
            (DynaBean) map.get("CONFIGURATION.FIREWALL"),
			(DynaBean) map.get("CONFIGURATION.LOG"),
			(DynaBean) map.get("CONFIGURATION.ADSLMONITOR"),
            (DynaBean) map.get("CONFIGURATION.ALARM")};
	
	private static final DynaBean[] DEVICE_SYNC_PERMS = {
			(DynaBean) map.get("DEVICE.SYNC")
	};
	
    private static final DynaBean[] FIRMWARE_ROM_MGMT_PERMS = {    
        (DynaBean) map.get("DEVICE.ROM"), (DynaBean) map.get("DEVICE.FWMGT"),
        (DynaBean) map.get("DEVICE.FMUPGD")
    };
    
    private static final DynaBean[] MONITORING_PERMS = {
    	(DynaBean) map.get("MONITOR.ALARM"),
    	(DynaBean) map.get("MONITOR.VPN"),
    	(DynaBean) map.get("MONITOR.FMRPT"),
	    (DynaBean) map.get("MONITOR.STATUS")
    };
	
	private static final DynaBean[] SYS_MGMT_PERMS = {
			//system
			(DynaBean) map.get("SYSTEM.ADMIN"),(DynaBean) map.get("SYSTEM.CERT"),(DynaBean) map.get("SYSTEM.CIMGT"),(DynaBean) map.get("SYSTEM.LOG"), 
            (DynaBean) map.get("SYSTEM.PREFERENCE"), (DynaBean) map.get("SYSTEM.MAINT"), (DynaBean) map.get("SYSTEM.LICENSE")};
    
	private static final DynaBean[] NO_ONE_PERMS = {};
	
    /**
     * Lazily filled caches for the Class objects passed to the account-manager lookup and to
     * Logger; each is set on first use through classForName.
     */
    static Class userAccountMgrLocalHomeClass;

    static Class dynaMenuPermissionClass;
	
	/**
	 * Builds an empty dynamic bean whose ten properties mirror the account record: uid, password
	 * and gid as String, plus seven Boolean role flags whose names are the keys read in the
	 * two-argument getDynaMenuPermission.
	 */
	private static DynaBean getUAMDynaBean() throws Exception{
        
        DynaProperty[] dynaProps = new DynaProperty[] { new DynaProperty("uid", Class.forName("java.lang.String")) 
        		, new DynaProperty("password", Class.forName("java.lang.String"))
        		, new DynaProperty("gid", Class.forName("java.lang.String"))
        		, new DynaProperty("devicesetup", Class.forName("java.lang.Boolean"))   //device setup
        		, new DynaProperty("adminmgmt", Class.forName("java.lang.Boolean"))
        		, new DynaProperty("firmwarerommgmt", Class.forName("java.lang.Boolean")) //firmware management
        		, new DynaProperty("monitoring", Class.forName("java.lang.Boolean"))   //monitoring        		
        		, new DynaProperty("deviceconfig", Class.forName("java.lang.Boolean"))   //device management
        		, new DynaProperty("devicesync", Class.forName("java.lang.Boolean"))   //synchronize device
        		, new DynaProperty("sysmgmt", Class.forName("java.lang.Boolean"))   //system management
                };
        // Class.forName throws ClassNotFoundException for a misspelled type name, which propagates
        // through the declared Exception.
        return new BasicDynaClass("javabean", Class.forName("org.apache.commons.beanutils.BasicDynaBean"), dynaProps).newInstance();
	}
	
	/**
	 * Sets uid on the caller's bean to the username and returns the bean that getUserAccount gives
	 * back. Callers must use the returned reference, as the two-argument overload does.
	 */
	public static DynaBean getDynaMenuPermission(DynaBean javabean, String username) throws Exception {	    
		UserAccountMgrLocal uambean = null;	
        EJBResourceMgr resMgr = EJBResourceMgr.getInstance();
        // getTelveTorMgrLocal is static, so the call resolves through the class whatever resMgr
        // holds. The manager object is created once per lookup name and then reused from
        // EJBResourceMgr's pool.
        uambean = (UserAccountMgrLocal) resMgr.getTelveTorMgrLocal("UserAccountMgrLocal", userAccountMgrLocalHomeClass == null ? (userAccountMgrLocalHomeClass = classForName("com.telvetor.vantage.uam.UserAccountMgrLocalHome")) : userAccountMgrLocalHomeClass); 

	    javabean.set("uid", username); // check for this user name record
	    
	    Logger.getLogger(dynaMenuPermissionClass == null ? (dynaMenuPermissionClass = classForName("com.telvetor.vantage.web.commons.DynaMenuPermission")) : dynaMenuPermissionClass).debug("get permission of uid :"+username); 
	    javabean = uambean.getUserAccount(javabean);
	    
	    // the account bean carries the password, so it is not dumped to the log
	    Logger.getLogger(dynaMenuPermissionClass == null ? (dynaMenuPermissionClass = classForName("com.telvetor.vantage.web.commons.DynaMenuPermission")) : dynaMenuPermissionClass).debug("get "+username+" permission"); 

	    return javabean;	
	}
	
	/**
	 * Linear scan that returns true as soon as item equals the itemName property of one bean in
	 * the array. It returns false for an empty array or no match; for a three-bean array with no
	 * equal itemName, all three are compared before false. A null item throws NullPointerException
	 * on equals.
	 */
	private static boolean checkPermSet(String item, DynaBean[] itemPerms) {	    
	    Logger.getLogger(dynaMenuPermissionClass == null ? (dynaMenuPermissionClass = classForName("com.telvetor.vantage.web.commons.DynaMenuPermission")) : dynaMenuPermissionClass).debug("item:"+item); 
	    
	    for (int i = 0;i < itemPerms.length;i++) {
	        Logger.getLogger(dynaMenuPermissionClass == null ? (dynaMenuPermissionClass = classForName("com.telvetor.vantage.web.commons.DynaMenuPermission")) : dynaMenuPermissionClass).debug("itemName:"+(String)itemPerms[i].get("itemName")); 
	        
	        if( item.equals ((String)itemPerms[i].get("itemName")) ) {
	            return true;
	        }
	    }
	    
	    return false;
	}
	
	/*
	 * 依據使用者的角色判斷是否有這個功能選單的權限
	 */
	public static boolean getDynaMenuPermission(String username, String item) throws Exception {		

	    UserAccountMgrLocal uambean = null;	
        EJBResourceMgr resMgr = EJBResourceMgr.getInstance();
        uambean = (UserAccountMgrLocal) resMgr.getTelveTorMgrLocal("UserAccountMgrLocal", userAccountMgrLocalHomeClass == null ? (userAccountMgrLocalHomeClass = classForName("com.telvetor.vantage.uam.UserAccountMgrLocalHome")) : userAccountMgrLocalHomeClass); 

        // A fresh bean is built on each call, so no account data carries over between requests.
        DynaBean javabean = getUAMDynaBean();
        javabean = getDynaMenuPermission(javabean, username);  //取得這個使用者能使用的功能
		
		// The device setup flag is read here, before the debug lines, and tested at the first role
		// check below. Unboxing it in that if throws NullPointerException when the account bean
		// holds null for it.
		Boolean perm = (Boolean)javabean.get("devicesetup");  //device setup
        // Each of these debug lines calls checkPermission even when debug output is off, because
        // the message string is built before debug is invoked.
        Logger.getLogger(dynaMenuPermissionClass == null ? (dynaMenuPermissionClass = classForName("com.telvetor.vantage.web.commons.DynaMenuPermission")) : dynaMenuPermissionClass).debug(" check permission device setup "+ uambean.checkPermission(username, UserPassport.DEVICE_SETUP)); 
        Logger.getLogger(dynaMenuPermissionClass == null ? (dynaMenuPermissionClass = classForName("com.telvetor.vantage.web.commons.DynaMenuPermission")) : dynaMenuPermissionClass).debug(" check permission admin mgt "+ uambean.checkPermission(username, UserPassport.ADMIN_MGMT));
        Logger.getLogger(dynaMenuPermissionClass == null ? (dynaMenuPermissionClass = classForName("com.telvetor.vantage.web.commons.DynaMenuPermission")) : dynaMenuPermissionClass).debug(" check permission device config "+ uambean.checkPermission(username, UserPassport.DEVICE_CONFIG));
        Logger.getLogger(dynaMenuPermissionClass == null ? (dynaMenuPermissionClass = classForName("com.telvetor.vantage.web.commons.DynaMenuPermission")) : dynaMenuPermissionClass).debug(" check permission device sync "+ uambean.checkPermission(username, UserPassport.DEVICE_SYNC));
        Logger.getLogger(dynaMenuPermissionClass == null ? (dynaMenuPermissionClass = classForName("com.telvetor.vantage.web.commons.DynaMenuPermission")) : dynaMenuPermissionClass).debug(" check permission f/w rom mgt "+ uambean.checkPermission(username, UserPassport.FIRMWARE_ROM_MGMT));
        Logger.getLogger(dynaMenuPermissionClass == null ? (dynaMenuPermissionClass = classForName("com.telvetor.vantage.web.commons.DynaMenuPermission")) : dynaMenuPermissionClass).debug(" check permission monitoring "+ uambean.checkPermission(username, UserPassport.MONITORING));
        Logger.getLogger(dynaMenuPermissionClass == null ? (dynaMenuPermissionClass = classForName("com.telvetor.vantage.web.commons.DynaMenuPermission")) : dynaMenuPermissionClass).debug(" check permission system mgt "+ uambean.checkPermission(username, UserPassport.SYS_MGMT));
        
	    // Always-allowed items return true without consulting any role flag.
	    if( checkPermSet(item, ALL_PERMS) ) {	        
	        return true;
	    }	    
        
	    // Each role block below needs three things: the flag on the account bean, the item in that
	    // role's group, and checkPermission for the matching UserPassport constant. The && skips
	    // checkPermission when the item is not in the group. Blocks run in a fixed order and the
	    // first grant returns.
	    if (perm) {	        
            if( checkPermSet(item, DEVICE_SETUP_PERMS) && uambean.checkPermission(username, UserPassport.DEVICE_SETUP) ) {   
                return true;
            }
	    }
	    
	    // perm is reused for each role flag in turn.
	    perm = (Boolean) javabean.get("adminmgmt");
	    if (perm) {
	        if( checkPermSet(item, ADMIN_MGMT_PERMS) && uambean.checkPermission(username, UserPassport.ADMIN_MGMT) ) {    
                return true;
            }
	    }
	    
	    perm = (Boolean) javabean.get("deviceconfig");
	    if (perm) {
	        if( checkPermSet(item, DEVICE_CONFIG_PERMS) && uambean.checkPermission(username, UserPassport.DEVICE_CONFIG) ) {    
                return true;
            }
	    }
	    
	    perm = (Boolean) javabean.get("devicesync");
	    if (perm) {
	        if( checkPermSet(item, DEVICE_SYNC_PERMS) && uambean.checkPermission(username, UserPassport.DEVICE_SYNC) ) {    
                return true;
            }
	    }
	    
	    perm = (Boolean) javabean.get("firmwarerommgmt");
	    if (perm) {
	        if( checkPermSet(item, FIRMWARE_ROM_MGMT_PERMS) && uambean.checkPermission(username, UserPassport.FIRMWARE_ROM_MGMT) ) {    
                return true;
            }
	    }
	    
	    perm = (Boolean) javabean.get("monitoring");
	    if (perm) {
	        if( checkPermSet(item, MONITORING_PERMS) && uambean.checkPermission(username, UserPassport.MONITORING) ) {    
                return true;
            }
	    }
	    
	    perm = (Boolean) javabean.get("sysmgmt");
	    if (perm) {
	        if( checkPermSet(item, SYS_MGMT_PERMS) && uambean.checkPermission(username, UserPassport.SYS_MGMT) ) {    
                return true;
            }
	    }
	    
       
        // Reached when the item is in no group the user holds, including an item that appears in
        // no group at all.
        return false;
	}
    
    public static void main(String[] args) {
        
        
    }
    /*
     * @see java.lang.Class#forName(java.lang.String)
     */
    static Class classForName(String className) {
        // Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the
        // inline lazy Class lookups can sit inside expressions without a try block.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
            
        } // end of try-catch
        
    }
}
