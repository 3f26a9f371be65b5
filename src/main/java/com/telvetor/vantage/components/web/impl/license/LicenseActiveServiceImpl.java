package com.telvetor.vantage.components.web.impl.license;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.license.ILicenseActiveService;
import com.telvetor.vantage.license.LicenseMgrLocal;
import com.telvetor.vantage.license.LicenseMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.commons.EJBResourceMgrException;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * Reads and registers the product licence through the server's licence part.
 */
public class LicenseActiveServiceImpl extends ServiceImpl implements ILicenseActiveService {

    public byte checkLicense() throws Exception {
        return getLicenseMgr().checkLicense();
    }

    public String getLicenseType() throws Exception {
        return getLicenseMgr().getLicenseType();
    }

    public int getLicenseExpireTime() throws Exception {
        return getLicenseMgr().getLicenseExpireTime();
    }

    public String CreateAC() throws Exception {
        return getLicenseMgr().createAC();
    }

    public void registLicenseOnLine(DynaActionForm form) throws Exception {
        check(getLicenseMgr().registerOnline((String) form.get("username"), (String) form.get("password"),
                (String) form.get("ac"), (String) form.get("sn"), (String) form.get("lk")));
    }

    public void checkSKUmFrMyTelveTor(DynaBean form) throws Exception {
        upgradeLicenseOffline(form);
    }

    public void upgradeLicenseOffline(DynaBean form) throws Exception {
        check(getLicenseMgr().activateOffline((String) form.get("ak"), (String) form.get("sku")));
    }

    /** throws the server's errors, if any */
    private static void check(Vector errors) throws WebException {
        if (!errors.isEmpty()) {
            throw new WebException(errors);
        }
    }

    private LicenseMgrLocal getLicenseMgr() throws EJBResourceMgrException {
        return (LicenseMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("LicenseMgrLocal", LicenseMgrLocalHome.class);
    }
}
