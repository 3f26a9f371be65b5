package com.telvetor.vantage.service.firewall;

/**
 * Stand-in for the Vantage server's firewall bean.
 */
public class TelveTorFirewallConfigBean implements TelveTorFirewallConfig {
    static final TelveTorFirewallConfigBean INSTANCE = new TelveTorFirewallConfigBean();
}
