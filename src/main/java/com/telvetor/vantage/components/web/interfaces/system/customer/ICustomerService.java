package com.telvetor.vantage.components.web.interfaces.system.customer;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;

import java.util.Collection;

public interface ICustomerService extends IService {

    /** the contacts: DynaBeans with id, contactName, description, address1, address2, city, region, zipCode, phone, email, province, category */
    Collection getCustomer() throws WebException;
}
