package com.telvetor.vantage.web.services;

import java.util.Hashtable;

import javax.servlet.ServletException;

import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

/**
 * this class is used to implement the DI
 *
 * all the service instance will store in the 'hash' hashtable which is a static object.
 * the server class can get the service interface from service factory by service
 * interface.
 *
 */
public class ServiceFactory implements IServiceFactory, PlugIn {

    public ServiceFactory() {
    }


    /**
     * this method will create the impl class instance according to the interface class
     * @param clazz
     * @return impl class of the interface passed in.
     */
    public com.telvetor.vantage.components.web.interfaces.IService createService(Class clazz) {

        //if impl class has created then return impl class instance,otherwise create it.
        try
        {
            // The table is static, so every factory shares one instance per class name until
            // destroy clears it.
            if (hash.containsKey(clazz.getName()))
            {
            }
            else
            {

                //Create the impl class dynamically
                if (clazz.isInterface())
                {
                    System.out.println( clazz.getName() );

                    String name = clazz.getName();

                	final String interftype = "interfaces";
                	final String impltype = "impl";

                	StringBuffer sb = new StringBuffer(name);

                	// The first "interfaces" anywhere in the name is replaced by "impl", e.g.
                	// com.a.web.interfaces.IAccount becomes com.a.web.impl.IAccount; if absent,
                	// offset is -1 and delete throws.
                	int offset = sb.indexOf( interftype );

                	sb.delete( offset , offset+interftype.length() );

                	sb.insert( offset , impltype );

                	StringBuffer iName = new StringBuffer( sb.substring( sb.lastIndexOf( "." ) + 1, sb.length() ) );

                	sb.delete(  sb.lastIndexOf( "." )+1 , sb.length() );

                	// Drops the first character of the simple name, so IAccount gives
                	// com.a.web.impl.AccountImpl.
                	sb.append( iName.substring(1) );

                	sb.append( "Impl" );

                	System.out.println( sb.toString() );

                	hash.put( clazz.getName(), Class.forName( new String( sb ) ).newInstance() );
                }
                else
                {
                    hash.put( clazz.getName(), clazz.newInstance() );
                }
            }
        }
        catch(Exception e)
        {
            // Any failure is swallowed here, so the caller gets null.
            System.out.println("ServiceFactory.createService: class->" + clazz.getName() + " Exception");
        }
        // This cast is outside the try, so a non-IService instance throws ClassCastException to
        // the caller.
        return ((com.telvetor.vantage.components.web.interfaces.IService)hash.get(clazz.getName()) );
    }

    public void init(ActionServlet servlet, ModuleConfig config)throws ServletException
    {

        //save the initial servlet
        this.servlet = servlet;

        //store the serviceFactory instance to servletContext for after used
        servlet.getServletContext().setAttribute("com.telvetor.vantage.web.services.IServiceFactory", this);

        //log
        servlet.log("ServiceFactory.init: set ServiceFactory");
    }


    public void destroy(){

      hash.clear();
    }

    //Save the initial servlet
    private ActionServlet servlet = null;

    //all the service instance will store in this hash table.
    private static Hashtable hash = new Hashtable();
  }
