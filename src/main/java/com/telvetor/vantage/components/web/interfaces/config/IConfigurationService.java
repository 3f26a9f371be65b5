package com.telvetor.vantage.components.web.interfaces.config;

import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.DynaActionForm;

/**
 * The configuration tabs of devices and building blocks (BB); every
 * configuration service has these members.
 */
public interface IConfigurationService extends IService {

    /** the type label of a registered device */
    String getDeviceType(Long deviceId) throws Exception;

    /** a configuration tab of the device; WebException code 5 when it holds no data yet */
    DynaBean getTabDynaBean(Long deviceId, int tabId) throws Exception;

    /** a configuration tab of the BB; WebException code 5 when it holds no data yet */
    DynaBean getBBDynaBean(Long bbId, int tabId) throws Exception;

    /** saves the form as the device's tab */
    void editConfiguration(Long deviceId, int tabId, ActionForm form) throws Exception;

    /** saves the form as the BB's tab */
    void editBBConfiguration(Long bbId, int tabId, ActionForm form) throws Exception;

    void editBBConfiguration(Long bbId, int tabId, DynaBean tab) throws Exception;

    /** saves the form as a tab of the user's BB described by bbInfo (made, or kept if it has that name) */
    void saveAsBB(String deviceId, DynaBean bbInfo, DynaActionForm form, int tabId, String user) throws Exception;
}
