/*
 * Handles a Struts request for the WLAN RADIUS configuration page: it either loads the settings
 * into the form or saves them, working on a single device or on a stored BB record depending on a
 * bb flag. The dispatch method reads the device id, node type, view type and flag from the
 * session's "param" table and the user from the session. It stores them in inherited state through
 * setters and then calls one helper. The BB helpers read that state back through getters, so they
 * rely on the dispatch method running first. Each service-calling helper gets the RADIUS service
 * from a factory in the servlet context, passes tab id 26, and uses an implementation class that
 * is loaded once by name and cached in a static field.
 */
package com.telvetor.vantage.web.controller.config.wlan;

import com.telvetor.vantage.commons.BBType;
import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.wlan.IConfigWLANRADIUSService;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * This class provides the functionality for setting/retrieving the WLAN RADIUS data from
 * struts form to hibernate bean and vice versa.
 */
public final class ConfigWLANRADIUSAction 
    extends ConfigurationAction {
    Logger logger = Logger.getLogger( getClass() );
    /**
     * Shared by all instances; it is null until the first helper loads the class by name, and
     * every later helper call reuses it.
     */
    static Class configWLANRADIUSServiceImplClass;

    /**
     * Handles the get and save requests of the RADIUS page.
     */

    public ActionForward dispose
        ( ActionMapping    mapping
        , ActionForm       form
        , HttpServletRequest  request
        , HttpServletResponse response)
        throws Exception {
        // Returns the "success" forward, except when a BB save carries finish=true, which instead
        // redirects to the BB list page.
        logger.debug( "Enter execute" );
        HttpSession session=request.getSession();
        // cast the action form to the proper type
        DynaActionForm dynaForm = (DynaActionForm) form;

        // Runs before any read of the form so that unchecked boxes, which browsers leave out of
        // the submission, are saved as false rather than keeping an earlier true.
        this.resetBool(dynaForm,request);

        String nt = (String)((Hashtable)session.getAttribute("param")).get("nodeType");
						//The variables from session
        String di = (String)((Hashtable)session.getAttribute("param")).get("deviceId");
			   String viewType = (String)((Hashtable)session.getAttribute("param")).get("viewType");
			   String user = (String) session.getAttribute("user");
			   			setCurrentUser(user);
        Boolean bbFlagValue  =(Boolean)((Hashtable) session.getAttribute("param")).get("bbFlag");
			   boolean bbFlag= bbFlagValue.booleanValue();
			   // A bbFlag request parameter overrides the session value; per Boolean.valueOf, any
			   // text other than "true" (ignoring case) gives false.
			   if(request.getParameter("bbFlag") != null){
			   	Boolean bbFlagParam     = Boolean.valueOf(request.getParameter("bbFlag"));
			   						bbFlag=bbFlagParam.booleanValue();
			   }
			   String bbid = null;
			   if (bbFlag) {
			   	// A bbid in the request is stored in the session and then read back, so later
			   	// requests without one keep working on the same BB record; if neither holds one,
			   	// bbid stays null.
			   	if(request.getParameter("bbid")!=null){
			   	bbid = request.getParameter("bbid");
			   	session.setAttribute("bbid",bbid);
			   	}
			   	bbid = (String)session.getAttribute("bbid");
			   	System.out.println("bbid =====>"+bbid);
			   }
        // These setters hold the request's context for the helpers below, which read it back with
        // getDi, getNt, getBbid and getCurrentUser.
        setDi(di);
        setNt(nt);
        setVt(viewType);
        setMapping(mapping);
        setSession(session);
        setBbid(bbid);
        setBbFlag(bbFlag);
        // A missing node type becomes an empty string, so the request attribute and the node type
        // passed to setConfigData are not null.
        if(nt==null){
        	logger.info("YY_NOTE:nodeType is nullPointer ! ");
               nt = new String();
             }
        request.setAttribute("YYWLANNodeType",nt);
        logger.info("YY_NOTE: nodeType="+(String)request.getAttribute("YYWLANNodeType"));
       
        // Requests without actionType are treated as "get"; values other than "get" and "save"
        // skip both branches and just forward to success.
        String actionType =request.getParameter("actionType");
        if (actionType == null) {
            actionType = "get";
        }
        DynaBean db=null;
        if ( actionType.equals("save") ){
            if(!bbFlag) {
            	// A non-empty bbTag saves the form as a new BB record instead of writing to the
            	// device configuration.
            	if((request.getParameter("bbTag")!=null)&&(!(request.getParameter("bbTag").equals("")))) {
            		logger.info("==process save as bb");
            		this.saveAsBB(mapping, dynaForm,request,26);
             	}else{
             		this.setConfigData(request, mapping,dynaForm,new Long(di),26,nt);
             	}
            } else {
            	this.editBBConfiguration(dynaForm,26);
            	// finish=true ends the BB edit by redirecting to the list page, using the category
            	// held in the session's BBList form.
            	if(request.getParameter("finish")!=null&&(request.getParameter("finish").equals("true"))){
            		String cate = (String) ((DynaActionForm)session.getAttribute("BBList")).get("category");
            		return new ActionForward("/BB/All/listBB.do?dispatch=finish&cate="+cate);
            	}
            }
        } else if (actionType.equals("get")) {
        	if(! bbFlag) {
            	// The form is reset to its configured defaults first, so fields missing from the
            	// stored data don't keep request values.
            	dynaForm.initialize(mapping);
            	this.getConfigData( dynaForm, mapping, new Long(di), 26);
        	} else {
        		this.getBBDynaBean(dynaForm, 26);
        	}
        }
        logger.debug( "Exit execute" );
        return mapping.findForward( "success" );
    }

				protected void setConfigData(
						HttpServletRequest request
					,ActionMapping mapping
        , DynaActionForm form
        , Long             deviceId
        , int              tab 
        , String 					 nt) throws Exception {
        logger.debug( "Enter setConfigData" );
        try {
				IServiceFactory factory = (IServiceFactory)servlet.getServletContext().
				getAttribute( "com.telvetor.vantage.web.services.IServiceFactory" );
				IConfigWLANRADIUSService serviceImpl = (IConfigWLANRADIUSService) factory.createService(
				configWLANRADIUSServiceImplClass == null ?
				(configWLANRADIUSServiceImplClass = classForName( "com.telvetor.vantage.components.web.impl.config.wlan.ConfigWLANRADIUSServiceImpl")) :
				configWLANRADIUSServiceImplClass
				);

						// If the device uses RADIUS, its node type equals the literal checked
						// here, and the authentication checkbox arrived unchecked, then
						// authentication is set back on. The stored server IP, port and key are
						// copied into the form, so the save keeps the existing authentication
						// settings instead of turning them off.
						boolean isRadiusUsed = serviceImpl.isRadiusUsed(deviceId);
						logger.info("RadiusUsedFlag="+ isRadiusUsed);
						boolean auth=((Boolean)form.get( "authActFlag" )).booleanValue();
						if(!auth&&isRadiusUsed&&nt.equals("PRESTIGE"))	
						{		//auth act flag needed be enable 
								form.set("authActFlag",Boolean.TRUE);
								DynaBean db=serviceImpl.getConfigData(deviceId, tab);
								form.set("authServerIP",db.get("authServerIP"));
								form.set("authPort",db.get("authPort"));
								form.set("authKey",db.get("authKey"));	
						}						
            serviceImpl.setConfigData( form,deviceId, tab );
             
        } catch ( WebException ze ) {
            // Errors are logged and rethrown unchanged, so the dispatch method and Struts see the
            // original exception.
            logger.error( "setConfigData: webException" );
            throw ze;
        } catch(Exception e){ 
        	logger.info("Exception"); 
        	throw e;
        }
        logger.debug( "Exit setConfigData" );   
    }

    protected DynaActionForm getConfigData
             ( DynaActionForm             form
             , ActionMapping mapping
             , Long                       deviceId
             , int                        tab)
        throws Exception {
        logger.debug( "Enter getConfigData" );
        DynaBean db;
        try {
  			IServiceFactory factory = (IServiceFactory)servlet.getServletContext().
  			getAttribute( "com.telvetor.vantage.web.services.IServiceFactory" );
  			 IService serviceImpl = factory.createService(
  		
  			configWLANRADIUSServiceImplClass == null ?
                (configWLANRADIUSServiceImplClass = classForName( "com.telvetor.vantage.components.web.impl.config.wlan.ConfigWLANRADIUSServiceImpl")) :
                    configWLANRADIUSServiceImplClass
                    );
        
            db = ((IConfigWLANRADIUSService)serviceImpl).getConfigData( deviceId, tab );
            // A null result means no stored RADIUS data, so the form is reset to defaults instead
            // of being copied into.
            if (db==null) {
            logger.info("YY_NOTE:nothing in database!");
            form.initialize(mapping);
					}
           
            else{
					// The stored bean is logged, then its properties are copied into the form by
					// name.
					logger.info("WLAN>>RADIUS data from Database:");
            this.test(db);
           //copy db to form
            BeanUtils.copyProperties(form,db);
            }
           
        } catch ( WebException ze ) {
            // No WebException leaves this method. Each error is logged, code 5 as an empty
            // database and any other code as a configuration error, and the form is returned with
            // whatever values it had.
            Vector errVector = ze.getExceptionVector();
            Iterator itr = errVector.iterator();
            while(itr.hasNext()){
            ErrorInfo errInfo = (ErrorInfo)itr.next();
            if(errInfo.getErrCode()==5){
            	logger.info("YY_Message: Nothing in database! ");
            	}else{
            	    logger.info("YY_Message: TelveTorDeviceConfigException occurs !");
            }

            	
            }
        } catch(Exception e){ 
        	// Other exceptions are also logged and not rethrown.
        	logger.error("ConfigWLANRADIUSAction.getConfigLocal:"+e.getMessage(),e); 
        	}
        logger.debug( "Exit getConfigData" );
       return form ;
    }
		protected void saveAsBB (ActionMapping mapping, DynaActionForm form,HttpServletRequest request, int tabId) throws Exception {
		logger.debug("Enter saveAsBB");
    try {
            DynaBean bbInfo = null;
            BBType bbType = null;

            String nt = getNt();
                    bbType = BBType.WLAN;
              // The BB record is built from the mapping and request with the WLAN type, then saved
              // with the device id, form and user set by the dispatch method.
              bbInfo = this.constructBBInfo(mapping, request, bbType);
					  IServiceFactory factory = (IServiceFactory)servlet.getServletContext().
				    getAttribute( "com.telvetor.vantage.web.services.IServiceFactory" );
				     IService serviceImpl = factory.createService(
				     configWLANRADIUSServiceImplClass == null ?
				     (configWLANRADIUSServiceImplClass = classForName( "com.telvetor.vantage.components.web.impl.config.wlan.ConfigWLANRADIUSServiceImpl")) :
				          configWLANRADIUSServiceImplClass
				             );
            ((IConfigWLANRADIUSService)serviceImpl).saveAsBB(getDi(), bbInfo, form, tabId, getCurrentUser());
				} catch ( WebException ze ) {
            // Errors with code 5 are skipped, and the first error with another code rethrows the
            // whole exception. A WebException holding only code-5 errors is therefore treated as
            // success.
            Vector errVector = ze.getExceptionVector();
            Iterator itr = errVector.iterator();
            while(itr.hasNext()){
              ErrorInfo errInfo = (ErrorInfo)itr.next();
              if(errInfo.getErrCode()==5){
              }else{
                throw ze;
              }
            }
        } catch(Exception e){
            logger.error("saveAsBB: "+ e.getMessage(),e);
            throw e;
        }
        logger.debug("Exit saveAsBB");
    }
    protected void editBBConfiguration(ActionForm form, int tabId)
    throws Exception {
    logger.debug("Enter editBBConfiguration");
    try {
    	// bbid comes from the dispatch method; new Long throws NumberFormatException when it is
    	// null or not a number, and the generic catch logs and rethrows it.
    	String bbid = getBbid();
   
    	IServiceFactory factory = (IServiceFactory)servlet.getServletContext().
      getAttribute( "com.telvetor.vantage.web.services.IServiceFactory" );
       IService serviceImpl = factory.createService(
        configWLANRADIUSServiceImplClass == null ?
        (configWLANRADIUSServiceImplClass = classForName( "com.telvetor.vantage.components.web.impl.config.wlan.ConfigWLANRADIUSServiceImpl")) :
             configWLANRADIUSServiceImplClass
        );
   ((IConfigWLANRADIUSService)serviceImpl).editBBConfiguration(new Long(bbid),tabId, form);
    } catch ( WebException ze ) {
    Vector errVector = ze.getExceptionVector();
    Iterator itr = errVector.iterator();
    while(itr.hasNext()){
      ErrorInfo errInfo = (ErrorInfo)itr.next();
      // Same filtering as saveAsBB: only an error with a code other than 5 causes a rethrow.
      if(errInfo.getErrCode()==5){
      }else{
        throw ze;
      }
    }
    } catch(Exception e) {
        logger.error("editBBConfiguration: "+ e.getMessage(),e);
        throw e;
    }
   logger.debug("Exit editBBConfiguration");
    }
    
    protected void getBBDynaBean(DynaActionForm form, int tabId)
    throws Exception {
    logger.debug("Enter getBBDynaBean");
    try {
      	String bbid = getBbid();
      	IServiceFactory factory = (IServiceFactory)servlet.getServletContext().
        getAttribute( "com.telvetor.vantage.web.services.IServiceFactory" );
        IService serviceImpl = factory.createService(
          configWLANRADIUSServiceImplClass == null ?
        (configWLANRADIUSServiceImplClass = classForName( "com.telvetor.vantage.components.web.impl.config.wlan.ConfigWLANRADIUSServiceImpl")) :
               configWLANRADIUSServiceImplClass
           );
   // The stored BB bean is fetched and its properties are copied into the form by name.
   DynaBean db = ((IConfigWLANRADIUSService)serviceImpl).getBBDynaBean(new Long(bbid),tabId);
    BeanUtils.copyProperties(form,db);
    } catch ( WebException ze ) {
    // Neither a WebException nor any other exception is rethrown here. A failed load leaves the
    // form with the values it already had, and the page is still shown.
    Vector errVector = ze.getExceptionVector();
    Iterator itr = errVector.iterator();
    while(itr.hasNext()){
      ErrorInfo errInfo = (ErrorInfo)itr.next();
      if(errInfo.getErrCode()==5){
      }
    }
    } catch(Exception e) {
        logger.error("getBBDynaBean: "+ e.getMessage(),e);
    }
   logger.debug("Exit getBBDynaBean");
    }
    /*handle the checkbox problem*/
    protected void resetBool(DynaActionForm form,HttpServletRequest request){
    	logger.debug("Enter resetBool");
			// A parameter that is present, whatever its value, leaves the form's bound value as it
			// is; only an absent one forces false.
			String boolParam=null;
			boolParam=request.getParameter("authActFlag");
			if(boolParam==null){
				form.set("authActFlag",Boolean.FALSE);
			}
			boolParam=request.getParameter("accActFlag");
			if(boolParam==null){
				form.set("accActFlag",Boolean.FALSE);
			}
 		logger.debug("Exit resetBool");
    }
    protected void test( DynaBean form ) {
        logger.debug( "Enter ConfigWLANRADIUSAction.test" );
        // One buffer is reused and emptied after each line, so every log entry holds a single
        // field.
        StringBuffer sbTest=new StringBuffer();
        sbTest.append( "authActFlag: " );
        sbTest.append( form.get( "authActFlag" ) );
        logger.info(sbTest.toString());
        sbTest.delete(0,sbTest.length());
        sbTest.append( "authServerIP: " );
        sbTest.append( form.get( "authServerIP" ) );
        logger.info(sbTest.toString());
        sbTest.delete(0,sbTest.length());
        sbTest.append( "authPort: " );
        sbTest.append( form.get( "authPort" ) );
        logger.info(sbTest.toString());
        sbTest.delete(0,sbTest.length());
        sbTest.append( "authKey: " );
        // shared secrets are masked in the log
        sbTest.append( "****" );
        logger.info(sbTest.toString());
        sbTest.delete(0,sbTest.length());
        sbTest.append( "accActFlag: " );
        sbTest.append( form.get( "accActFlag" ));
        logger.info(sbTest.toString());
        sbTest.delete(0,sbTest.length());
        sbTest.append( "accServerIP: " );
        sbTest.append( form.get( "accServerIP" ) );
        logger.info(sbTest.toString());
        sbTest.delete(0,sbTest.length());
        sbTest.append( "accPort: " );
        sbTest.append( form.get( "accPort" ) );
        logger.info(sbTest.toString());
        sbTest.delete(0,sbTest.length());
        // The accounting key is masked the same way as the authentication key.
        sbTest.append( "accKey: " );
        sbTest.append( "****" );
        logger.info(sbTest.toString());
        sbTest.delete(0,sbTest.length());
        sbTest=null;
        logger.debug( "Exit ConfigWLANRADIUSAction.test" );
    }


        /**
         * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
         * same message, so the conditional expressions that load the service class need no try
         * block.
         */
        static Class classForName(String className)
        { try { return Class.forName(className);  }
          catch (java.lang.ClassNotFoundException e)
          { throw new java.lang.NoClassDefFoundError(e.getMessage());  }
        }
    
}
