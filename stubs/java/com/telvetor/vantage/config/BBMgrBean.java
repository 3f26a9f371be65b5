package com.telvetor.vantage.config;

import com.telvetor.vantage.commons.BBType;
import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.standin.Table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;

/**
 * Stand-in for the Vantage server's building-block manager: the BB records
 * and their configuration tabs, in memory.
 */
public class BBMgrBean implements BBMgrLocal {
    static final BBMgrBean INSTANCE = new BBMgrBean();

    final Table bbs = new Table();
    /** "bbId/tabId" to the tab's bean */
    final Hashtable tabs = new Hashtable();

    public synchronized Long createBBInfo(DynaBean info) throws BBMgrException {
        checkName(info);
        Long id = bbs.insert(info);
        if (BBType.IP.equals(info.get("type"))) { // a component BB holds its entry from the start: a blank one
            LazyDynaBean entry = new LazyDynaBean();
            entry.set("type", new Byte((byte) 1));
            entry.set("start", "");
            entry.set("end", "");
            setBBDynaBean(id, 124, entry);
        } else if (BBType.EMAIL.equals(info.get("type"))) {
            LazyDynaBean entry = new LazyDynaBean();
            entry.set("emailAddr", "");
            setBBDynaBean(id, 125, entry);
        }
        return id;
    }

    public synchronized void editBBInfo(DynaBean info) throws BBMgrException {
        checkName(info);
        bbs.update((Long) info.get("id"), info);
    }

    private void checkName(DynaBean info) throws BBMgrException {
        for (Iterator i = bbs.list().iterator(); i.hasNext(); ) {
            DynaBean bb = (DynaBean) i.next();
            if (bb.get("name").equals(info.get("name")) && bb.get("uid").equals(info.get("uid"))
                    && bb.get("category").equals(info.get("category")) && !bb.get("id").equals(info.get("id"))) {
                throw new BBMgrException(1, "name");
            }
        }
    }

    public synchronized void deleteBBInfo(Long id) {
        bbs.delete(id);
        for (Iterator i = tabs.keySet().iterator(); i.hasNext(); ) {
            if (((String) i.next()).startsWith(id + "/")) {
                i.remove();
            }
        }
    }

    public DynaBean getBBInfo(Long id) {
        return bbs.get(id);
    }

    public Collection getBBInfoByOwnerAndCategory(String uid, byte category) {
        return select(uid, null, new Byte(category), null, null);
    }

    public Collection getBBInfoByOwnerAndType(String uid, TelveTorType deviceType, String typeLabel) {
        return select(uid, null, null, deviceType, BBType.getBBType(typeLabel));
    }

    public Collection getBBInfoByNameAndTypeAndOwner(String name, String deviceTypeLabel, String typeLabel, String uid) {
        // no type: a device BB (category 0)
        return select(uid, name, typeLabel == null ? new Byte((byte) 0) : null, TelveTorType.getTelveTorType(deviceTypeLabel),
                typeLabel == null ? null : BBType.getBBType(typeLabel));
    }

    /** the owner's BBs matching every criterion that is not null */
    private List select(String uid, String name, Byte category, TelveTorType deviceType, BBType type) {
        List found = new ArrayList();
        for (Iterator i = bbs.list().iterator(); i.hasNext(); ) {
            DynaBean bb = (DynaBean) i.next();
            if (uid.equals(bb.get("uid")) && (name == null || name.equals(bb.get("name")))
                    && (category == null || category.equals(bb.get("category")))
                    && (deviceType == null || deviceType.equals(bb.get("deviceType")))
                    && (type == null || type.equals(bb.get("type")))) {
                found.add(bb);
            }
        }
        return found;
    }

    public Collection convertLocalToDynaBean(Collection locals) {
        return locals;
    }

    public DynaBean getBBDynaBean(Long bbId, int tabId) {
        DynaBean tab = (DynaBean) tabs.get(bbId + "/" + tabId);
        return tab == null ? null : Table.copy(tab);
    }

    public void setBBDynaBean(Long bbId, int tabId, DynaBean tab) {
        tabs.put(bbId + "/" + tabId, Table.copy(tab));
    }
}
