package com.telvetor.vantage.config;

import com.telvetor.vantage.standin.Table;

import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;

/**
 * Stand-in for the Vantage server's contact records, in memory.
 */
public class CustomerMgrBean implements CustomerMgrLocal {
    static final CustomerMgrBean INSTANCE = new CustomerMgrBean();

    final Table customers = new Table();

    public Collection getCustomers() {
        return customers.list();
    }

    public DynaBean getCustomer(Long id) {
        return customers.get(id);
    }

    public Long getCustomerIdByName(String contactName) {
        DynaBean customer = customers.find("contactName", contactName);
        return customer == null ? null : (Long) customer.get("id");
    }

    public Long saveCustomer(DynaBean customer) {
        Long id = (Long) customer.get("id");
        if (id == null) {
            return customers.insert(customer);
        }
        customers.update(id, customer);
        return id;
    }

    public void deleteCustomer(Long id) {
        customers.delete(id);
    }
}
