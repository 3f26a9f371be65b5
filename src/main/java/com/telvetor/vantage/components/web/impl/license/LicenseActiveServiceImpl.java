package com.telvetor.vantage.components.web.impl.license;

import com.telvetor.vantage.components.web.interfaces.license.ILicenseActiveService;
import com.telvetor.vantage.license.LicenseMgrLocal;
import com.telvetor.vantage.license.LicenseMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.commons.EJBResourceMgrException;
import com.telvetor.vantage.web.services.ServiceImpl;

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

    private LicenseMgrLocal getLicenseMgr() throws EJBResourceMgrException {
        return (LicenseMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("LicenseMgrLocal", LicenseMgrLocalHome.class);
    }
}
