package com.telvetor.vantage.topoview;

/**
 * Stand-in for the remote interface of the Vantage server's topology bean.
 */
public interface TopologyMgr {
}
