package com.telvetor.vantage.standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.LazyDynaBean;

/**
 * Part of the Vantage server stand-in: an in-memory table of records, each a
 * DynaBean with a Long "id" the table gives. Records go in and out as copies.
 */
public class Table {
    private final TreeMap rows = new TreeMap();
    private long next = 1;

    public Table() {
    }

    /** a table whose ids start at first */
    public Table(long first) {
        next = first;
    }

    /** stores a copy of the record under a new id, and returns the id */
    public synchronized Long insert(DynaBean values) {
        Long id = new Long(next++);
        DynaBean row = copy(values);
        row.set("id", id);
        rows.put(id, row);
        return id;
    }

    /** a copy of the record, or null */
    public synchronized DynaBean get(Long id) {
        DynaBean row = (DynaBean) rows.get(id);
        return row == null ? null : copy(row);
    }

    /** sets the given values on the record */
    public synchronized void update(Long id, DynaBean values) {
        DynaBean row = (DynaBean) rows.get(id);
        DynaProperty[] props = values.getDynaClass().getDynaProperties();
        for (int i = 0; i < props.length; i++) {
            if (!"id".equals(props[i].getName())) {
                row.set(props[i].getName(), value(values, props[i].getName()));
            }
        }
    }

    public synchronized void delete(Long id) {
        rows.remove(id);
    }

    /** copies of all records, in id order */
    public synchronized List list() {
        List list = new ArrayList();
        for (Iterator i = rows.values().iterator(); i.hasNext(); ) {
            list.add(copy((DynaBean) i.next()));
        }
        return list;
    }

    /** a copy of the first record whose property equals the value, or null */
    public synchronized DynaBean find(String property, Object value) {
        for (Iterator i = rows.values().iterator(); i.hasNext(); ) {
            DynaBean row = (DynaBean) i.next();
            if (value != null && value.equals(row.get(property))) {
                return copy(row);
            }
        }
        return null;
    }

    public synchronized int size() {
        return rows.size();
    }

    /** a LazyDynaBean holding the same properties (one set to null reads back as null); a Vector of rows (a table of a configuration tab) is copied too */
    public static DynaBean copy(DynaBean from) {
        LazyDynaBean to = new LazyDynaBean() {
            protected Object createOtherProperty(String name, Class type) {
                return null;
            }
        };
        DynaProperty[] props = from.getDynaClass().getDynaProperties();
        for (int i = 0; i < props.length; i++) {
            Object value = value(from, props[i].getName());
            if (value instanceof Vector) {
                Vector rows = new Vector();
                for (Iterator r = ((Vector) value).iterator(); r.hasNext(); ) {
                    Object row = r.next();
                    rows.add(row instanceof DynaBean ? copy((DynaBean) row) : row);
                }
                value = rows;
            }
            to.set(props[i].getName(), value);
        }
        return to;
    }

    /** the property's value; a LazyDynaBean's null stays null (its get would make an Object) */
    private static Object value(DynaBean bean, String name) {
        return bean instanceof LazyDynaBean ? ((LazyDynaBean) bean).getMap().get(name) : bean.get(name);
    }
}
