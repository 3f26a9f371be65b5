package com.telvetor.vantage.service.firewall;

import com.telvetor.vantage.commons.ErrorInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.LazyDynaBean;

/**
 * Stand-in for the Vantage server's firewall bean: the firewalls of devices
 * and firewall building blocks, in memory. No device is contacted: a rule set
 * sent to a device stays pending for the setting vantage.firewall.delay
 * (seconds, default 0).
 */
public class TelveTorFirewallConfigBean implements TelveTorFirewallConfig {
    static final TelveTorFirewallConfigBean INSTANCE = new TelveTorFirewallConfigBean();

    private static final String[][] PREDEFINED = { { "HTTP", "TCP", "80" }, { "FTP", "TCP", "20-21" },
            { "SMTP", "TCP", "25" }, { "POP3", "TCP", "110" }, { "DNS", "TCP/UDP", "53" }, { "TELNET", "TCP", "23" } };

    /** id to record; "id/direction" to rule set; "id/direction" to the time it was sent (Long); id to its services */
    private final Hashtable records = new Hashtable();
    private final Hashtable sets = new Hashtable();
    private final Hashtable sent = new Hashtable();
    private final Hashtable services = new Hashtable();

    public DynaBean getACLRecord(Long id) {
        return (DynaBean) copy(records.get(id));
    }

    public void setACLRecord(Long id, DynaBean record) {
        records.put(id, copy(record));
    }

    public DynaBean getACLSet(Long id, byte direction) {
        return (DynaBean) copy(sets.get(id + "/" + direction));
    }

    public synchronized Collection getACLSets(Long id) {
        List found = new ArrayList();
        for (Iterator i = sets.keySet().iterator(); i.hasNext(); ) {
            String key = (String) i.next();
            if (key.startsWith(id + "/")) {
                found.add(copy(sets.get(key)));
            }
        }
        return found;
    }

    public synchronized void setACLSet(Long id, DynaBean set) {
        String key = id + "/" + set.get("direction");
        sets.put(key, copy(set));
        sent.put(key, new Long(System.currentTimeMillis()));
    }

    public boolean isPending(Long id, byte direction) {
        Long at = (Long) sent.get(id + "/" + direction);
        return at != null && System.currentTimeMillis() < at.longValue() + 1000L * Integer.getInteger("vantage.firewall.delay", 0).intValue();
    }

    public synchronized List getServices(Long id) {
        return (List) copy(services(id));
    }

    private List services(Long id) {
        List list = (List) services.get(id);
        if (list == null) {
            list = new Vector();
            for (int i = 0; i < PREDEFINED.length; i++) {
                list.add(service(PREDEFINED[i][0], PREDEFINED[i][1], PREDEFINED[i][2]));
            }
            services.put(id, list);
        }
        return list;
    }

    private static DynaBean service(String name, String protocol, String port) {
        DynaBean service = new LazyDynaBean();
        service.set("name", name);
        service.set("protocol", protocol);
        service.set("port", port);
        return service;
    }

    public synchronized void addService(Long id, DynaBean service) throws TelveTorFirewallConfigException {
        check(id, null, service);
        services(id).add(service((String) service.get("name"), (String) service.get("protocol"), (String) service.get("port")));
    }

    public synchronized void editService(Long id, String oldName, DynaBean service) throws TelveTorFirewallConfigException {
        check(id, oldName, service);
        String name = (String) service.get("name");
        List list = services(id);
        list.set(list.indexOf(find(list, oldName)), service(name, (String) service.get("protocol"), (String) service.get("port")));
        for (Iterator i = sets.keySet().iterator(); i.hasNext(); ) {
            String key = (String) i.next();
            Collection rules = key.startsWith(id + "/") ? (Collection) ((DynaBean) sets.get(key)).get("aclRuleGroup") : new Vector();
            for (Iterator r = rules.iterator(); r.hasNext(); ) {
                Vector selected = (Vector) ((DynaBean) r.next()).get("selectedServices");
                if (selected.contains(oldName)) {
                    selected.set(selected.indexOf(oldName), name);
                }
            }
        }
    }

    public synchronized void removeService(Long id, String name) {
        services(id).remove(find(services(id), name));
    }

    private void check(Long id, String oldName, DynaBean service) throws TelveTorFirewallConfigException {
        Vector errors = new Vector();
        List list = services(id);
        String name = (String) service.get("name");
        if (name == null || name.trim().length() == 0 || (!name.equals(oldName) && find(list, name) != null)) {
            errors.add(new ErrorInfo(1, "service.name"));
        } else if (name.indexOf('*') >= 0) {
            errors.add(new ErrorInfo(4, "service.name"));
        }
        int[] range = range((String) service.get("port"));
        if (range == null) {
            errors.add(new ErrorInfo(1, "service.port"));
        } else {
            for (Iterator i = list.iterator(); i.hasNext(); ) {
                DynaBean other = (DynaBean) i.next();
                int[] used = range((String) other.get("port"));
                String protocol = (String) service.get("protocol");
                if (!other.get("name").equals(oldName) && (protocol.indexOf((String) other.get("protocol")) >= 0
                        || ((String) other.get("protocol")).indexOf(protocol) >= 0) && used[0] <= range[1] && range[0] <= used[1]) {
                    errors.add(new ErrorInfo(4, "service.port"));
                    break;
                }
            }
        }
        if (oldName == null && list.size() >= MAX_SERVICES) {
            errors.add(new ErrorInfo(11, "service"));
        }
        if (!errors.isEmpty()) {
            throw new TelveTorFirewallConfigException(errors);
        }
    }

    /** the first and last port of "port" or "first-last", or null */
    private static int[] range(String port) {
        if (port == null || !port.trim().matches("\\d{1,5}(-\\d{1,5})?")) {
            return null;
        }
        String[] ends = port.trim().split("-");
        int[] range = { Integer.parseInt(ends[0]), Integer.parseInt(ends[ends.length - 1]) };
        return range[0] < 1 || range[1] > 65535 || range[0] > range[1] ? null : range;
    }

    private static DynaBean find(List list, String name) {
        for (Iterator i = list.iterator(); i.hasNext(); ) {
            DynaBean service = (DynaBean) i.next();
            if (service.get("name").equals(name)) {
                return service;
            }
        }
        return null;
    }

    public synchronized void copy(Long fromId, Long toId) {
        records.remove(toId);
        if (records.get(fromId) != null) {
            records.put(toId, copy(records.get(fromId)));
        }
        for (Iterator i = new ArrayList(sets.keySet()).iterator(); i.hasNext(); ) {
            String key = (String) i.next();
            if (key.startsWith(toId + "/")) {
                sets.remove(key);
            }
        }
        for (Iterator i = getACLSets(fromId).iterator(); i.hasNext(); ) {
            setACLSet(toId, (DynaBean) i.next());
        }
        services.put(toId, copy(services(fromId)));
    }

    /** a deep copy of a bean (as a LazyDynaBean) or a list, other values as they are */
    private static Object copy(Object value) {
        if (value instanceof DynaBean) {
            DynaBean from = (DynaBean) value;
            LazyDynaBean to = new LazyDynaBean();
            DynaProperty[] props = from.getDynaClass().getDynaProperties();
            for (int i = 0; i < props.length; i++) {
                to.set(props[i].getName(), copy(from.get(props[i].getName())));
            }
            return to;
        }
        if (value instanceof Collection) {
            Vector to = new Vector();
            for (Iterator i = ((Collection) value).iterator(); i.hasNext(); ) {
                to.add(copy(i.next()));
            }
            return to;
        }
        return value;
    }
}
