package com.telvetor.vantage.components.web.interfaces.device.registry;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

public interface IRegistryService extends IService {

    /** the contacts a device may be given as owner */
    Collection getOwner() throws Exception;

    /** registers the device of the form (name, mac, deviceType, encryptKey, contactID) in the scope */
    Collection manualRegister(DynaActionForm form, String scope) throws WebException, Exception;

    /** reads the devices of the uploaded XML file (xmlFile); WebException "xml-failed" for a bad file */
    Collection importDevice(DynaBean form) throws WebException, Exception;

    /** registers the selected devices of the session's import, with the owner */
    Collection xmlImportRegister(Long ownerId, Vector selected) throws WebException, Exception;
}
