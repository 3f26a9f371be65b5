package com.telvetor.vantage.web.commons;

import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.MessageResources;

public class HelpLinkAction extends Action{

    private Logger log = Logger.getLogger(this.getClass());

    public HelpLinkAction(){
        super();
    }

    public ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response) throws Exception {

        
        //read the parameter "tabid" from the request,it use to get corresponding help file
        String tab = request.getParameter("tabid");
        HttpSession session = request.getSession();
        //use the device type to get the special help
        String deviceType=null;
        // If the "param" session attribute is absent or not a Hashtable, the exception sends the
        // user to the "timeout" forward.
        try{
            deviceType =(String)((Hashtable)session.getAttribute("param")).get("deviceType");
        }catch(Exception e){
            return mapping.findForward("timeout");
        }
        // Spaces become dashes to build the device-specific key. For example, device type "A B"
        // with tabid "t1" gives "special.A-B.t1".
        String type = deviceType.replace(' ','-');
        String special_tab ="special."+ type +"."+ tab;

        log.debug("tab ="+tab+",special_tab ="+special_tab);
        //get help file resource from the servlet context
        MessageResources resources =
           (MessageResources)session.getServletContext().getAttribute("help");
        //use locale to generate the message
        Locale userLocale = (Locale)request.getSession().getAttribute("org.apache.struts.action.LOCALE");
        //find the corresponding url in help file
        String message = resources.getMessage(userLocale,tab);
        // A device-specific entry takes priority over the general tab entry whenever it yields a
        // non-null URL. The forward is a client redirect.
        String special_message = resources.getMessage(userLocale,special_tab);
        //go next forward to be redirect
        
         if (special_message != null) return new ActionForward(special_message, true);
         else  return new ActionForward(message, true);
        
    }
}
