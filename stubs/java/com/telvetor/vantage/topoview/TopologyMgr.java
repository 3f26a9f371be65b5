package com.telvetor.vantage.topoview;

import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;

/**
 * Stand-in for the remote interface of the Vantage server's topology
 * manager: the tree nodes, each a DynaBean keyed by its topoNodeID, whose
 * parent is the part before the last ':'.
 */
public interface TopologyMgr {

    void addNode(DynaBean node);

    /** the node, or null */
    DynaBean getNode(String topoNodeID);

    /** the nodes right under the node */
    Collection getChildren(String topoNodeID);

    /** all nodes whose property has the value */
    Collection findNodes(String property, Object value);

    /** removes the node and all nodes under it */
    void deleteNode(String topoNodeID);
}
