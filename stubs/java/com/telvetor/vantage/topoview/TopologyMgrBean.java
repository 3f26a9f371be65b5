package com.telvetor.vantage.topoview;

import com.telvetor.vantage.standin.Table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.apache.commons.beanutils.DynaBean;

/**
 * Stand-in for the Vantage server's topology manager: the tree nodes in memory.
 */
public class TopologyMgrBean implements TopologyMgr {
    static final TopologyMgrBean INSTANCE = new TopologyMgrBean();

    private final TreeMap nodes = new TreeMap();

    public synchronized void addNode(DynaBean node) {
        nodes.put(node.get("topoNodeID"), Table.copy(node));
    }

    public synchronized DynaBean getNode(String topoNodeID) {
        DynaBean node = (DynaBean) nodes.get(topoNodeID);
        return node == null ? null : Table.copy(node);
    }

    public synchronized Collection getChildren(String topoNodeID) {
        List children = new ArrayList();
        for (Iterator i = nodes.values().iterator(); i.hasNext(); ) {
            DynaBean node = (DynaBean) i.next();
            String id = (String) node.get("topoNodeID");
            if (id.lastIndexOf(':') == topoNodeID.length() && id.startsWith(topoNodeID + ":")) {
                children.add(Table.copy(node));
            }
        }
        return children;
    }

    public synchronized Collection findNodes(String property, Object value) {
        List found = new ArrayList();
        for (Iterator i = nodes.values().iterator(); i.hasNext(); ) {
            DynaBean node = (DynaBean) i.next();
            if (value.equals(node.get(property))) {
                found.add(Table.copy(node));
            }
        }
        return found;
    }

    public synchronized void deleteNode(String topoNodeID) {
        for (Iterator i = nodes.keySet().iterator(); i.hasNext(); ) {
            String id = (String) i.next();
            if (id.equals(topoNodeID) || id.startsWith(topoNodeID + ":")) {
                i.remove();
            }
        }
    }
}
