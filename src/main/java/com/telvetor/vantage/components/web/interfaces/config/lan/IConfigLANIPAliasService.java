package com.telvetor.vantage.components.web.interfaces.config.lan;

import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The LAN IP alias page of a device or of a LAN BB: the service does the page's work.
 */
public interface IConfigLANIPAliasService extends IConfigurationService {

    ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception;
}
