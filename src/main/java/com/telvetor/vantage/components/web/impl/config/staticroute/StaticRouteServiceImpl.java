package com.telvetor.vantage.components.web.impl.config.staticroute;

import com.telvetor.vantage.commons.CheckNetTools;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.staticroute.IStaticRouteService;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocal;
import com.telvetor.vantage.web.commons.EJBResourceMgr;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.struts.action.ActionForm;

/**
 * The static route table (tab 120). A device or BB with no table yet has 16
 * empty routes and no default route. The table is kept as a copy: the route
 * list of the page's form is edited in place until it is saved.
 */
public class StaticRouteServiceImpl extends ConfigurationServiceImpl implements IStaticRouteService {
    static final int ROUTES = 16;
    /** the device's interfaces: tab, address property, mask property (LAN IP, LAN VPN IP, WAN IP, bridge) */
    static final String[][] INTERFACES = { { "11", "ipAddress", "subnetMask" }, { "15", "ipAddress", "subnetMask" }, { "34", "myWANIP", "myWANIPMask" },
            { "135", "bridgeIP", "bridgeMask" } };

    public DynaBean getTabDynaBean(Long deviceId, int tabId) throws Exception {
        return copy(EJBResourceMgr.getTelveTorDeviceConfigLocal().getTabDynaBean(deviceId, tabId));
    }

    public DynaBean getBBDynaBean(Long bbId, int tabId) throws Exception {
        return copy(getBBMgr().getBBDynaBean(bbId, tabId));
    }

    public void editConfiguration(Long deviceId, int tabId, ActionForm form) throws Exception {
        if (!reloadStaticRouteBB(deviceId, (DynaBean) form)) {
            throw new WebException(68, "gatewayIP");
        }
        EJBResourceMgr.getTelveTorDeviceConfigLocal().setTabDynaBean(deviceId, tabId, copy((DynaBean) form));
    }

    public void editBBConfiguration(Long bbId, int tabId, DynaBean tab) throws Exception {
        super.editBBConfiguration(bbId, tabId, copy(tab));
    }

    public boolean reloadStaticRouteBB(Long deviceId, DynaBean bbTab) throws Exception {
        for (Iterator i = ((Collection) bbTab.get("staticRoute")).iterator(); i.hasNext(); ) {
            DynaBean route = (DynaBean) i.next();
            String name = (String) route.get("routeName");
            if (name != null && !name.equals("") && Boolean.TRUE.equals(route.get("active"))
                    && !checkGatewayIP(deviceId, (String) route.get("gatewayIP"))) {
                return false;
            }
        }
        return true;
    }

    public boolean checkGatewayIP(Long deviceId, String gatewayIP) throws Exception {
        TelveTorDeviceConfigLocal config = EJBResourceMgr.getTelveTorDeviceConfigLocal();
        for (int i = 0; i < INTERFACES.length; i++) {
            DynaBean tab = config.getTabDynaBean(deviceId, Integer.parseInt(INTERFACES[i][0]));
            if (tab != null && CheckNetTools.checkSegment((String) tab.get(INTERFACES[i][1]),
                    (String) tab.get(INTERFACES[i][2]), gatewayIP)) {
                return true;
            }
        }
        return false;
    }

    /** the table with a route list of its own; an empty table for none */
    private static DynaBean copy(DynaBean tab) {
        LazyDynaBean table = new LazyDynaBean();
        Vector routes = new Vector();
        if (tab == null) {
            for (int i = 0; i < ROUTES; i++) {
                LazyDynaBean route = new LazyDynaBean();
                route.set("routeName", "");
                route.set("destIP", "");
                route.set("subnetMask", "");
                route.set("gatewayIP", "");
                route.set("active", Boolean.FALSE);
                routes.add(route);
            }
        } else {
            routes.addAll((Collection) tab.get("staticRoute"));
        }
        table.set("staticRoute", routes);
        table.set("defaultIdx", tab == null ? new Integer(-1) : tab.get("defaultIdx"));
        return table;
    }
}
