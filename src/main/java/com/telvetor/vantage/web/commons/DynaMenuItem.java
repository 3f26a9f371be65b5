package com.telvetor.vantage.web.commons;

import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * The menu items by uid (CATEGORY.ITEM), grouped in the drop layers of the
 * menu bar. Each item is a DynaBean with itemName (its uid) and style.
 */
public class DynaMenuItem {
    private static final String[] LAYERS = {"DeviceDropLayer", "ConfigDropLayer", "BBDropLayer",
            "MonitorDropLayer", "SystemDropLayer"};
    private static final String[][] UIDS = {
            {"DEVICE.STATUS", "DEVICE.REGISTRATION", "DEVICE.SYNC", "DEVICE.ROM", "DEVICE.FWMGT", "DEVICE.FMUPGD"},
            {"CONFIGURATION.OVERALL", "CONFIGURATION.GENERAL", "CONFIGURATION.LAN", "CONFIGURATION.WLAN",
                    "CONFIGURATION.DMZ", "CONFIGURATION.NAT", "CONFIGURATION.WAN", "CONFIGURATION.STATICROUTE",
                    "CONFIGURATION.VPN", "CONFIGURATION.FIREWALL", "CONFIGURATION.LOG",
                    "CONFIGURATION.ADSLMONITOR", "CONFIGURATION.ALARM"},
            {"BB.DEVICE", "BB.CONFIGURATION", "BB.COMPONENT"},
            {"MONITOR.ALARM", "MONITOR.VPN", "MONITOR.FMRPT", "MONITOR.STATUS"},
            {"SYSTEM.VSTATUS", "SYSTEM.ABOUT", "SYSTEM.ADMIN", "SYSTEM.CERT", "SYSTEM.CIMGT", "SYSTEM.LOG",
                    "SYSTEM.PREFERENCE", "SYSTEM.MAINT", "SYSTEM.LICENSE", "SYSTEM.VUPGRD"}};
    private static final Hashtable menu = new DynaMenuItem().items;

    /** the layers of this instance: layer name to a Hashtable of uid to item */
    DynaBean wholeMenu;
    private Hashtable items = new Hashtable();

    private DynaMenuItem() {
        try {
            DynaProperty[] layers = new DynaProperty[LAYERS.length];
            for (int i = 0; i < LAYERS.length; i++) {
                layers[i] = new DynaProperty(LAYERS[i], Hashtable.class);
            }
            wholeMenu = new BasicDynaClass("wholeMenu", null, layers).newInstance();
            BasicDynaClass itemClass = new BasicDynaClass("menuItem", null, new DynaProperty[] {
                    new DynaProperty("itemName", String.class), new DynaProperty("style", String.class)});
            for (int i = 0; i < LAYERS.length; i++) {
                Hashtable layer = new Hashtable();
                for (int j = 0; j < UIDS[i].length; j++) {
                    DynaBean item = itemClass.newInstance();
                    item.set("itemName", UIDS[i][j]);
                    layer.put(UIDS[i][j], item);
                }
                wholeMenu.set(LAYERS[i], layer);
                items.putAll(layer);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public static Hashtable getMenuInstance() {
        return menu;
    }

    public static DynaMenuItem newMenuInstance() {
        return new DynaMenuItem();
    }

    public static Hashtable getLayerInstanceByName(String layer) {
        return (Hashtable) newMenuInstance().wholeMenu.get(layer);
    }

    public void setStyleByLayer(String layer, String style) {
        Enumeration e = ((Hashtable) wholeMenu.get(layer)).elements();
        while (e.hasMoreElements()) {
            ((DynaBean) e.nextElement()).set("style", style);
        }
    }

    public void setStyleByUid(String uid, String style) {
        ((DynaBean) items.get(uid)).set("style", style);
    }
}
