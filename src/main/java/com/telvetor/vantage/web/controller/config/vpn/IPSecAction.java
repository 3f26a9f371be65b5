/*
 * Shows the IPSec tunnels of a device and handles tunnel deletion. A forceDelete dispatch
 * force-deletes one tunnel and then carries on to the display. A delete dispatch removes every
 * checked tunnel and forwards to "delete". Otherwise a request whose mapping path or Referer
 * contains "/monitor/vpn" gets one tunnel loaded into the form, with its status label and end
 * device names put in the session. Any other request gets the device's whole tunnel list, parallel
 * session collections of labels and names, and paging set up at 10 items per page.
 */
package com.telvetor.vantage.web.controller.config.vpn;

import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.vpn.IIPSecService;
import com.telvetor.vantage.web.commons.BaseAction;
import com.telvetor.vantage.web.commons.util.IConstants;
import com.telvetor.vantage.web.commons.util.WebUtils;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Collection;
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
import org.apache.struts.action.DynaActionFormClass;
import org.apache.struts.config.FormBeanConfig;

public class IPSecAction extends BaseAction {
    
    /**
     * Returns a fixed tab identifier, creating a new Integer on each call.
     */
    public Integer getTabId() {
        return new Integer(81);
    }
    
    private Logger log = Logger.getLogger(getClass());
    
    public ActionForward execute1(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        HttpSession session = request.getSession();
        
        // Throws NullPointerException if the session has no "param" table; deviceId is used only
        // in the list branch.
        String deviceId = (String) ((Hashtable)session.getAttribute("param")).get("deviceId");
        
        IServiceFactory serviceFactory = (IServiceFactory) servlet.getServletContext()
        .getAttribute( "com.telvetor.vantage.web.services.IServiceFactory" );
        // The service is created as a plain IService and cast to IIPSecService at each call.
        IService ipService = serviceFactory.createService(loadClass("com.telvetor.vantage.components.web.impl.config.vpn.IPSecServiceImpl"));
        
        // detect whether the request comes from the VPN monitor
        String completeURL = request.getHeader("Referer");
        log.debug("request.getHeader():" +  completeURL);
        // An absent Referer becomes an empty string so the indexOf test below cannot throw.
        if (completeURL == null) completeURL = "";

        String mappingPath = mapping.getPath();
        log.debug("mapping path:" + mappingPath);
        boolean isMonitor = false;
        // The match ignores case. A Referer containing "/Monitor/VPN/" lowercases to include
        // "/monitor/vpn" and selects the monitor branch, even when the mapping path does not.
        if ((mappingPath.toLowerCase().indexOf("/monitor/vpn") != -1) || (completeURL.toLowerCase().indexOf("/monitor/vpn") != -1)  ){
            isMonitor = true;
        }
        log.debug("Is called from monitor:" + new Boolean(isMonitor));


        //force delete
        if (request.getParameter("dispatch") != null
                &&
                request.getParameter("dispatch").equals("forceDelete")
                &&
                request.getParameter("id") != null) {
                    // A force delete does not return; the request falls through to the delete test
                    // and then to the display branches below.
                    String tunnelid = request.getParameter("id");
                    log.debug("forceDeleteTunnel tunnelid");
                    ((IIPSecService)ipService).forceDeleteTunnelLink(tunnelid);
        }


        if (request.getParameter("dispatch") != null && request.getParameter("dispatch").equals("delete")) {
            log.debug("ipsec dispatch delete");
            
            // With no boxes checked nothing is deleted, but the request still forwards to
            // "delete".
            if (request.getParameterValues("checkbox") != null) {
                String target[] = request.getParameterValues("checkbox");
                
                for (int i = 0; i < target.length; i++ ) {
                    log.debug("delete tunnel: id"+target[i]);
                    
                    ((IIPSecService)ipService).deleteTunnelLink(target[i]);
                }
            }
            
            log.debug("Leave IPSecAction.execute");
            
            return (mapping.findForward("delete"));
        }
        
        log.debug("ipsec dispatch get");
        
        if (isMonitor){
            // The tunnel id comes from a request attribute, not a parameter, so it must be set by
            // whatever forwarded the request here.
            String id = (String)request.getAttribute("tunnelid");
            log.debug("tunnel id=" + id);

            DynaBean bean = ((IIPSecService)ipService).getTunnelStatusByID(id);

            Byte s = (Byte)bean.get("status");
            String aEnd = (String)bean.get("aEndIPSecID");
            String zEnd = (String)bean.get("zEndIPSecID");
            String statusStr = null;
            // The A end is always looked up as a numeric device id, and new Long throws if it is
            // not numeric. A Z end equal to the NAID constant's string form is labelled as a
            // non-device end instead of being looked up.
            String aEndName = ((IIPSecService)ipService).getTelveTorDeviceName(new Long(aEnd));
            String zEndName = null;

            if (zEnd.equals(IConstants.NAID.toString())) {
                zEndName = "Non-TelveTor-Device";
            }
            else {
                zEndName = ((IIPSecService)ipService).getTelveTorDeviceName(new Long(zEnd));
            }

            // Status values map as follows: 2 to TO_BE_CREATED, 4 to NORMAL, 8 to TO_BE_DEL, 5 to
            // NORMAL_ACT and 9 to TO_BE_DEL_ACT. For example, a status of 5 yields
            // "Tunnel_NORMAL_ACT", and any other value yields "Unknown".
            if (s.equals(new Byte((byte) 2))) statusStr = "Tunnel_TO_BE_CREATED";
            else if (s.equals(new Byte((byte) 4))) statusStr = "Tunnel_NORMAL";
            else if (s.equals(new Byte((byte) 8))) statusStr = "Tunnel_TO_BE_DEL";
            else if (s.equals(new Byte((byte) 5))) statusStr = "Tunnel_NORMAL_ACT";
            else if (s.equals(new Byte((byte) 9))) statusStr = "Tunnel_TO_BE_DEL_ACT";
            else statusStr = "Unknown";

            // In this branch the three session attributes hold single Strings. The list branch
            // stores Collections under the same names, so each page must read the type its branch
            // sets.
            session.setAttribute("statusStr", statusStr);
            session.setAttribute("aEndName", aEndName);
            session.setAttribute("zEndName", zEndName);
            BeanUtils.copyProperties(form, bean);

            log.debug("Form: " + (DynaActionForm)form);

            return (mapping.findForward("applet_success"));
        }
        else {
            // When the service returns no tunnels, the form gets a one-element list holding an
            // empty "VPNTunnelForm" bean instead of being left without a list.
            DynaBean deviceTunnels = ((IIPSecService)ipService).getTunnelLinkAllByDevice(new Long(deviceId));
            log.debug("===>tunnelList==>" + (deviceTunnels != null ? deviceTunnels.get("tunnelList") : null));

            if (deviceTunnels != null) {
                BeanUtils.copyProperties(form, deviceTunnels);
            }

            if (deviceTunnels == null) {
                DynaActionForm emptyBean = new DynaActionForm();
                FormBeanConfig fbconfig = mapping.getModuleConfig().findFormBeanConfig("VPNTunnelForm");
                DynaActionFormClass dynaClass = DynaActionFormClass.createDynaActionFormClass(fbconfig);
                emptyBean = (DynaActionForm)dynaClass.newInstance();
                Collection coll = new Vector(0);
                coll.add(emptyBean);
                ((DynaActionForm)form).set("tunnelList", coll);
            }

            Collection c = (Collection) ((DynaActionForm)form).get("tunnelList");

            // These collections are filled in the same order as the tunnel list, so element i of
            // each one describes tunnel i.
            Collection statusStr = new Vector(0);
            Collection aEndName = new Vector(0);
            Collection zEndName = new Vector(0);

            for (Iterator iterator = c.iterator(); iterator.hasNext();) {
                DynaBean tunnel = (DynaBean) iterator.next();
                Byte s = (Byte)tunnel.get("status");
                String aEnd = (String)tunnel.get("aEndIPSecID");
                String zEnd = (String)tunnel.get("zEndIPSecID");
                String tunnelStatus = null;
                String aEndNameTemp = ((IIPSecService)ipService).getTelveTorDeviceName(new Long(aEnd));
                String zEndNameTemp = null;
                if (zEnd.equals(IConstants.NAID.toString())) {
                    zEndNameTemp = "Non-TelveTor-Device";
                }
                else {
                    zEndNameTemp = ((IIPSecService)ipService).getTelveTorDeviceName(new Long(zEnd));
                }
                log.debug("aEnd Name =" + aEndNameTemp + ",zEnd Name =" + zEndNameTemp);

                if (s.equals(new Byte((byte) 2))) tunnelStatus = "Tunnel_TO_BE_CREATED";
                else if (s.equals(new Byte((byte) 4))) tunnelStatus = "Tunnel_NORMAL";
                else if (s.equals(new Byte((byte) 8))) tunnelStatus = "Tunnel_TO_BE_DEL";
                else if (s.equals(new Byte((byte) 5))) tunnelStatus = "Tunnel_NORMAL_ACT";
                else if (s.equals(new Byte((byte) 9))) tunnelStatus = "Tunnel_TO_BE_DEL_ACT";
                else tunnelStatus = "Unknown";

                statusStr.add(tunnelStatus);
                aEndName.add(aEndNameTemp);
                zEndName.add(zEndNameTemp);
            }

            session.setAttribute("statusStr", statusStr);
            session.setAttribute("aEndName", aEndName);
            session.setAttribute("zEndName", zEndName);
            log.debug("Leave IPSecAction.execute");
            
            Collection tunnelList = (Collection) ((DynaActionForm)form).get("tunnelList");
            String forward = WebUtils.getMenuForwardPath("CONFIGURATION.VPN") + "?method=paging";
            log.debug("ipsec paging forward:" + forward);
			// Paging is set up from the tunnel count, 10 items per page and the menu's VPN path
			// with method=paging. With 23 tunnels that gives three pages.
			initPage(null , 	    // next page
					 null, 	    // previous page
					 request, 	// HttpServletRequest
					 tunnelList.size(), 	// number of total items
					 10, 	// number of items for each page
					 forward	// request URL that does the paging
				);
            // The forward name is recorded through the base class as well as being returned.
            setForward("success");
            return mapping.findForward("success");
        }
    }
    
    /**
     * Converts a missing class into NoClassDefFoundError, an unchecked Error, so execute1 needs no
     * handler for ClassNotFoundException.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
