package com.telvetor.vantage.service.firewall;

import java.util.Collection;
import java.util.List;

import org.apache.commons.beanutils.DynaBean;

/**
 * Stand-in for the remote interface of the Vantage server's firewall bean.
 * It keeps the firewall of each device and firewall building block (by id):
 * the general settings (the ACL record), the rule set of each packet direction
 * (direction, noMatchAction, logNoMatchEn and aclRuleGroup: a Vector of rules
 * with priority, direction, active, matchAction, logMode, alertEn,
 * srcAddrGroup and destAddrGroup (Vectors of addresses: addressType, startIp,
 * endIp, subnetMask) and selectedServices (names)) and the services the rules
 * may use (name, protocol, port).
 */
public interface TelveTorFirewallConfig {
    /** the rules a firewall holds, all directions together */
    int MAX_RULES = 20;
    /** the services a firewall holds, the predefined ones included */
    int MAX_SERVICES = 12;

    /** the general settings, or null */
    DynaBean getACLRecord(Long id);

    void setACLRecord(Long id, DynaBean record);

    /** a copy of the rule set of the direction, or null */
    DynaBean getACLSet(Long id, byte direction);

    /** copies of the rule sets of all directions */
    Collection getACLSets(Long id);

    /** stores the rule set of its direction; it is pending while it goes to the device (setting vantage.firewall.delay, seconds) */
    void setACLSet(Long id, DynaBean set);

    boolean isPending(Long id, byte direction);

    /** copies of the services; a firewall starts with the predefined ones */
    List getServices(Long id);

    /** code 1: name empty or used (service.name), port not a port or range (service.port); 4: name with a '*', port used by another service of the protocol; 11: no room */
    void addService(Long id, DynaBean service) throws TelveTorFirewallConfigException;

    /** checked as addService; the rules that use the service follow its new name */
    void editService(Long id, String oldName, DynaBean service) throws TelveTorFirewallConfigException;

    void removeService(Long id, String name);

    /** the firewall of fromId becomes toId's too (a BB saved from a device, or applied to one) */
    void copy(Long fromId, Long toId);
}
