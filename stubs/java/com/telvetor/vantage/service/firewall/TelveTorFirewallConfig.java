package com.telvetor.vantage.service.firewall;

/**
 * Stand-in for the remote interface of the Vantage server's firewall bean.
 */
public interface TelveTorFirewallConfig {
}
