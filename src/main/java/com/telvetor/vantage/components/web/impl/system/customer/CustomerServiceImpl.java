package com.telvetor.vantage.components.web.impl.system.customer;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.system.customer.ICustomerService;
import com.telvetor.vantage.config.CustomerMgrLocal;
import com.telvetor.vantage.config.CustomerMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.commons.EJBResourceMgrException;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;

/**
 * The contacts of System > Contacts, kept by the server's contact records.
 * Contact names are unique (error 1).
 */
public class CustomerServiceImpl extends ServiceImpl implements ICustomerService {
    /** the category of the contacts kept on this page */
    public static final String CATEGORY_NORMAL = "normal";

    public Collection getCustomer() throws WebException {
        return getCustomerMgr().getCustomers();
    }

    public Object convertCategoryLocal() {
        return CATEGORY_NORMAL;
    }

    public void createCustomer(DynaBean customer) throws WebException {
        CustomerMgrLocal mgr = getCustomerMgr();
        if (mgr.getCustomerIdByName((String) customer.get("contactName")) != null) {
            throw new WebException(1, "contactName");
        }
        customer.set("id", null);
        customer.set("category", convertCategoryLocal());
        mgr.saveCustomer(customer);
    }

    public void saveCustomer(DynaBean customer) throws WebException {
        CustomerMgrLocal mgr = getCustomerMgr();
        Long id = mgr.getCustomerIdByName((String) customer.get("contactName"));
        if (id != null && !id.equals(customer.get("id"))) {
            throw new WebException(1, "contactName");
        }
        mgr.saveCustomer(customer);
    }

    public void deleteCustomer(Vector customers) throws WebException {
        CustomerMgrLocal mgr = getCustomerMgr();
        for (Iterator i = customers.iterator(); i.hasNext(); ) {
            mgr.deleteCustomer((Long) ((DynaBean) i.next()).get("id"));
        }
    }

    private CustomerMgrLocal getCustomerMgr() throws WebException {
        try {
            return (CustomerMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("CustomerMgrLocal", CustomerMgrLocalHome.class);
        } catch (EJBResourceMgrException e) {
            throw new WebException("fail");
        }
    }
}
