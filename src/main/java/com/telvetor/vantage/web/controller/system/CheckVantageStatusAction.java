/*
 * Gathers the Vantage status and the reachability of the FTP, mail and syslog servers, and stores
 * them as request attributes for the success view. The service comes from the base class factory,
 * and the status bean is read before any check runs.
 */
package com.telvetor.vantage.web.controller.system;

import com.telvetor.vantage.components.web.interfaces.system.vstatus.IVStatusService;
import com.telvetor.vantage.web.commons.BaseAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CheckVantageStatusAction extends BaseAction {
    public ActionForward execute1( ActionMapping mapping, ActionForm form,
                                      javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response ) throws Exception {
        IVStatusService config = (IVStatusService) createFactory(IVStatusService.class);
        DynaBean status = config.getVantageStatus();

        // A null status aborts with an exception before any attribute is set.
        if (status == null)
            throw new Exception("can not get vantage status");

        request.setAttribute("status", status);

        // Each check is reported as fixed text: for example, CheckFtp returning false sets
        // ftpstatus to "Connection failed!". All three checks run in sequence on the same service
        // instance.
        if (config.CheckFtp() == true)
            request.setAttribute("ftpstatus", "Connection OK!");
        else
            request.setAttribute("ftpstatus", "Connection failed!");

        if (config.CheckMailSer() == true)
            request.setAttribute("mailstatus", "Connection OK!");
        else
            request.setAttribute("mailstatus", "Connection failed!");

        if (config.CheckSyslogSer() == true)
            request.setAttribute("syslogstatus", "Connection OK!");
        else
            request.setAttribute("syslogstatus", "Connection failed!");

        return mapping.findForward("success");
    }
}
