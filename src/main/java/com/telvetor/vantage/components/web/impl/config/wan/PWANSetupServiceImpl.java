package com.telvetor.vantage.components.web.impl.config.wan;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.wan.IPWANSetupService;
import com.telvetor.vantage.web.commons.EJBResourceMgr;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.ActionForm;

/**
 * The WAN setup tab of a Prestige. Its ISP name may not be the name of one of
 * the device's WLAN 802.1x local users (tab 24, ieeeUsers): WebException
 * code 7.
 */
public class PWANSetupServiceImpl extends ConfigurationServiceImpl implements IPWANSetupService {

    public void editConfiguration(Long deviceId, int tabId, ActionForm form) throws Exception {
        Object ispName = ((DynaBean) form).get("ispName");
        DynaBean localUsers = EJBResourceMgr.getTelveTorDeviceConfigLocal().getTabDynaBean(deviceId, 24);
        if (localUsers != null && ispName != null && !ispName.equals("")) {
            for (Iterator i = ((Collection) localUsers.get("ieeeUsers")).iterator(); i.hasNext(); ) {
                if (ispName.equals(((DynaBean) i.next()).get("userid"))) {
                    throw new WebException(7, "ispName");
                }
            }
        }
        super.editConfiguration(deviceId, tabId, form);
    }
}
