package com.telvetor.vantage.components.web.impl.config.vpn;

import com.telvetor.vantage.components.web.interfaces.config.vpn.INetbiosService;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * The NetBIOS-over-VPN setting of a device, kept as the device's tab 80.
 */
public class NetbiosServiceImpl extends ServiceImpl implements INetbiosService {
    static final int TAB = 80;

    public void editGlobalSetting(DynaActionForm form) throws Exception {
        EJBResourceMgr.getTelveTorDeviceConfigLocal().setTabDynaBean((Long) form.get("deviceId"), TAB, form);
    }

    public DynaBean getGlobalSetting(Long deviceId) throws Exception {
        DynaBean setting = EJBResourceMgr.getTelveTorDeviceConfigLocal().getTabDynaBean(deviceId, TAB);
        if (setting == null) {
            setting = new LazyDynaBean();
            setting.set("allowNetbios", Boolean.FALSE);
        }
        setting.set("deviceId", deviceId);
        return setting;
    }
}
