package com.telvetor.vantage.components.web.impl.config.firewall;

import com.telvetor.vantage.commons.BBType;
import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.firewall.IFirewallService;
import com.telvetor.vantage.comserver.commons.com.info.FirewallSet;
import com.telvetor.vantage.service.firewall.TelveTorFirewallConfig;
import com.telvetor.vantage.web.commons.EJBResourceMgr;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * The firewalls of devices and firewall BBs, kept by the server's firewall
 * bean: the rules of a direction are numbered by priority from 1.
 */
public class FirewallServiceImpl extends ConfigurationServiceImpl implements IFirewallService {
    private static final String[] RULE_FIELDS = { "priority", "direction", "active", "matchAction", "logMode", "alertEn",
            "srcAddrGroup", "destAddrGroup", "selectedServices" };

    private TelveTorFirewallConfig firewall() throws Exception {
        return EJBResourceMgr.getTelveTorFirewallConfig();
    }

    public DynaBean getACLRecord(Long id) throws Exception {
        return firewall().getACLRecord(id);
    }

    public DynaBean getACLSet(Long id, byte direction) throws Exception {
        return set(id, direction);
    }

    public void editACLRecord(Long id, DynaActionForm form, Vector excluded) throws Exception {
        DynaBean record = firewall().getACLRecord(id);
        firewall().setACLRecord(id, fields(form, record == null ? new LazyDynaBean() : record, excluded));
    }

    public void editACLSet(Long id, DynaBean set, Vector excluded) throws Exception {
        DynaBean stored = set(id, ((Byte) set.get("direction")).byteValue());
        firewall().setACLSet(id, fields(set, stored, excluded == null ? new Vector() : excluded));
    }

    /** the rule set of the direction, a new one if there is none */
    private DynaBean set(Long id, byte direction) throws Exception {
        DynaBean set = firewall().getACLSet(id, direction);
        if (set == null) {
            set = new LazyDynaBean();
            set.set("direction", new Byte(direction));
            set.set("noMatchAction", new Byte((byte) (direction == 1 || direction == 7 ? 1 : 0)));
            set.set("logNoMatchEn", Boolean.FALSE);
            set.set("aclRuleGroup", new Vector());
        }
        return set;
    }

    /** the properties of from, but the excluded ones, set on to */
    private static DynaBean fields(DynaBean from, DynaBean to, Vector excluded) {
        DynaProperty[] props = from.getDynaClass().getDynaProperties();
        for (int i = 0; i < props.length; i++) {
            if (!excluded.contains(props[i].getName())) {
                to.set(props[i].getName(), from.get(props[i].getName()));
            }
        }
        return to;
    }

    public boolean checkRuleNum(Long id) throws Exception {
        int rules = 0;
        for (Iterator i = firewall().getACLSets(id).iterator(); i.hasNext(); ) {
            rules += ((Collection) ((DynaBean) i.next()).get("aclRuleGroup")).size();
        }
        return rules < TelveTorFirewallConfig.MAX_RULES;
    }

    public boolean checkACLInfo(Long id, Byte direction, String check) throws Exception {
        return !firewall().isPending(id, direction.byteValue());
    }

    public boolean checkACLInfo(Long id, String service, String check) throws Exception {
        for (Iterator i = firewall().getACLSets(id).iterator(); i.hasNext(); ) {
            DynaBean set = (DynaBean) i.next();
            for (Iterator r = ((Collection) set.get("aclRuleGroup")).iterator(); r.hasNext(); ) {
                if (((Collection) ((DynaBean) r.next()).get("selectedServices")).contains(service)
                        && (check.equals("removeService") || firewall().isPending(id, ((Byte) set.get("direction")).byteValue()))) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean checkServiceNum(Long id) throws Exception {
        return firewall().getServices(id).size() < TelveTorFirewallConfig.MAX_SERVICES;
    }

    public void moveSingleRule(Long id, Byte direction, int priority, Integer step) throws Exception {
        DynaBean set = set(id, direction.byteValue());
        Vector rules = (Vector) set.get("aclRuleGroup");
        if (priority >= 1 && priority <= rules.size()) {
            Object rule = rules.remove(priority - 1);
            rules.add(Math.max(0, Math.min(rules.size(), priority - 1 + step.intValue())), rule);
            save(id, set);
        }
    }

    public void removeACLRule(Long id, Byte direction, Vector priorities) throws Exception {
        DynaBean set = set(id, direction.byteValue());
        Vector rules = (Vector) set.get("aclRuleGroup");
        Collections.sort(priorities, Collections.reverseOrder());
        for (Iterator i = priorities.iterator(); i.hasNext(); ) {
            int priority = ((Integer) i.next()).intValue();
            if (priority >= 1 && priority <= rules.size()) {
                rules.remove(priority - 1);
            }
        }
        save(id, set);
    }

    public boolean addACLRule(Long id, DynaActionForm rule) throws Exception {
        if (!checkRuleNum(id)) {
            return false;
        }
        DynaBean set = set(id, ((Byte) rule.get("direction")).byteValue());
        ((Vector) set.get("aclRuleGroup")).add(rule(rule, new LazyDynaBean(), new Vector()));
        save(id, set);
        return true;
    }

    public boolean editACLRule(Long id, DynaActionForm rule, Vector excluded) throws Exception {
        DynaBean set = set(id, ((Byte) rule.get("direction")).byteValue());
        Vector rules = (Vector) set.get("aclRuleGroup");
        int priority = ((Integer) rule.get("priority")).intValue();
        if (priority < 1 || priority > rules.size()) {
            return false;
        }
        rule(rule, (DynaBean) rules.get(priority - 1), excluded);
        save(id, set);
        return true;
    }

    /** the rule fields of the form, but the excluded ones, set on to */
    private static DynaBean rule(DynaBean form, DynaBean to, Vector excluded) {
        for (int i = 0; i < RULE_FIELDS.length; i++) {
            if (!excluded.contains(RULE_FIELDS[i])) {
                to.set(RULE_FIELDS[i], form.get(RULE_FIELDS[i]));
            }
        }
        return to;
    }

    /** numbers the rules of the set by their places and stores it */
    private void save(Long id, DynaBean set) throws Exception {
        Vector rules = (Vector) set.get("aclRuleGroup");
        for (int i = 0; i < rules.size(); i++) {
            ((DynaBean) rules.get(i)).set("priority", new Integer(i + 1));
        }
        firewall().setACLSet(id, set);
    }

    public DynaBean getACLRule(Long id, byte direction, int priority) throws Exception {
        DynaBean set = firewall().getACLSet(id, direction);
        Vector rules = set == null ? new Vector() : (Vector) set.get("aclRuleGroup");
        if (priority < 1 || priority > rules.size()) {
            return null;
        }
        DynaBean rule = (DynaBean) rules.get(priority - 1);
        rule.set("availableServices", serviceNames(id));
        return rule;
    }

    public DynaBean retrieveACLRuleDefault(Long id, byte direction) throws Exception {
        DynaBean rule = new LazyDynaBean();
        rule.set("priority", new Integer(-1));
        rule.set("direction", new Byte(direction));
        rule.set("active", Boolean.TRUE);
        rule.set("matchAction", new Byte((byte) 1));
        rule.set("logMode", new Byte((byte) 0));
        rule.set("alertEn", Boolean.FALSE);
        rule.set("srcAddrGroup", anyAddress());
        rule.set("destAddrGroup", anyAddress());
        rule.set("selectedServices", new Vector());
        rule.set("availableServices", serviceNames(id));
        return rule;
    }

    private static Vector anyAddress() {
        DynaBean any = new LazyDynaBean();
        any.set("addressType", new Byte((byte) 0));
        Vector group = new Vector();
        group.add(any);
        return group;
    }

    private Vector serviceNames(Long id) throws Exception {
        Vector names = new Vector();
        for (Iterator i = firewall().getServices(id).iterator(); i.hasNext(); ) {
            names.add(((DynaBean) i.next()).get("name"));
        }
        return names;
    }

    public void applyFirewallBB(Long deviceId, Long bbId) throws Exception {
        firewall().copy(bbId, deviceId);
    }

    /** the form as the BB's tab; the device's firewall with the form's settings as the BB's */
    public void saveAsBB(String deviceId, DynaBean bbInfo, DynaActionForm form, int tabId, String user) throws Exception {
        super.saveAsBB(deviceId, bbInfo, form, tabId, user);
        DynaBean bb = (DynaBean) getBBMgr().getBBInfoByNameAndTypeAndOwner((String) bbInfo.get("name"),
                ((TelveTorType) bbInfo.get("deviceType")).getLabel(), ((BBType) bbInfo.get("type")).getLabel(), user).iterator().next();
        Long bbId = (Long) bb.get("id");
        firewall().copy(new Long(deviceId), bbId);
        editACLRecord(bbId, form, new Vector(Arrays.asList(new String[] { "direction", "noMatchAction", "logNoMatchEn", "aclRuleGroup" })));
        DynaBean set = new FirewallSet().getInstance();
        BeanUtils.copyProperties(set, form);
        editACLSet(bbId, set, null);
    }

    public Collection serviceNamesToServiceInfo(Long id, Collection names) throws Exception {
        Vector info = new Vector();
        for (Iterator i = names.iterator(); i.hasNext(); ) {
            String name = (String) i.next();
            DynaBean service = getService(id, name);
            info.add(service == null ? name : name + "(" + service.get("protocol") + ":" + service.get("port") + ")");
        }
        return info;
    }

    public DynaBean getService(Long id, String name) throws Exception {
        for (Iterator i = firewall().getServices(id).iterator(); i.hasNext(); ) {
            DynaBean service = (DynaBean) i.next();
            if (service.get("name").equals(name)) {
                return service;
            }
        }
        return null;
    }

    public void removeService(Long id, String name) throws Exception {
        firewall().removeService(id, name);
    }

    public void editService(Long id, String oldName, DynaActionForm service, Vector excluded) throws Exception {
        DynaBean stored = getService(id, oldName);
        firewall().editService(id, oldName, fields(service, stored == null ? new LazyDynaBean() : stored, excluded));
    }

    public void addService(Long id, DynaActionForm service) throws Exception {
        firewall().addService(id, service);
    }
}
