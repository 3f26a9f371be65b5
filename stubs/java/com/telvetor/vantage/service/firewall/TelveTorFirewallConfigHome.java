package com.telvetor.vantage.service.firewall;

/**
 * Stand-in home of the Vantage server's firewall bean.
 */
public class TelveTorFirewallConfigHome {
    public TelveTorFirewallConfig create() {
        return TelveTorFirewallConfigBean.INSTANCE;
    }
}
