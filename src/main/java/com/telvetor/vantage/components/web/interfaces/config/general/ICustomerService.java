package com.telvetor.vantage.components.web.interfaces.config.general;

import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;

import org.apache.commons.beanutils.DynaBean;

/**
 * The contact (customer) of a device: tab 123 is the device's contact record;
 * a contact chosen in BB mode is associated with the device.
 */
public interface ICustomerService extends IConfigurationService {

    /** stores a new contact; WebException code 1 when one has that contactName */
    void createContactInfo(DynaBean contact) throws Exception;

    /** the id of the contact with that name */
    Long getContactNormalByName(String contactName) throws Exception;

    void editContactInfo(DynaBean contact) throws Exception;

    void associateContactInfo(Long deviceId, Long contactId) throws Exception;
}
