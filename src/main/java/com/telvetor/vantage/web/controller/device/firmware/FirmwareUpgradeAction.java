/*
 * Struts action for a firmware upgrade wizard, chosen by the "nextStep" request parameter. Step
 * st1 puts the product line and model label lists into the request. Step st2 has the firmware
 * service fill the form with devices and firmwares, strips object paths from device names and sets
 * up paging. Step st3 upgrades the checked devices with the chosen firmware, then reloads the st2
 * data. The four label Vectors are refreshed at the start of each execute call and read later by
 * the step methods; the session's "param" Hashtable and "PageInformation" object are shared by all
 * the steps.
 */
package com.telvetor.vantage.web.controller.device.firmware;

import com.telvetor.vantage.components.web.impl.device.firmware.FirmwareUpgradeServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.device.firmware.IFirmwareUpgradeService;
import com.telvetor.vantage.web.commons.util.WebUtils;
import com.telvetor.vantage.web.services.IServiceFactory;
import com.telvetor.vantage.web.view.paging.PageInformation;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public final class FirmwareUpgradeAction extends Action {

    Logger logger = Logger.getLogger(getClass());
    /**
     * Product line labels; the form's "productLine" byte indexes this list, and doStepTwo maps
     * index 0, 1 and 2 to the zywall, adsl and zyair model lists.
     */
    protected Vector productLine   = new Vector(); 
    /**
     * Model labels for product line index 0, indexed by the form's "zywallModel" byte.
     */
    protected Vector zywallModel   = new Vector(); 
    /**
     * Model labels for product line index 1, indexed by the form's "adslModel" byte.
     */
    protected Vector adslModel     = new Vector();
    /**
     * Model labels for product line index 2, indexed by the form's "zyairModel" byte.
     */
    protected Vector zyairModel    = new Vector();
    
	/**
	 * Works out the wizard step, runs the matching step method on the form, and returns the
	 * forward named "stepone" or "steptwo".
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
	                             HttpServletRequest request,
	                             HttpServletResponse response) throws Exception 
	{
		logger.info("Enter execute");
        
         // get the ServiceFactory for the webapp
        ServletContext ctx = servlet.getServletContext();
        // The service factory must be stored in the servlet context under its interface name; if
        // it is absent, the createService call below throws a NullPointerException.
        IServiceFactory serviceFactory = (IServiceFactory)ctx.getAttribute("com.telvetor.vantage.web.services.IServiceFactory");


      
        // find the FirmwareUpgradeServiceImpl instance
        IService   serviceImpl = serviceFactory.createService(FirmwareUpgradeServiceImpl.class);
        HttpSession session = request.getSession();

        // Refreshing the label lists here, before any step method runs, is what lets doStepOne and
        // doStepTwo read them.
        productLine = ((IFirmwareUpgradeService)serviceImpl).getProductLine(); 
        zywallModel   = ((IFirmwareUpgradeService)serviceImpl).getZywallModel(); 
        adslModel    = ((IFirmwareUpgradeService)serviceImpl).getAdslModel();  
        zyairModel   = ((IFirmwareUpgradeService)serviceImpl).getZyairModel();
        
        // The session must hold a Hashtable under "param", or the cast and get throw; each of the
        // four keys may be missing and then yields null.
        String nodeType =(String)((Hashtable)session.getAttribute("param")).get("nodeType");
        String deviceID =(String)((Hashtable)session.getAttribute("param")).get("deviceId");
        String viewType =(String)((Hashtable)session.getAttribute("param")).get("viewType");
        
        String scope  =(String)((Hashtable)session.getAttribute("param")).get("scope");
        String deviceType=null;
        if (scope != null)
        {
            // The device type is the text after the last colon, so "a:b:root" gives "root"; with
            // no colon lastIndexOf returns -1 and the whole scope is kept.
            int idx = scope.lastIndexOf(":");
            deviceType = scope.substring(idx + 1);
        }
          
        logger.info("nodeType: " + nodeType );
        logger.info("deviceID: " + deviceID );
        logger.info("viewType: " + viewType );
        // Missing values become empty strings so the equals calls below cannot throw on them.
        if(nodeType == null)
            nodeType = new String();
        if(deviceID == null)
            deviceID = new String();  
        if(viewType == null)
            viewType = new String();
      
        //reset boolean types, such as upgradeActive
        resetBool((DynaActionForm)form, request);

        String nextStep = request.getParameter("nextStep"); 

        // A request with no step parameter starts the wizard at step one.
        if (nextStep == null) 
        {
            System.out.println("YY_NOTE: nextStep is null ! "); 
            nextStep = "st1";
        }  
         
        // Unless the user is confirming an upgrade, a single ZYWALL, PRESTIGE or ZYAIR node, or a
        // type view whose scope does not end in "root", skips the product/model choice; e.g.
        // nodeType "ZYWALL" with nextStep "st1" becomes "st2".
        if ( !nextStep.equals("st3") )
        {
            if (  nodeType.equals("ZYWALL") || nodeType.equals("PRESTIGE") || nodeType.equals("ZYAIR"))
                    
                nextStep = "st2"; 
            else if(viewType.equals("TypeView") && !deviceType.equalsIgnoreCase("root"))
                nextStep = "st2";
        }
        //if we get a step from user or after 1st step ... step 2
        String forwardName = "stepone";
        
        // Step three also forwards to "steptwo" because doStepThree reloads the step-two data; an
        // unrecognized step value runs no step and forwards to "stepone".
        if (nextStep.equals("st1")) 
          {
            System.out.println("YY_STEP: step 1...");
            doStepOne((DynaActionForm)form, request);
            forwardName = "stepone";
          }
        else if (nextStep.equals("st2"))
          {
            System.out.println("YY_STEP: step 2... ");
            doStepTwo((DynaActionForm)form, request);
            forwardName = "steptwo";
          }
        else if (nextStep.equals("st3"))
        {
            System.out.println("YY_STEP: step 3... ");
            doStepThree((DynaActionForm)form, request);
            forwardName = "steptwo";
        }
        System.out.println("YY_NOTE: forwardName is " + forwardName);
        // Forward control to the specified success URI 
        return mapping.findForward(forwardName);
    }
    /**
     * Exposes the four label lists for the selection page; the form is not touched.
     */
    protected void doStepOne(DynaActionForm form, HttpServletRequest request) throws Exception
    {        
        request.setAttribute("productLineLabel", productLine);     
        request.setAttribute("zywallModelLabel", zywallModel);   
        request.setAttribute("adslModelLabel", adslModel); 
        request.setAttribute("zyairModelLabel", zyairModel);  
    }
    
    /**
     * Returns the service's result, or false when anything throws, since exceptions are logged and
     * swallowed; path stripping, paging and the selectAllPages reset still run afterwards.
     */
    protected boolean doStepTwo(DynaActionForm form, HttpServletRequest request)
    {
        logger.debug("Enter deStepTwo");
        String pdStr = null;
        String mdStr = null; 
        boolean result=false;
        try
        {
            // For example, productLine 1 selects the second product label and then the adslModel
            // byte indexes adslModel; any index other than 0, 1 or 2 leaves mdStr null.
            byte pdl = ((Byte)form.get("productLine")).byteValue();
            byte md = 0;
            pdStr = (String)productLine.get(pdl);
                                    
            if(pdl == 0)
            {
                md = ((Byte)form.get("zywallModel")).byteValue();
                mdStr = (String)zywallModel.get(md);
            }
            else if(pdl == 1)
            {   
                md = ((Byte)form.get("adslModel")).byteValue();
                mdStr = (String)adslModel.get(md);
            }
            else if(pdl == 2)
            {
                md = ((Byte)form.get("zyairModel")).byteValue();
                mdStr = (String)zyairModel.get(md);
            }   
            
            // The service is looked up again here because doStepThree also calls this method
            // directly.
            ServletContext ctx = servlet.getServletContext();
            IServiceFactory serviceFactory = (IServiceFactory)ctx.getAttribute("com.telvetor.vantage.web.services.IServiceFactory"); 
            IFirmwareUpgradeService   serviceImpl = 
            (IFirmwareUpgradeService)serviceFactory.createService(FirmwareUpgradeServiceImpl.class);
            HttpSession session = request.getSession();
            String nodeType =(String)((Hashtable)session.getAttribute("param")).get("nodeType");
            String deviceID =(String)((Hashtable)session.getAttribute("param")).get("deviceId");
            String viewType =(String)((Hashtable)session.getAttribute("param")).get("viewType");
            // The session attribute "user" is passed to the service as the administrator name.
            String admin = (String)session.getAttribute("user"); 
             
            String scope  =(String)((Hashtable)session.getAttribute("param")).get("scope");
                
            // A single-device node is loaded by its numeric id; a non-numeric deviceId throws
            // NumberFormatException, which ends up in the catch below.
            if(nodeType.equals("ZYWALL") || nodeType.equals("PRESTIGE") || nodeType.equals("ZYAIR"))
            {
                long di = new Long(deviceID).longValue(); 
                result=serviceImpl.getDeviceAndFirmwaresByID(form,di);
            }
            else if("TypeView".equals(viewType))
            {
                int idx = scope.lastIndexOf(":");
                String deviceType = scope.substring(idx + 1);
               
                // At the root of a type view the scope names no device type, so the selected model
                // label is used instead.
                if (deviceType.equalsIgnoreCase("root"))
                    deviceType = mdStr;
                result=serviceImpl.getDeviceAndFirmwaresInTypeView(form,admin, scope, deviceType);
               
            }
            else 
                result=serviceImpl.getDeviceAndFirmwaresByType(form, pdStr, mdStr, scope);  
         }          
         catch(Exception e)
         {
            logger.error("FirmwareUpgradeAction.doStepTwo: "+ e.getMessage(), e);
         }
        //reset the paths
        translatePath(form); 
        //do pagingations 
        paging(form,request);  
        //reset boolean values type
        form.set("selectAllPages", Boolean.FALSE);            
         logger.debug("Exit doStepTwo");
        return result;
   }
    
   /**
    * Unlike doStepTwo, logs and rethrows any exception; returns false when the form holds no
    * firmware, true after the upgrade and reload.
    */
   protected boolean doStepThree(DynaActionForm form, HttpServletRequest request) throws Exception
    {
       try 
       {   
           Vector fwInfos = (Vector)form.get("firmwareInfos");
           Vector dvInfos = (Vector)form.get("upgradeDevices");
           Boolean selectAllPages = (Boolean) form.get("selectAllPages");
           
           // With select-all-pages set, every device with enableUpgrade true is marked active and
           // every other device inactive, overriding checkboxes on all pages; this happens before
           // the firmware check, so it applies even when false is returned.
           if( selectAllPages.equals(Boolean.TRUE)){
               logger.info("select all devices in all pages!");
               Iterator itr = dvInfos.iterator();
               while(itr.hasNext()){              
                   DynaBean devInfo = (DynaBean)itr.next();
                  
                   if ( ((Boolean)devInfo.get("enableUpgrade")).equals(Boolean.TRUE))
                   {
                       devInfo.set("upgradeActive", Boolean.TRUE);
                   }
                   else{
                       devInfo.set("upgradeActive", Boolean.FALSE);
                   }
                   
               }
               
           }
           
           
           if (fwInfos == null || fwInfos.isEmpty() )    
           {
               System.out.println("YY_NOTE: None firmware is available!");
               return false;
           }
           // The "firmware" byte indexes the firmware list; an index outside it throws, and the
           // exception is logged and rethrown.
           byte idx = ((Byte)form.get("firmware")).byteValue();
           DynaBean theFwInfo = (DynaBean)fwInfos.get(idx);
           System.out.println("YY_NOTE: the Firmware selected by user...");
           System.out.println("FirmwareInfo: "+ "Alias="+theFwInfo.get("fwAlias") + "  Model="+theFwInfo.get("model"));        
           if(fwInfos == null)
           {
               System.out.println("YY_ERROR:pointer of fwInfos is nullPointer!");
               return false;
           }
           
           //to get the ServiceImpl;  
           ServletContext ctx = servlet.getServletContext();
           IServiceFactory serviceFactory = (IServiceFactory)ctx.getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
           IService   serviceImpl = serviceFactory.createService(FirmwareUpgradeServiceImpl.class);
           String  description = (String)form.get("description");  
           HttpSession session = request.getSession();
           String admin = (String)session.getAttribute("user");
           // The upgrade call records the administrator and the form's description, and doStepTwo
           // then refreshes the form with the devices and firmwares after the upgrade.
           logger.info("/**Current Admin: "+admin);
           ((IFirmwareUpgradeService)serviceImpl).UpgradeDeviceWithFW(theFwInfo,dvInfos,admin,description); 
           //re-get the devices and firmwares
           doStepTwo(form, request);
       }
       catch(Exception e)
       {
          logger.error("FirmwareUpgradeAction.doStepThree: "+ e.getMessage(), e);
          throw e;
       }
        return true;
    } 
   
   /**
    * Browsers omit unchecked checkboxes, so each device whose "upgradeDevices[i].upgradeActive"
    * parameter is missing is set inactive; i counts iteration order, which must match the order
    * the page rendered. Returns false only when the form has no device collection.
    */
   protected boolean resetBool(DynaActionForm form, HttpServletRequest request)
   {
       Collection dvInfos = (Collection)form.get("upgradeDevices");
       
       if (dvInfos == null)
       {
           System.out.println("YY_NOTE: NO upgrade devices!");
           return false;
       }
       Iterator itr = dvInfos.iterator();
       int i=0;
       String paramName=null;
       String param=null;

       // The select-all flag is cleared on every request.
       form.set("selectAll", Boolean.FALSE);

       
       while(itr.hasNext())
       {              
           DynaBean dvInfo = (DynaBean)itr.next();
           
           paramName = "upgradeDevices["+i+"].upgradeActive" ;
           param = request.getParameter(paramName);
           
           // unchecked boxes are not submitted
           if( param == null)
           {
               dvInfo.set("upgradeActive", Boolean.FALSE);          
           }
           i++;
       }
       
       return true;
       
   }
   
   /**
    * Replaces each device's name in place with WebUtils.stripObjectPath applied to it; returns the
    * same form, or null when it has no device collection.
    */
   public DynaActionForm translatePath(DynaActionForm form)
    {
        Collection dvInfos = (Collection)form.get("upgradeDevices");
        
        if (dvInfos == null)
        {
            logger.info("YY_NOTE: NO upgrade devices!");
            return null;
        }
        Iterator itr = dvInfos.iterator();
        
        while(itr.hasNext())
        {              
            DynaBean dvInfo = (DynaBean)itr.next();
            dvInfo.set("name", WebUtils.stripObjectPath((String)dvInfo.get("name")));
        }
        return form;
    }
   
    /**
     * Keeps two paging widgets, keyed "firmwares" and "devices", in a map inside the session's
     * PageInformation, creating each piece on first use, and publishes each widget's offset and
     * page length as request attributes.
     */
    public void paging(DynaActionForm form, HttpServletRequest request)
    {
        HttpSession session = request.getSession();
        PageInformation pagingInfo = null;
        Hashtable psMap = null;
        pagingInfo =(PageInformation)session.getAttribute("PageInformation");
        
        if(pagingInfo == null)
        {
            pagingInfo = new PageInformation();             
            session.setAttribute("PageInformation",pagingInfo);
        }
        psMap = pagingInfo.getPagingInfosMap();
        if(psMap == null)
        {
            psMap = new Hashtable();
            pagingInfo.setPagingInfosMap(psMap);
        }
        
        
        int pageItems = 5;
        PageInformation fwPaging = (PageInformation)psMap.get("firmwares");
        
        //initialize for firmwares in a page
        if(fwPaging == null)
        {
            fwPaging = new PageInformation();
            psMap.put("firmwares",fwPaging);
        }
        Collection fwInfos = (Collection)form.get("firmwareInfos");
        // Data size is reset on each call because the firmware list is reloaded each time step two
        // runs.
        fwPaging.setDataSize(fwInfos.size());
        fwPaging.setMaxPageItems(3);
        // Paging links return to step two so the lists are reloaded for the new page.
        fwPaging.setForwardPath("/Device/Firmware/FirmwareUpgrade.do?nextStep=st2");
        
        //initialize for devices in a page
        PageInformation devPaging = (PageInformation)psMap.get("devices");
        if(devPaging == null)
        {
            devPaging = new PageInformation();
            psMap.put("devices",devPaging);
        }
      
        Collection devInfos = (Collection)form.get("upgradeDevices");
        devPaging.setDataSize(devInfos.size());
        devPaging.setMaxPageItems(12);
        devPaging.setForwardPath("/Device/Firmware/FirmwareUpgrade.do?nextStep=st2");
        
        //get the page index
        String idxStr = request.getParameter("nextIndex");
        int nextIndex = 1;
        // Without a page index both widgets go back to page 1 at offset 0; a non-numeric index
        // makes parseInt throw.
        if(idxStr != null)
           nextIndex = Integer.parseInt(idxStr);
        else
        {
            fwPaging.setCurrentIndex(1);
            devPaging.setCurrentIndex(1);
            
            fwPaging.setOffset(0);
            devPaging.setOffset(0);
        }
        pagingInfo.setCurrentIndex(nextIndex);
        
        //get the paging ID to identify the paging widget
        String pagingID =  request.getParameter("pagingID");
                
        //calculate the offset
        if(pagingID != null)
        {
            // The pagingID parameter names which widget moves; an id not in the map leaves both
            // widgets unchanged.
            PageInformation curPaging = (PageInformation)psMap.get(pagingID);
            
            if(curPaging != null)
            {            
                logger.info("paginID: "+pagingID+"setCurrentIndex "+nextIndex);
                curPaging.setCurrentIndex(nextIndex);
                //get offset
                int offset = (nextIndex - 1) * curPaging.getMaxPageItems();            
                curPaging.setOffset(offset); 
            }
            
        }
        
        // The view uses these offsets and lengths to show one page of each list.
        request.setAttribute("fwsOffset", new Integer(fwPaging.getOffset()) );
        request.setAttribute("fwsLength", new Integer(fwPaging.getMaxPageItems()));
        request.setAttribute("devsOffset", new Integer(devPaging.getOffset()));
        request.setAttribute("devsLength", new Integer(devPaging.getMaxPageItems())); 
       
    }
    
    
}
