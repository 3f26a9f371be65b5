/*
 * Looks up the system information bean through EJBResourceMgr and passes the Vantage version and
 * its date to the success view as request attributes.
 */
package com.telvetor.vantage.web.controller.system.about;

import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.system.SystemInfoMgrLocal;
import com.telvetor.vantage.system.SystemInfoMgrLocalHome;
import com.telvetor.vantage.web.commons.BaseAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AboutAction extends BaseAction {
    public ActionForward execute1( ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response )
        throws Exception {
        SystemInfoMgrLocal config = (SystemInfoMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("SystemInfoMgrLocal",
                SystemInfoMgrLocalHome.class);

        // Element 0 of getVantageVersion is stored as version and element 1 as date, so the array
        // must hold at least two entries; the method is called once for each attribute.
        request.setAttribute("version", config.getVantageVersion()[0]);
        request.setAttribute("date", config.getVantageVersion()[1]);

        return mapping.findForward("success");
    }
}
