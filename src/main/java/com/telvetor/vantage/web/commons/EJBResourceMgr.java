/*
 * Looks up enterprise beans through one shared JNDI context held in static fields. init builds
 * that context from the JNP naming factory and the provider URL, and each lookup method calls init
 * first while isInit is false. reset only clears that flag, so the next lookup rebuilds the
 * context. Local interfaces fetched by name are created once and kept in localsPool, while the
 * device config, topology and firewall getters create a new bean on each call. A failed lookup or
 * create surfaces as EJBResourceMgrException without the original cause attached.
 */
package com.telvetor.vantage.web.commons;

import com.telvetor.vantage.config.TelveTorDeviceConfigLocal;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocalHome;
import com.telvetor.vantage.service.firewall.TelveTorFirewallConfig;
import com.telvetor.vantage.service.firewall.TelveTorFirewallConfigHome;
import com.telvetor.vantage.topoview.TopologyMgr;
import com.telvetor.vantage.topoview.TopologyMgrHome;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * EJB Resource Manager, provide method to get EJB resource
 */
public class EJBResourceMgr {

    static EJBResourceMgr instance;
    public static String provider_url = null;
    public static InitialContext ctx;
    public static boolean isInit = false;
    /**
     * Maps each lookup name to its created local interface; entries survive reset, since reset
     * touches only isInit.
     */
    public static Hashtable localsPool = new Hashtable();
    
    static Class topologyMgrHomeClass;
    static Class firewallConfigHomeClass;

    public static EJBResourceMgr getInstance() {
        return instance;
    }
    
    public static void reset() {
    	isInit = false;
    }
    
    /**
     * Takes effect only at the next init, so call it before the first lookup or follow it with
     * reset.
     */
    public static void setProviderURL(String url) {
        provider_url = url;
        
    }

    public static void init() throws EJBResourceMgrException{
        try {
            Properties props = new Properties();
            props.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
            // With no URL set, the context points at localhost:1099.
            props.put(Context.PROVIDER_URL, provider_url != null ? provider_url : "localhost:1099");
            ctx = new InitialContext(props);
            
            
        } catch (Exception e) {
            e.printStackTrace();
            // The cause is printed but not attached to the thrown exception, and isInit stays
            // false, so the next lookup retries init.
            throw new EJBResourceMgrException();
        }
        isInit = true;
    }
    /**
     * Get Local TelveTorDeviceConfig EJB
     * @return the local TelveTorDeviceConfig interface
     */
    public static TelveTorDeviceConfigLocal getTelveTorDeviceConfigLocal() throws EJBResourceMgrException {
        TelveTorDeviceConfigLocal config = null;
        if(!isInit){
            init();
        }
        try {
            // The local home is cast directly, without narrow.
            TelveTorDeviceConfigLocalHome home = (TelveTorDeviceConfigLocalHome) ctx.lookup("TelveTorDeviceConfigLocal");
            config = home.create();
        } catch (Exception ex) {
            throw new EJBResourceMgrException();
        }
        return config;
    }
    
    public static TopologyMgr getTopologyMgr() throws EJBResourceMgrException {
    	TopologyMgr topologyMgr = null;
    	if(!isInit){
    		init();
    	}
    	try {
            // The remote home is narrowed to the home class, which is loaded once into
            // topologyMgrHomeClass. create runs on every call, so each caller gets its own bean.
            TopologyMgrHome home = (TopologyMgrHome)PortableRemoteObject.narrow(ctx.lookup("TopologyMgr"), topologyMgrHomeClass == null ? (topologyMgrHomeClass = classForName("com.telvetor.vantage.topoview.TopologyMgrHome")) : topologyMgrHomeClass);
            topologyMgr = home.create();
        } catch (Exception ex) {
            throw new EJBResourceMgrException();
        }
        return topologyMgr;
    }
    
    public static TelveTorFirewallConfig getTelveTorFirewallConfig() throws EJBResourceMgrException {
    	TelveTorFirewallConfig config = null;
    	if(!isInit){
    		init();
    	}
    	try {
            TelveTorFirewallConfigHome home = (TelveTorFirewallConfigHome)PortableRemoteObject.narrow(ctx.lookup("TelveTorFirewallConfig"), firewallConfigHomeClass == null ? (firewallConfigHomeClass = classForName("com.telvetor.vantage.service.firewall.TelveTorFirewallConfigHome")) : firewallConfigHomeClass);
            config = home.create();
        } catch (Exception ex) {
            throw new EJBResourceMgrException();
        }
        return config;
    }
    
    public static Object getTelveTorMgrHome(String lookupName) throws EJBResourceMgrException {
        Object home = null;
        try {
            if(!isInit){
                init();
            }
            // Returns the raw lookup result; the caller narrows or casts it.
            home = ctx.lookup(lookupName );
        } catch (Exception e) {
            System.out.println("Can not find " + lookupName + "Home interface!");
            throw new EJBResourceMgrException();
        }
        return home;
    }
    
    public static Object getTelveTorMgrLocal(String lookupName,Class homeClass) throws EJBResourceMgrException {
        Object resource = null;
        try {
            if(!isInit){
                init();
            }
            // local interfaces are created once per lookup name and cached
            Object obj = localsPool.get(lookupName);
            // On the first request for a name, the home is narrowed to homeClass and its
            // no-argument create is called by reflection, because the home type is known only as a
            // Class. The result is pooled, and later calls return that pooled object.
            if(obj==null){
                Object home = PortableRemoteObject.narrow(ctx.lookup(lookupName ), homeClass);
                Method method = home.getClass().getMethod("create", null);
                obj = method.invoke(home, null);
                localsPool.put(lookupName, obj);
            }
            resource = obj;
        } catch (ClassCastException e) {
            System.out.println("ClassCastException::homeclassName."+" Can not find " + lookupName + " local interface!");
            throw new EJBResourceMgrException();
        } catch (Exception e) {
            System.out.println(e.getMessage()+". Can not find " + lookupName + "local interface!");
            throw new EJBResourceMgrException();
        }
        return resource;
    }

	/*
	 * @see java.lang.Class#forName(java.lang.String)
	 */
	static Class classForName(String className) {
		// Same wrapping as in DynaMenuPermission: the checked exception becomes
		// NoClassDefFoundError.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());

		} // end of try-catch

	}
}
