/*
 * Handles a Struts request for the WLAN roaming configuration page: it loads the device's settings
 * into the form or saves the form back, then logs the form's roaming fields. The execute method
 * clears the roaming checkbox when it is absent, reads the device id from the session's "param"
 * table, and calls getConfigData or setConfigData with tab id 27. Both helpers get the roaming
 * service from the factory in the servlet context, loading its implementation class by name once
 * and caching it in a static field.
 */
package com.telvetor.vantage.web.controller.config.wlan;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.wlan.IConfigWLANRoamingService;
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
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * This class provides the functionality for setting/retrieving the WLAN roaming data from
 * struts form to hibernate bean and vice versa.
 */
public final class ConfigWLANRoamingAction
    extends Action {
    Logger logger = Logger.getLogger( getClass() );
    /**
     * Shared by all instances; the first helper call that finds it null loads the class, and later
     * calls reuse it.
     */
    static Class configWLANRoamingServiceImplClass;

    /**
     * execute method of Action
     */

    public ActionForward execute
        ( ActionMapping    mapping
        , ActionForm       form
        , HttpServletRequest  request
        , HttpServletResponse response)
        throws Exception {
        logger.debug( "Enter execute" );
        HttpSession session=request.getSession();
        // cast the action form to the proper type
        DynaActionForm dynaForm = (DynaActionForm) form;
        
        // Done before the form is read, so an unchecked roaming box, which browsers don't submit,
        // is saved as false.
        this.resetBool(dynaForm,request);

        String nt
         = (String)((Hashtable)session.getAttribute("param")).get("nodeType");
        String di = (String)((Hashtable)session.getAttribute("param")).get("deviceId");

        // actionType defaults to "get". Any value other than "get" or "save" calls neither helper
        // but still logs the form and forwards to success.
        String actionType =request.getParameter("actionType");
        if (actionType == null) {
            actionType = "get";
        }

        if ( actionType.equals("get") ){
            // new Long throws NumberFormatException for a null or non-numeric device id before any
            // service call.
            this.getConfigData( dynaForm, mapping, new Long(di), 27);
        } else if ( actionType.equals("save") ){
            this.setConfigData( dynaForm,  new Long(di), 27);
        }

        // Logged after either branch, so it shows the loaded values on get and the submitted
        // values on save.
        logger.info("WLAN>>Roaming data from ActionForm");
        this.test(dynaForm);
        logger.debug( "Exit execute" );
        return mapping.findForward( "success" );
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
            configWLANRoamingServiceImplClass == null ?
                (configWLANRoamingServiceImplClass = classForName( "com.telvetor.vantage.components.web.impl.config.wlan.ConfigWLANRoamingServiceImpl")) :
                     configWLANRoamingServiceImplClass
                    );

            db = ((IConfigWLANRoamingService)serviceImpl).getConfigData( deviceId, tab );
            // No stored data resets the form to its configured defaults.
            if (db==null) {
            	form.initialize(mapping);
                logger.info("YY_NOTE:nothing in database!");
            }
            else{
            logger.info("WLAN>>Roaming data from Database");
            this.test(db);
            BeanUtils.copyProperties(form,db);
            }

        } catch ( WebException ze ) {
            // Each code-5 error resets the form to defaults as an empty database, and the first
            // error with any other code rethrows the whole exception.
            Vector errVector = ze.getExceptionVector();
            Iterator itr = errVector.iterator();
            while(itr.hasNext()){
            ErrorInfo errInfo = (ErrorInfo)itr.next();
            if(errInfo.getErrCode()==5){
            	form.initialize(mapping);
            logger.info("YY_Message: Nothing in database! ");
            }else{
            logger.info("YY_Message:  TelveTorDeviceConfigException occurs !");
            throw ze;
            }

            }
        } catch(Exception e){
            // Other exceptions are logged and rethrown to the caller.
            logger.error("getConfigData:"+e.getMessage(),e);
            throw e;
        }
      
        logger.debug( "Exit getConfigData" );
        return form ;
    }

    protected void setConfigData
        ( DynaActionForm form
        , Long            deviceId
        , int             tab ) throws Exception {
        logger.debug( "Enter setConfigData" );

        try
        { IServiceFactory factory = (IServiceFactory)servlet.getServletContext().
            getAttribute( "com.telvetor.vantage.web.services.IServiceFactory" );
            IService serviceImpl = factory.createService(
            configWLANRoamingServiceImplClass == null ?
                (configWLANRoamingServiceImplClass = classForName( "com.telvetor.vantage.components.web.impl.config.wlan.ConfigWLANRoamingServiceImpl")) :
                    configWLANRoamingServiceImplClass
                    );

            ((IConfigWLANRoamingService)serviceImpl).setConfigData( form, deviceId, tab );
            // save following exceptions into log4j
        } catch ( WebException ze ) {
            // On save, code-5 errors are only logged and the first error with any other code
            // rethrows. An exception holding only code-5 errors is therefore treated as a
            // successful save.
            Vector errVector = ze.getExceptionVector();
            Iterator itr = errVector.iterator();
            while(itr.hasNext()){
            ErrorInfo errInfo = (ErrorInfo)itr.next();
            if(errInfo.getErrCode()==5){
            logger.info("YY_Message: Nothing in database! ");
            }else{
            logger.info("YY_Message: TelveTorDeviceConfigException occurs !");
            throw ze;
            }

            }
        } catch(Exception e){
            logger.error("getConfigData:"+e.getMessage(),e);
            throw e;
        }

        logger.debug( "Exit setConfigData" );
    }
  
    	/*handle the checkbox problem*/
    	protected void resetBool(DynaActionForm form,HttpServletRequest request){
    	logger.debug("Enter ConfigWLANRoamingAction.resetBool");
			String boolParam=null;
			// Only a missing parameter forces false; a submitted value is left as Struts bound it.
			boolParam=request.getParameter("roamActFlag");
			if(boolParam==null){
				form.set("roamActFlag",Boolean.FALSE);
			}		
 		logger.debug("Exit ConfigWLANRoamingAction.resetBool");
    }
    protected void test( DynaBean form ) {
        logger.debug( "Enter ConfigWLANRoamingAction.test" );

        // Reads the two roaming fields by name from any DynaBean, so both the stored bean and the
        // form can be passed in.
        logger.info("roamActFlag: "+form.get( "roamActFlag" ));        
        logger.info("roamPort: "+form.get( "roamPort" ) );

        logger.debug( "Enter ConfigWLANRoamingAction.test" );
    }

        /**
         * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError with the same message,
         * so the inline class loading needs no try block.
         */
        static Class classForName(String className)
        { try { return Class.forName(className);  }
          catch (java.lang.ClassNotFoundException e)
          { throw new java.lang.NoClassDefFoundError(e.getMessage());  }
        }
    
}
