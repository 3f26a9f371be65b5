package com.telvetor.vantage.components.web.interfaces.config.lan;

import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * The LAN IP page of a device or of a LAN BB: the service does the page's work.
 */
public interface IConfigLANIPService extends IConfigurationService {

    /** actionType=save checks and saves the form (to the device, the BB, or as a new BB named bbTag), else loads it */
    ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception;

    void setConfigData(DynaActionForm form, Long deviceId, int tabId) throws Exception;

    /** the form holding the device's tab; WebException code 5 when there is none yet */
    DynaActionForm getConfigData(DynaActionForm form, Long deviceId, int tabId) throws Exception;
}
