package com.telvetor.vantage.maint.firmware;

import com.telvetor.vantage.commons.DeviceConstrainException;

import java.util.Collection;

/**
 * Stand-in for the local interface of the Vantage server's firmware manager:
 * the firmware repository, the device upgrades and their report.
 */
public interface FirmwareMgrLocal {

    /** the repository folder the devices fetch firmware from, ending with a separator */
    String getRepositoryPath();

    /**
     * registers the firmware unzipped in the repository folder fwDir, whose
     * firmware.xml is &lt;firmware model="ZyWALL70" version="4.01"/&gt;; code 27
     * when fwDir is registered already, 70 when there is no such valid file
     */
    Long addFirmware(String fwDir, String alias, String admin) throws DeviceConstrainException;

    /** the firmware records: id, fwDir, fwAlias, model, version, admin, date */
    Collection getFirmwares();

    /** removes the firmware and its files; code 28 when a job of the upgrade report uses it */
    void deleteFirmware(Long id) throws DeviceConstrainException;

    /**
     * has the devices upgraded with the firmware: records an upgrade job (id,
     * fwId, fwAlias, model, version, admin, description, date, deviceCount,
     * notified) with a row per device; returns the job's id
     */
    Long upgrade(Long fwId, Collection deviceIds, String admin, String description);

    Collection getUpgradeJobs();

    /** the devices of the job: deviceId, deviceName, fromVersion, toVersion, status */
    Collection getUpgradeDetail(Long jobId);

    /** records that the job's report was mailed to the addresses */
    void notify(Long jobId, Collection addresses);

    /** drops the job from the report */
    void purge(Long jobId);
}
