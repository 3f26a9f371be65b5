package com.telvetor.vantage.components.web.impl.config;

import com.telvetor.vantage.commons.BBType;
import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;
import com.telvetor.vantage.config.BBMgrLocal;
import com.telvetor.vantage.config.BBMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.DynaActionForm;

/**
 * Reads and writes the configuration tabs of devices and building blocks
 * through the server's device configuration and building-block beans. The
 * configuration services of the pages extend it.
 */
public class ConfigurationServiceImpl extends ServiceImpl implements IConfigurationService {

    public String getDeviceType(Long deviceId) throws Exception {
        return EJBResourceMgr.getTelveTorDeviceConfigLocal().getDeviceType(deviceId);
    }

    public DynaBean getTabDynaBean(Long deviceId, int tabId) throws Exception {
        return found(EJBResourceMgr.getTelveTorDeviceConfigLocal().getTabDynaBean(deviceId, tabId));
    }

    public DynaBean getBBDynaBean(Long bbId, int tabId) throws Exception {
        return found(getBBMgr().getBBDynaBean(bbId, tabId));
    }

    public void editConfiguration(Long deviceId, int tabId, ActionForm form) throws Exception {
        EJBResourceMgr.getTelveTorDeviceConfigLocal().setTabDynaBean(deviceId, tabId, (DynaBean) form);
    }

    public void editBBConfiguration(Long bbId, int tabId, ActionForm form) throws Exception {
        editBBConfiguration(bbId, tabId, (DynaBean) form);
    }

    public void editBBConfiguration(Long bbId, int tabId, DynaBean tab) throws Exception {
        getBBMgr().setBBDynaBean(bbId, tabId, tab);
    }

    public void saveAsBB(String deviceId, DynaBean bbInfo, DynaActionForm form, int tabId, String user) throws Exception {
        BBMgrLocal bbMgr = getBBMgr();
        Collection same = bbMgr.getBBInfoByNameAndTypeAndOwner((String) bbInfo.get("name"),
                ((TelveTorType) bbInfo.get("deviceType")).getLabel(), ((BBType) bbInfo.get("type")).getLabel(), user);
        Long bbId = same.isEmpty() ? bbMgr.createBBInfo(bbInfo) : (Long) ((DynaBean) same.iterator().next()).get("id");
        bbMgr.setBBDynaBean(bbId, tabId, form);
    }

    protected BBMgrLocal getBBMgr() throws Exception {
        return (BBMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("BBMgrLocal", BBMgrLocalHome.class);
    }

    /** the tab, or WebException code 5 when there is none yet */
    protected static DynaBean found(DynaBean tab) throws WebException {
        if (tab == null) {
            throw new WebException(5, "tab");
        }
        return tab;
    }
}
