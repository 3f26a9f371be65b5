package com.telvetor.vantage.system.ssl;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * Stand-in for the local interface of the Vantage server's keystore manager
 * (the web server's SSL key and certificate): the members the console calls.
 */
public interface KeystoreMgrLocal {

    /** the keystore and its certificate, in the shape of StoreBean */
    DynaBean getKeyStoreInfo() throws KeystoreMgrException;

    /** a PKCS#10 request (PEM) for the server's key, for the subject in the form's commonName, organizationUnit, organization, locality, state, country */
    String createCSR(DynaActionForm form) throws KeystoreMgrException;

    /** installs a signed certificate (PEM) for the server's key; false when it is for another key */
    boolean importCert(String pem) throws KeystoreMgrException;
}
