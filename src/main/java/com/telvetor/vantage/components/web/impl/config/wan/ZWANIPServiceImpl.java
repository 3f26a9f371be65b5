package com.telvetor.vantage.components.web.impl.config.wan;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.wan.IZWANIPService;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocal;
import com.telvetor.vantage.web.commons.EJBResourceMgr;

import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.struts.action.ActionForm;

/**
 * The IP tab of a ZyWALL's WAN. It shows the encapsulation the ISP tab (31)
 * sets. A static address on Ethernet (encapsulation 4) makes its gateway the
 * device's default route, an entry of the static route table (tab 120):
 * WebException code 41 when the table has no room for it.
 */
public class ZWANIPServiceImpl extends ConfigurationServiceImpl implements IZWANIPService {

    public DynaBean getTabDynaBean(Long deviceId, int tabId) throws Exception {
        TelveTorDeviceConfigLocal config = EJBResourceMgr.getTelveTorDeviceConfigLocal();
        DynaBean ip = config.getTabDynaBean(deviceId, tabId);
        DynaBean isp = config.getTabDynaBean(deviceId, 31);
        if (isp != null) {
            ip = ip == null ? new LazyDynaBean() : ip;
            ip.set("encapsulation", isp.get("encapsulation"));
        }
        return found(ip);
    }

    public void editConfiguration(Long deviceId, int tabId, ActionForm form) throws Exception {
        DynaBean ip = (DynaBean) form;
        TelveTorDeviceConfigLocal config = EJBResourceMgr.getTelveTorDeviceConfigLocal();
        DynaBean routes = config.getTabDynaBean(deviceId, 120);
        if (routes != null && new Byte((byte) 4).equals(ip.get("encapsulation"))
                && !new Byte((byte) 0).equals(ip.get("autoWANIP"))) {
            Vector entries = (Vector) routes.get("staticRoute");
            int at = indexOf(entries, "default");
            at = at < 0 ? indexOf(entries, "") : at;
            if (at < 0) {
                throw new WebException(41, "staticRoute");
            }
            DynaBean entry = (DynaBean) entries.get(at);
            entry.set("routeName", "default");
            entry.set("destIP", "0.0.0.0");
            entry.set("subnetMask", "0.0.0.0");
            entry.set("gatewayIP", ip.get("wanGateway"));
            entry.set("active", Boolean.TRUE);
            routes.set("defaultIdx", new Integer(at));
            config.setTabDynaBean(deviceId, 120, routes);
        }
        super.editConfiguration(deviceId, tabId, form);
    }

    /** the first route with that name (an empty one: no name), -1 if none */
    private static int indexOf(Vector entries, String name) {
        for (int i = 0; entries != null && i < entries.size(); i++) {
            DynaBean entry = (DynaBean) entries.get(i);
            if (entry != null && name.equals(entry.get("routeName") == null ? "" : entry.get("routeName"))) {
                return i;
            }
        }
        return -1;
    }
}
