package com.telvetor.vantage.components.web.impl.monitor.firmwarereport;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.device.firmware.FirmwareMgtServiceImpl;
import com.telvetor.vantage.components.web.interfaces.monitor.firmwarereport.IFirmwareReportService;
import com.telvetor.vantage.config.CustomerMgrLocal;
import com.telvetor.vantage.config.CustomerMgrLocalHome;
import com.telvetor.vantage.uam.UserAccountMgrLocal;
import com.telvetor.vantage.uam.UserAccountMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * The firmware upgrade report, kept by the server's firmware manager. The
 * admin listed for notification is the one who ran the upgrade, with the
 * e-mail address of the account; a device's owner is its contact.
 */
public class FirmwareReportServiceImpl extends ServiceImpl implements IFirmwareReportService {

    public DynaBean getUpgradeInfos() throws Exception {
        LazyDynaBean out = new LazyDynaBean();
        out.set("fwActionInfos", new Vector(FirmwareMgtServiceImpl.getFirmwareMgr().getUpgradeJobs()));
        return out;
    }

    public DynaBean getUpgradeDetail(DynaBean upgradeInfo) throws Exception {
        LazyDynaBean out = new LazyDynaBean();
        out.set("fwDetailInfos", new Vector(FirmwareMgtServiceImpl.getFirmwareMgr().getUpgradeDetail((Long) upgradeInfo.get("id"))));
        LazyDynaBean account = new LazyDynaBean();
        account.set("uid", upgradeInfo.get("admin"));
        accounts().getUserAccount(account);
        LazyDynaBean admin = new LazyDynaBean();
        admin.set("uid", upgradeInfo.get("admin"));
        admin.set("email", account.get("email") == null ? "" : account.get("email"));
        admin.set("activeEN", Boolean.FALSE);
        Vector admins = new Vector();
        admins.add(admin);
        out.set("allAdminEmail", admins);
        return out;
    }

    /** code 1 when there is no job shown or no address to mail to */
    public void notify(DynaActionForm form) throws Exception {
        Collection devices = (Collection) form.get("fwDetailInfos");
        if (devices == null || devices.isEmpty()) {
            throw new WebException(1, "fwDetailInfos");
        }
        Set addresses = new LinkedHashSet();
        for (Iterator i = ((Collection) form.get("admins")).iterator(); i.hasNext(); ) {
            DynaBean admin = (DynaBean) i.next();
            if (Boolean.TRUE.equals(admin.get("activeEN")) && ((String) admin.get("email")).length() > 0) {
                addresses.add(admin.get("email"));
            }
        }
        Long jobId = null;
        for (Iterator i = devices.iterator(); i.hasNext(); ) {
            DynaBean row = (DynaBean) i.next();
            jobId = (Long) row.get("jobId");
            DynaBean device = EJBResourceMgr.getTelveTorDeviceConfigLocal().getDevice((Long) row.get("deviceId"));
            if (Boolean.TRUE.equals(form.get("mailToDevOwnerEn")) && device != null && device.get("contactID") != null) {
                Object email = customers().getCustomer((Long) device.get("contactID")).get("email");
                if (email != null && email.toString().length() > 0) {
                    addresses.add(email);
                }
            }
        }
        if (addresses.isEmpty()) {
            throw new WebException(1, "admins");
        }
        FirmwareMgtServiceImpl.getFirmwareMgr().notify(jobId, addresses);
    }

    public void purgeReport(Vector upgradeInfos) throws Exception {
        for (Iterator i = upgradeInfos.iterator(); i.hasNext(); ) {
            FirmwareMgtServiceImpl.getFirmwareMgr().purge((Long) ((DynaBean) i.next()).get("id"));
        }
    }

    private static UserAccountMgrLocal accounts() throws Exception {
        return (UserAccountMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("UserAccountMgrLocal", UserAccountMgrLocalHome.class);
    }

    private static CustomerMgrLocal customers() throws Exception {
        return (CustomerMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("CustomerMgrLocal", CustomerMgrLocalHome.class);
    }
}
