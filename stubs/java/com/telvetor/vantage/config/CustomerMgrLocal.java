package com.telvetor.vantage.config;

import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;

/**
 * Stand-in for the Vantage server's contact (customer) records: id,
 * contactName, description, address1, address2, city, region, zipCode,
 * phone, email, province, category.
 */
public interface CustomerMgrLocal {

    Collection getCustomers();

    DynaBean getCustomer(Long id);

    /** the id of the contact with that name, or null */
    Long getCustomerIdByName(String contactName);

    /** creates the contact when its id is null, else updates it; returns the id */
    Long saveCustomer(DynaBean customer);

    void deleteCustomer(Long id);
}
