package com.telvetor.vantage.components.web.impl.config.wan;

import com.telvetor.vantage.components.web.interfaces.config.wan.IPWANService;
import com.telvetor.vantage.web.services.ServiceImpl;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The Prestige WAN page: goes on to the tab the request's type names (a forward
 * of the mapping), the PSetup tab if it names none.
 */
public class PWANServiceImpl extends ServiceImpl implements IPWANService {

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        String type = request.getParameter("type");
        ActionForward tab = type == null ? null : mapping.findForward(type);
        return tab != null ? tab : mapping.findForward("PSetup");
    }
}
