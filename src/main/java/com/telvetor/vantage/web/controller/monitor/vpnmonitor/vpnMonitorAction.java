/*
 * Handles VPN monitor requests as a Struts DispatchAction. Each handler takes a service factory
 * from a servlet-context attribute, uses it to create the VPN monitor service and makes one
 * service call with values read from request parameters. The two read handlers turn the returned
 * collection into XML through TreeDataMgr and write it straight to the response. The delete and
 * position-update handlers write no body. All five handlers log and swallow exceptions and return
 * null, and they share a lazily loaded, statically cached implementation Class.
 */
package com.telvetor.vantage.web.controller.monitor.vpnmonitor;

import com.telvetor.vantage.commons.TreeDataMgr;
import com.telvetor.vantage.components.web.interfaces.monitor.vpn.IVPNMonitorService;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.io.OutputStreamWriter;
import java.util.Collection;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class vpnMonitorAction extends DispatchAction{

	/**
	 * Named after the runtime class, so a subclass instance logs under the subclass's name.
	 */
	Logger log = Logger.getLogger(this.getClass());
	
	public ActionForward getAllTunnelSummaryByUID(
	            ActionMapping mapping,
	            ActionForm form,
	            HttpServletRequest request,
	            HttpServletResponse res)
	    {
		
		// Here the factory lookup and service creation sit outside the try, so a missing attribute
		// makes createService throw a NullPointerException that reaches Struts instead of being
		// logged.
		IServiceFactory factory =(IServiceFactory) this.servlet.getServletContext().
				getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		// The first call of any handler loads the implementation class by name and stores it in
		// the static field. Later calls reuse the stored Class.
		IVPNMonitorService serviceImpl =(IVPNMonitorService) factory.createService(
  				vpnMonitorServiceImplClass == null ? (vpnMonitorServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.monitor.vpn.VPNMonitorServiceImpl")):vpnMonitorServiceImplClass);		

	    log.debug("enter vpnMonitorAction.getAllTunnelSummaryByUID");
	    // A missing uid parameter arrives as null and is passed unchanged to the service.
	    String uid=request.getParameter("uid");
        try
        {
        	Collection c = serviceImpl.getAllTunnelSummaryByUID(uid) ;

            TreeDataMgr dataMgr = TreeDataMgr.getInstance() ;                

            ServletOutputStream outStream = res.getOutputStream();
            // No charset is given, so the platform default encoding is used for the XML.
            OutputStreamWriter out= new OutputStreamWriter(outStream);
            dataMgr.tunnel2Xml(c,out);
            out.flush() ;
            // Closing the writer also closes the response output stream, so nothing more can be
            // written to this response.
            out.close() ;
            
        }
        catch (Exception e)
        {
        	// The message is concatenated with no separator after the method name.
        	log.error("vpnMonitorAction.getAllTunnelSummaryByUID" +e.getMessage() ,e);
            
        }
        log.debug("exit vpnMonitorAction.getAllTunnelSummaryByUID");
        // A null forward tells Struts the response is already complete, so no view is rendered
        // after the XML.
        return null;
	}
	
	
	public ActionForward getAllTopoIconByUID(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse res)
    {
        log.debug("enter vpnMonitorAction.getAllTopoIconByUID");      
        String uid = request.getParameter("uid");
       
        IServiceFactory factory =(IServiceFactory) this.servlet.getServletContext().
				getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IVPNMonitorService serviceImpl =(IVPNMonitorService) factory.createService(
				vpnMonitorServiceImplClass == null ? (vpnMonitorServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.monitor.vpn.VPNMonitorServiceImpl")):vpnMonitorServiceImplClass);
        
        try
        {
        	Collection c = serviceImpl.getTopoIconByUID(uid);

            log.debug("call TopologyMgr.getTopoIconByUID uid="+uid);
            // If the service returns null, size() throws a NullPointerException, which is caught
            // and logged below, and no XML is written.
            System.out.println("enter vpnMonitorAction.getAllTopoIconByUID--size()"+c.size());
            TreeDataMgr dataMgr = TreeDataMgr.getInstance() ;                

            ServletOutputStream outStream = res.getOutputStream();
            OutputStreamWriter out= new OutputStreamWriter(outStream);
            dataMgr.topoIcon2Xml(c,out);
            out.flush() ;
            out.close() ;
            
        }
        catch (Exception e)
        {
        	log.error("vpnMonitorAction.getAllTopoIconByUID"+e.getMessage() ,e);
            
        }
        log.debug("exit vpnMonitorAction.getAllTopoIconByUID");
        return null;
	}
	
	public ActionForward deleteTunnelById(
	            ActionMapping mapping,
	            ActionForm form,
	            HttpServletRequest request,
	            HttpServletResponse res)
	    {
        log.debug("enter vpnMonitorAction.deleteTunnelById");
        String tunnelId=request.getParameter("tunnelId");
        try
        {        	
        	// Unlike the read handlers, the lookup here is inside the try, so a missing factory is
        	// logged instead of propagating.
        	IServiceFactory factory =(IServiceFactory) this.servlet.getServletContext().
    		getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
            IVPNMonitorService serviceImpl =(IVPNMonitorService) factory.createService(
       				vpnMonitorServiceImplClass == null ? (vpnMonitorServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.monitor.vpn.VPNMonitorServiceImpl")):vpnMonitorServiceImplClass);
            
            // Nothing is written to the response, so the client gets an empty body whether or not
            // the delete succeeded.
            serviceImpl.deleteTunnelLink(tunnelId);
        }
        catch (Exception e)
        {
        	log.error("vpnMonitorAction.deleteTunnelById"+e.getMessage() ,e);
            
        }
        log.debug("exit vpnMonitorAction.deleteTunnelById");
        return null;
	}
	
	public ActionForward forceDeleteById(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse res)
    {
    // These log messages use the deleteTunnelById name, so in the log they look the same as
    // entries from that handler.
    log.debug("enter vpnMonitorAction.deleteTunnelById");
    String tunnelId=request.getParameter("tunnelId");
    try
    {
    	IServiceFactory factory =(IServiceFactory) this.servlet.getServletContext().
		getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
        IVPNMonitorService serviceImpl =(IVPNMonitorService) factory.createService(
   				vpnMonitorServiceImplClass == null ? (vpnMonitorServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.monitor.vpn.VPNMonitorServiceImpl")):vpnMonitorServiceImplClass);

        // Uses the same tunnelId parameter as deleteTunnelById but calls the service's
        // forced-delete operation.
        serviceImpl.forceDeleteTunnel(tunnelId);
    }
    catch (Exception e)
    {
    	log.error("vpnMonitorAction.deleteTunnelById"+e.getMessage() ,e);
        
    }
    log.debug("exit vpnMonitorAction.deleteTunnelById");
    return null;
}
	
	public ActionForward processTopoSave(
           ActionMapping mapping,
           ActionForm form,
           HttpServletRequest request,
           HttpServletResponse res)
   {
   log.debug("enter vpnMonitorAction.processTopoSave");
   String topoIconId=request.getParameter("topoIconId");
   String x=request.getParameter("xPos");
   String y=request.getParameter("yPos");
   try
   {
       IServiceFactory factory =(IServiceFactory) this.servlet.getServletContext().
  		getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
       IVPNMonitorService serviceImpl =(IVPNMonitorService) factory.createService(
  				vpnMonitorServiceImplClass == null ? (vpnMonitorServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.monitor.vpn.VPNMonitorServiceImpl")):vpnMonitorServiceImplClass);
	       
       // parseInt throws NumberFormatException for a missing or non-integer value such as "12.5".
       // The catch then logs it and no position is updated.
       serviceImpl.updateTopoIconInfoPos(topoIconId,Integer.parseInt(x),Integer.parseInt(y));

   }
   catch (Exception e)
   {
   	log.error("vpnMonitorAction.processTopoSave"+e.getMessage() ,e);
       
   }
   log.debug("exit vpnMonitorAction.processTopoSave");
   return null;
}
	
	 static Class loadClass(String className) 
     {
         try 
         {
             // Class.forName also initializes the class the first time it is loaded.
             return Class.forName(className);
         } 
         catch (ClassNotFoundException e) 
         {
             // The checked exception is rethrown as an Error. Because an Error is not an
             // Exception, the handlers' catch blocks do not catch it, even when the load happens
             // inside a try.
             throw new NoClassDefFoundError(e.getMessage());
         }
     }
	
	/**
	 * Static, so every instance of this action shares it. It stays null until the first handler
	 * call.
	 */
	static Class vpnMonitorServiceImplClass;

}
