package com.telvetor.vantage.components.web.impl.config.general;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.general.ICustomerService;
import com.telvetor.vantage.config.CustomerMgrLocal;
import com.telvetor.vantage.config.CustomerMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.struts.action.ActionForm;

/**
 * The contact of a device, kept in the server's contact records: the device
 * record's contactID points at it.
 */
public class CustomerServiceImpl extends ConfigurationServiceImpl implements ICustomerService {

    public void createContactInfo(DynaBean contact) throws Exception {
        create(contact);
    }

    private Long create(DynaBean contact) throws Exception {
        if (getContactNormalByName((String) contact.get("contactName")) != null) {
            throw new WebException(1, "contactName");
        }
        contact.set("id", null);
        return customers().saveCustomer(contact);
    }

    public Long getContactNormalByName(String contactName) throws Exception {
        return customers().getCustomerIdByName(contactName);
    }

    public void editContactInfo(DynaBean contact) throws Exception {
        customers().saveCustomer(contact);
    }

    public void associateContactInfo(Long deviceId, Long contactId) throws Exception {
        LazyDynaBean values = new LazyDynaBean();
        values.set("contactID", contactId);
        EJBResourceMgr.getTelveTorDeviceConfigLocal().updateDevice(deviceId, values);
    }

    /** the device's contact becomes a new contact made from the form; code 1 when the name is taken */
    public void editConfiguration(Long deviceId, int tabId, ActionForm form) throws Exception {
        associateContactInfo(deviceId, create((DynaBean) form));
    }

    /** in BB mode the "BB" is the contact itself */
    public void editBBConfiguration(Long contactId, int tabId, ActionForm form) throws Exception {
        ((DynaBean) form).set("id", contactId);
        editContactInfo((DynaBean) form);
    }

    public DynaBean getTabDynaBean(Long deviceId, int tabId) throws Exception {
        DynaBean device = EJBResourceMgr.getTelveTorDeviceConfigLocal().getDevice(deviceId);
        Long contactId = device == null ? null : (Long) device.get("contactID");
        return found(contactId == null ? null : customers().getCustomer(contactId));
    }

    private CustomerMgrLocal customers() throws Exception {
        return (CustomerMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("CustomerMgrLocal", CustomerMgrLocalHome.class);
    }
}
