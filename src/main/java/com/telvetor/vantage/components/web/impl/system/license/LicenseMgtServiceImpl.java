package com.telvetor.vantage.components.web.impl.system.license;

import com.telvetor.vantage.components.web.impl.license.LicenseActiveServiceImpl;
import com.telvetor.vantage.components.web.interfaces.system.license.ILicenseMgtService;
import com.telvetor.vantage.license.LicenseMgrLocal;
import com.telvetor.vantage.license.LicenseMgrLocalHome;
import com.telvetor.vantage.system.SystemInfoMgrLocal;
import com.telvetor.vantage.system.SystemInfoMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * The licence record, the device count and the communication server's
 * address, through the server's licence part and system information manager.
 */
public class LicenseMgtServiceImpl extends ServiceImpl implements ILicenseMgtService {
    private final LicenseActiveServiceImpl active = new LicenseActiveServiceImpl();

    public int getTotalDeviceNumber() throws Exception {
        return ((Integer) getLicenseBean().get("capacity")).intValue();
    }

    public int getCurrentDeviceNumber() throws Exception {
        return EJBResourceMgr.getTelveTorDeviceConfigLocal().getDeviceCount();
    }

    public DynaBean getLicenseBean() throws Exception {
        return getLicenseMgr().getLicense();
    }

    public void editLicense(DynaActionForm form) throws Exception {
        getLicenseMgr().setSerialNumber((String) form.get("sn"));
    }

    public void upgradeLicenseOffline(DynaBean form) throws Exception {
        active.upgradeLicenseOffline(form);
    }

    public String getComServerIP() throws Exception {
        return getSystemInfoMgr().getComServerIP();
    }

    public void setComServerIP(String ip) throws Exception {
        getSystemInfoMgr().setComServerIP(ip);
    }

    private LicenseMgrLocal getLicenseMgr() throws Exception {
        return (LicenseMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("LicenseMgrLocal", LicenseMgrLocalHome.class);
    }

    private SystemInfoMgrLocal getSystemInfoMgr() throws Exception {
        return (SystemInfoMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("SystemInfoMgrLocal", SystemInfoMgrLocalHome.class);
    }
}
