package com.telvetor.vantage.components.web.impl.config.nat;

import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.nat.IConfigNATService;
import com.telvetor.vantage.web.commons.EJBResourceMgr;

import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.LazyDynaBean;

/**
 * The NAT tabs of a device: the NAT type (51, natType), the server sets 1-10
 * (tabs 52-61, suaServer and defaultServer; set 1 is the SUA one), the
 * full-feature address mapping (63, addrMapping) and the trigger ports (65,
 * triggerPort). A tab not kept yet is the device's empty one: SUA only, 12
 * server rules, 10 mapping rules, 12 trigger rules. Tabs and their rows go in
 * and out as copies, so rules edited in the session are the device's only
 * once applied.
 */
public class ConfigNATServiceImpl extends ConfigurationServiceImpl implements IConfigNATService {
    static final Byte NONE = new Byte((byte) 0);
    static final Integer NO_PORT = new Integer(0);

    public DynaBean getNATConfig(Long deviceId, int tabId) throws Exception {
        DynaBean tab = EJBResourceMgr.getTelveTorDeviceConfigLocal().getTabDynaBean(deviceId, tabId);
        return tab != null ? copy(tab) : empty(tabId);
    }

    public void editNAT(DynaBean tab, Long deviceId, int tabId) throws Exception {
        EJBResourceMgr.getTelveTorDeviceConfigLocal().setTabDynaBean(deviceId, tabId, copy(tab));
    }

    public boolean isFullFeatureExist(Long deviceId) throws Exception {
        DynaBean mapping = EJBResourceMgr.getTelveTorDeviceConfigLocal().getTabDynaBean(deviceId, 63);
        for (Iterator i = mapping == null ? new Vector().iterator() : ((Vector) mapping.get("addrMapping")).iterator(); i.hasNext(); ) {
            if (!NONE.equals(((DynaBean) i.next()).get("type"))) {
                return true;
            }
        }
        return false;
    }

    private static DynaBean empty(int tabId) {
        DynaBean tab = new LazyDynaBean();
        if (tabId == 51) {
            tab.set("natType", new Byte((byte) 1));
            return tab;
        }
        Vector rows = new Vector();
        for (int i = 0; i < (tabId == 63 ? 10 : 12); i++) {
            DynaBean row = new LazyDynaBean();
            if (tabId == 63) {
                row.set("localstartIP", "...");
                row.set("localendIP", "...");
                row.set("globalstartIP", "...");
                row.set("globalendIP", "...");
                row.set("type", NONE);
                row.set("servermapset", new Byte((byte) 2));
            } else if (tabId == 65) {
                row.set("name", "");
                row.set("incomstartPort", NO_PORT);
                row.set("incomendPort", NO_PORT);
                row.set("trigstartPort", NO_PORT);
                row.set("trigendPort", NO_PORT);
            } else {
                row.set("name", "");
                row.set("startPort", NO_PORT);
                row.set("endPort", NO_PORT);
                row.set("serverIP", "0.0.0.0");
                row.set("active", Boolean.FALSE);
            }
            rows.add(row);
        }
        if (tabId == 63) {
            tab.set("addrMapping", rows);
        } else if (tabId == 65) {
            tab.set("triggerPort", rows);
        } else {
            tab.set("suaServer", rows);
            tab.set("defaultServer", "0.0.0.0");
        }
        return tab;
    }

    /** a copy of the tab whose lists hold copies of the rows; not the page's tabNo (the server set it shows) */
    private static DynaBean copy(DynaBean from) {
        DynaBean to = new LazyDynaBean();
        DynaProperty[] props = from.getDynaClass().getDynaProperties();
        for (int i = 0; i < props.length; i++) {
            if (props[i].getName().equals("tabNo")) {
                continue;
            }
            Object value = from.get(props[i].getName());
            if (value instanceof Vector) {
                Vector rows = new Vector();
                for (Iterator r = ((Vector) value).iterator(); r.hasNext(); ) {
                    rows.add(copy((DynaBean) r.next()));
                }
                value = rows;
            }
            to.set(props[i].getName(), value);
        }
        return to;
    }
}
