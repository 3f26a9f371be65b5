package com.telvetor.vantage.components.web.impl.config.wlan;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.wlan.IConfigWLANLocalUserService;
import com.telvetor.vantage.web.commons.EJBResourceMgr;

import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;

/**
 * The 802.1x local users (tab 24) of a device or of a WLAN BB: 32 rows of
 * userid and activeFlag, all empty while none is kept.
 */
public class ConfigWLANLocalUserServiceImpl extends ConfigurationServiceImpl implements IConfigWLANLocalUserService {

    /** the ISP name of the device's WAN set-up (Prestige tab 41, ZyWALL tab 31) */
    public String getISPName(Long deviceId) throws Exception {
        DynaBean wan = EJBResourceMgr.getTelveTorDeviceConfigLocal().getTabDynaBean(deviceId, 41);
        if (wan == null) {
            wan = EJBResourceMgr.getTelveTorDeviceConfigLocal().getTabDynaBean(deviceId, 31);
        }
        return wan == null ? null : (String) wan.get("ispName");
    }

    public DynaBean getTabDynaBean(Long deviceId, int tabId) throws Exception {
        try {
            return super.getTabDynaBean(deviceId, tabId);
        } catch (WebException e) {
            return noUsers();
        }
    }

    public DynaBean getBBDynaBean(Long bbId, int tabId) throws Exception {
        try {
            return super.getBBDynaBean(bbId, tabId);
        } catch (WebException e) {
            return noUsers();
        }
    }

    private static DynaBean noUsers() {
        Vector users = new Vector();
        for (int i = 0; i < 32; i++) {
            LazyDynaBean user = new LazyDynaBean();
            user.set("userid", "");
            user.set("activeFlag", Boolean.FALSE);
            users.add(user);
        }
        LazyDynaBean tab = new LazyDynaBean();
        tab.set("ieeeUsers", users);
        return tab;
    }
}
