package com.telvetor.vantage.components.web.interfaces.config.firewall;

import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * The firewall of a device or firewall BB (by id): its general settings, the
 * rule set of each packet direction, the rules and the services they use.
 * The Vectors of field names name the fields left out.
 */
public interface IFirewallService extends IConfigurationService {

    /** the general settings, or null */
    DynaBean getACLRecord(Long id) throws Exception;

    /** the rule set of the direction (its rules in aclRuleGroup); a new one if there is none */
    DynaBean getACLSet(Long id, byte direction) throws Exception;

    void editACLRecord(Long id, DynaActionForm form, Vector excluded) throws Exception;

    /** the settings of the rule set of the bean's direction; its rules stay */
    void editACLSet(Long id, DynaBean set, Vector excluded) throws Exception;

    /** false when the rule table is full */
    boolean checkRuleNum(Long id) throws Exception;

    /** "ACLSet": false while the rule set of the direction is pending */
    boolean checkACLInfo(Long id, Byte direction, String check) throws Exception;

    /** "removeService": false while a rule uses the service; "editService": false while a rule set that uses it is pending */
    boolean checkACLInfo(Long id, String service, String check) throws Exception;

    /** false when the service table is full */
    boolean checkServiceNum(Long id) throws Exception;

    /** moves the rule of that priority by step places */
    void moveSingleRule(Long id, Byte direction, int priority, Integer step) throws Exception;

    /** removes the rules of those priorities (Integers) */
    void removeACLRule(Long id, Byte direction, Vector priorities) throws Exception;

    /** adds the rule last in its direction; false when the table is full */
    boolean addACLRule(Long id, DynaActionForm rule) throws Exception;

    /** replaces the rule of the form's priority; false if there is none */
    boolean editACLRule(Long id, DynaActionForm rule, Vector excluded) throws Exception;

    /** the rule (availableServices: the names of all services), or null */
    DynaBean getACLRule(Long id, byte direction, int priority) throws Exception;

    /** a new rule of the direction, priority -1 */
    DynaBean retrieveACLRuleDefault(Long id, byte direction) throws Exception;

    /** the firewall of the BB becomes the device's */
    void applyFirewallBB(Long deviceId, Long bbId) throws Exception;

    /** "name(protocol:port)" of each service name */
    Collection serviceNamesToServiceInfo(Long id, Collection names) throws Exception;

    /** the service (name, protocol, port), or null */
    DynaBean getService(Long id, String name) throws Exception;

    void removeService(Long id, String name) throws Exception;

    /** TelveTorFirewallConfigException when refused */
    void editService(Long id, String oldName, DynaActionForm service, Vector excluded) throws Exception;

    /** TelveTorFirewallConfigException when refused */
    void addService(Long id, DynaActionForm service) throws Exception;
}
