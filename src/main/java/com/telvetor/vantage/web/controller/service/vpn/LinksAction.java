/*
 * Struts action for the VPN links page. When the submitted form is a DynaValidatorForm, execute
 * writes each of its values to the servlet log; otherwise it logs one line saying so. In both
 * cases it forwards to the Links JSP.
 */
package com.telvetor.vantage.web.controller.service.vpn;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.MessageResources;
import org.apache.struts.validator.DynaValidatorForm;

public class LinksAction extends Action {
    protected static MessageResources messages = MessageResources .getMessageResources("com.telvetor.vantage.web.controller.service.vpn.LocalStrings");

    public ActionForward execute( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        if( form instanceof DynaValidatorForm ) {
            printForm(form);
        }
        else {
            getServlet().log("LinsAction.execute. form is NOT DynaValidatorForm") ;
        }
        
        // The forward is built here from a fixed path rather than looked up through the mapping,
        // so the action configuration does not choose the target.
        return new ActionForward( "/pages/service/vpn/Links.jsp") ;
    }

    public void executeLogic( ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response ) throws Exception {

    }
    
    /**
     * Only values are logged, not property names, one line per map entry, and an empty map logs
     * nothing; callers must pass a DynaValidatorForm or the cast fails.
     */
    protected void printForm( ActionForm form ) {
        DynaValidatorForm dvf= (DynaValidatorForm)form ;
        Map map= dvf.getMap() ;
        
        Iterator it= map.values().iterator() ;
        
        while( it.hasNext() ) {
            getServlet().log("value=" + it.next() ) ;
        }
    }
}
