package com.telvetor.vantage.components.web.interfaces.monitor.firmwarereport;

import com.telvetor.vantage.components.web.interfaces.IService;

import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * The firmware upgrade report.
 */
public interface IFirmwareReportService extends IService {

    /** fwActionInfos: the upgrade jobs (id, fwAlias, model, version, admin, description, date, deviceCount, notified) */
    DynaBean getUpgradeInfos() throws Exception;

    /** fwDetailInfos: the job's devices (jobId, deviceId, deviceName, fromVersion, toVersion, status); allAdminEmail: the admin (uid, email, activeEN) */
    DynaBean getUpgradeDetail(DynaBean upgradeInfo) throws Exception;

    /** mails the report of the job in fwDetailInfos to the admins ticked (activeEN) and, with mailToDevOwnerEn, to the devices' owners */
    void notify(DynaActionForm form) throws Exception;

    /** drops the jobs from the report */
    void purgeReport(Vector upgradeInfos) throws Exception;
}
