/*
 * Base for Struts lookup-dispatch actions: it maps the message keys of form buttons to handler
 * method names and offers reflective get and set of simple form bean properties.
 * LookupDispatchAction turns the submitted button label back into its key through the message
 * resources. It then uses this map to pick the method to invoke by name on the concrete subclass.
 * The property helpers log reflection failures at debug level instead of throwing.
 */
package com.telvetor.vantage.web.controller;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Category;
import org.apache.struts.action.ActionForm;
import org.apache.struts.actions.LookupDispatchAction;

public abstract class TelveTorLookupDispatchAction extends LookupDispatchAction
{
	protected String curState=null;
    public static final String CREATE = "Create"; 
    public static final String EDIT   = "Edit";
    public static final String DELETE = "Delete";
    
    // cached class literal, resolved lazily by classForName
    static Class telveTorLookupDispatchActionClass;

    protected static Category log = Category.getInstance(telveTorLookupDispatchActionClass==null?(telveTorLookupDispatchActionClass=classForName("com.telvetor.vantage.web.controller.TelveTorLookupDispatchAction")):telveTorLookupDispatchActionClass);

    /**
     * A fresh map is built on each call. Example: a button whose label comes from the key
     * button.submit dispatches to a method named update, and a key whose method the subclass lacks
     * fails at dispatch time.
     */
    protected Map getKeyMethodMap()
    {   
    	log.debug("getKeyMethodMapping");
	    Map map = new HashMap();  
	    map.put("button.add", "create");
	    map.put("button.read", "read");
	    map.put("button.edit", "edit");
	    map.put("button.delete", "delete");
	    map.put("button.submit", "update");
	    map.put("button.cancel", "cancel");
	    log.debug("getKeyMethodMapped");
	    return map; 
    }
    
    /**
     * PropertyUtils passes the String to the setter without conversion, so the setter must take a
     * String. The three checked reflection exceptions are logged and swallowed, leaving the form
     * unchanged.
     */
    protected void setSimpleProperty(ActionForm actionForm, String propertyName, String value)
    {
	    try
	    {
	        PropertyUtils.setSimpleProperty(actionForm, propertyName, value);
	    }
	    catch(IllegalAccessException iae)
	    {
	        log.debug("DispatchTelveTorDeviceAction", iae);
	    }
	    catch(InvocationTargetException ite)
	    {
	        log.debug("DispatchTelveTorDeviceAction", ite);
	    }
	    catch(NoSuchMethodException nme)
	    {
	        log.debug("DispatchTelveTorDeviceAction", nme);
	    }
    }

    /**
     * Returns null both when the property holds null and when reading it fails, since the checked
     * reflection exceptions are only logged; callers cannot tell the two apart.
     */
    public static Object getSimpleProperty(ActionForm actionForm, String propertyName)
    {
       Object currentValue=null;
	   try  
	   {
	        currentValue = PropertyUtils.getSimpleProperty(actionForm, propertyName);
	   }
	   catch(IllegalAccessException iae)
	   {
	        log.debug("DispatchTelveTorDeviceAction", iae);
	   }
	   catch(InvocationTargetException ite)
	   {
	        log.debug("DispatchTelveTorDeviceAction", ite);
	   }
	   catch(NoSuchMethodException nme)
	   {
	        log.debug("DispatchTelveTorDeviceAction", nme);
	   }
	   return currentValue;
    }

	/**
	 * Lets the static logger initializer resolve the class inline; a missing class surfaces as
	 * NoClassDefFoundError.
	 */
	static Class classForName(String className)
	{
		try
		{
			return (Class.forName(className));

		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
