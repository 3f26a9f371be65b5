package com.telvetor.vantage.topoview;

/**
 * Stand-in home of the Vantage server's topology bean.
 */
public class TopologyMgrHome {
    public TopologyMgr create() {
        return TopologyMgrBean.INSTANCE;
    }
}
