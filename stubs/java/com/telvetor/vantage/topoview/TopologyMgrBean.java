package com.telvetor.vantage.topoview;

/**
 * Stand-in for the Vantage server's topology bean.
 */
public class TopologyMgrBean implements TopologyMgr {
    static final TopologyMgrBean INSTANCE = new TopologyMgrBean();
}
