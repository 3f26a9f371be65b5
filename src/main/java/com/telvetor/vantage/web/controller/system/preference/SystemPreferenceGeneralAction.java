/*
 * A Struts action that shows and saves general system preferences: a system name and a time server
 * chosen from a list. execute first builds the list of time server names from the "system" message
 * resources and exposes it as a request attribute. "get" then loads the stored settings through
 * the service and turns the stored server name into a list index. "save" turns the chosen index
 * back into a name before storing it. The "success" forward is returned in every case.
 */
package com.telvetor.vantage.web.controller.system.preference;

import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.system.preference.IPreferenceGeneralService;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.util.MessageResources;

public final class SystemPreferenceGeneralAction extends Action {

    /**
     * Struts reuses an Action instance across requests, so this list is built once per instance
     * and shared by later requests; getTimeServNames is synchronized because it fills this field.
     */
    private Vector timeServerNames=null;

    Logger logger = Logger.getLogger(this.getClass());

    static Class preferenceGeneralServiceImplClass;


    public ActionForward execute(ActionMapping mapping,ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        logger.debug("Enter execute");

        request.getSession();
        getResources(request, "system");    


        DynaActionForm dynaForm = (DynaActionForm) form;

        // Must run before get or save, since both read timeServerNames and would fail while it is
        // still null.
        getTimeServNames(request, "timeServerNames");
        String actionType = request.getParameter("actionType");

        if(actionType == null) actionType = "get";


        if(actionType.equals("get")){
            getSystemInfo(dynaForm);
        }else if(actionType.equals("save")){
            setSystemInfo(dynaForm);
        }

        logger.debug("Exit execute");

        return (mapping.findForward("success"));
    }


    /**
     * Reads the keys preference.general.timeServerName.option1, option2, and so on, stopping at
     * the first key for which getMessage returns null. For example, if option1 and option2 exist
     * and option3 does not, the list holds two names in that order. An attribute that already
     * exists is only logged and is then replaced.
     */
    protected synchronized void getTimeServNames(HttpServletRequest request,String attriName){

        logger.debug("Enter getTimesServNames");

        if(request.getAttribute(attriName)!=null){
            logger.info("YY_NOTE: timeServerNames has existed@!");
        }

        MessageResources msgSource = getResources(request, "system");    
        String msg;
        String tsName;
        if(timeServerNames!=null){
            request.setAttribute(attriName, timeServerNames);
            logger.debug("Exit getTimesServNames");
            return;
            // one time suffice
        }


        timeServerNames = new Vector();        
        byte i = 1;
        String baseMsg = "preference.general.timeServerName.option";
        msg = baseMsg+i;
        tsName = msgSource.getMessage(msg);
        while(tsName!=null){          

            timeServerNames.add(tsName);
            msg = baseMsg + (++i) ;
            tsName = msgSource.getMessage(msg);
        }

        request.setAttribute(attriName, timeServerNames);    

        logger.debug("Exit getTimesServNames");
    }

    protected void initInfo(DynaActionForm dyanForm){
        ;
    }

    protected void resetBool(DynaActionForm dynaForm,HttpServletRequest request){
        ;

    }

    protected void test(DynaBean dynaForm){
        System.out.println("YY_NOTE:"+"SystemPreferenceGeneralAction.test");
        System.out.println("YY_NOTE:"+"System>>Preference>>General data From Database!@");

        System.out.println("systemName: "+dynaForm.get("systemName"));
        System.out.println("timeServerName: "+dynaForm.get("timeServerName"));
        System.out.println();
    }

    /**
     * The byte index in timeServerNameIdx selects a name from the cached list, and that name is
     * written to the form before the service saves it; an index outside the list throws.
     * Exceptions are logged and rethrown to execute.
     */
    protected void setSystemInfo(DynaActionForm dynaForm) throws Exception{
        logger.debug("Enter setSystemInfo");
        try{
            IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
            IService serviceImpl = factory.createService(preferenceGeneralServiceImplClass == null ? 
                    (preferenceGeneralServiceImplClass=classForName("com.telvetor.vantage.components.web.impl.system.preference.PreferenceGeneralServiceImpl")) :  
                        preferenceGeneralServiceImplClass);


            Byte indexObj = (Byte)dynaForm.get("timeServerNameIdx");
            int i = indexObj.intValue();
            String tsname = (String)(this.timeServerNames.get(i));
            dynaForm.set("timeServerName", tsname);
            ((IPreferenceGeneralService)serviceImpl).setGeneralSystemInfo(dynaForm);

        }catch(Exception e){
            logger.error("setSystemInfo: " + e.getMessage(),e);
            throw e;
        }
        logger.debug("Exit setSystemInfo");
    }


    /**
     * After the service fills the form, the stored server name is looked up in the cached list. If
     * it is absent, timeServerNameIdx keeps its previous value. Exceptions are logged and not
     * rethrown.
     */
    protected void getSystemInfo(DynaActionForm dynaForm){

        logger.debug("Enter getSystemInfo");

        try{
            IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");

            IService serviceImpl = factory.createService(preferenceGeneralServiceImplClass == null ? 
                    (preferenceGeneralServiceImplClass=classForName("com.telvetor.vantage.components.web.impl.system.preference.PreferenceGeneralServiceImpl")) :  
                        preferenceGeneralServiceImplClass);
            ((IPreferenceGeneralService)serviceImpl).getGeneralSystemInfo(dynaForm);



            //for search and set the index
            String tsname = (String)dynaForm.get("timeServerName");
            int ix = (this.timeServerNames).indexOf(tsname);
            if(ix == -1){
                logger.info("YY_NOTE:"+"timeServerName do not exist!");
                logger.debug("Exit getSystemInfo");
                return;
            }
            // Stored as a Byte because setSystemInfo casts this property to Byte when saving.
            dynaForm.set("timeServerNameIdx",new Byte((byte)ix));
        }catch(Exception e){
            logger.error("getSystemInfo: " + e.getMessage(),e);
        }

        logger.debug("Exit getSystemInfo");
    }

    // Loads the service implementation class by name
    static Class classForName(String className) {
        // The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError with the
        // same message, so the lookup can sit inside the conditional expression that assigns the
        // static field.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
