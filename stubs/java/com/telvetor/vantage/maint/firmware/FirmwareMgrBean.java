package com.telvetor.vantage.maint.firmware;

import com.telvetor.vantage.commons.DeviceConstrainException;
import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocal;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocalHome;
import com.telvetor.vantage.standin.Table;
import com.telvetor.vantage.standin.VantageServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;
import org.w3c.dom.Element;

/**
 * Stand-in for the Vantage server's firmware manager. The repository is the
 * folder VantageServer.dataDir("firmware") (setting vantage.data.dir); the
 * records are in memory. No device is contacted: an upgrade is recorded on
 * the device record (fwVersion), in the upgrade report and announced on
 * topic/VantageTopic. No mail is sent: a notification is recorded on the job.
 */
public class FirmwareMgrBean implements FirmwareMgrLocal {
    static final FirmwareMgrBean INSTANCE = new FirmwareMgrBean();

    final Table firmwares = new Table();
    final Table jobs = new Table();
    /** a row per upgraded device, with the jobId */
    final Table details = new Table();

    public String getRepositoryPath() {
        return VantageServer.dataDir("firmware").getPath() + File.separator;
    }

    public synchronized Long addFirmware(String fwDir, String alias, String admin) throws DeviceConstrainException {
        if (firmwares.find("fwDir", fwDir) != null) {
            throw new DeviceConstrainException(27, fwDir);
        }
        Element descriptor;
        try {
            descriptor = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(getRepositoryPath() + fwDir, "firmware.xml")).getDocumentElement();
        } catch (Exception e) {
            throw new DeviceConstrainException(70, fwDir);
        }
        String model = descriptor.getAttribute("model");
        TelveTorType type = TelveTorType.getTelveTorType(model);
        if (type == null || type == TelveTorType.NA || descriptor.getAttribute("version").length() == 0) {
            throw new DeviceConstrainException(70, fwDir);
        }
        LazyDynaBean firmware = new LazyDynaBean();
        firmware.set("fwDir", fwDir);
        firmware.set("fwAlias", alias);
        firmware.set("model", model);
        firmware.set("version", descriptor.getAttribute("version"));
        firmware.set("admin", admin);
        firmware.set("date", new Date());
        return firmwares.insert(firmware);
    }

    public Collection getFirmwares() {
        return firmwares.list();
    }

    public synchronized void deleteFirmware(Long id) throws DeviceConstrainException {
        DynaBean firmware = firmwares.get(id);
        if (firmware == null) {
            return;
        }
        if (jobs.find("fwId", id) != null) {
            throw new DeviceConstrainException(28, (String) firmware.get("fwAlias"));
        }
        firmwares.delete(id);
        String fwDir = (String) firmware.get("fwDir");
        delete(new File(getRepositoryPath() + fwDir));
        new File(getRepositoryPath() + fwDir + ".zip").delete();
        new File(getRepositoryPath() + fwDir + ".ZIP").delete();
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        file.delete();
    }

    public synchronized Long upgrade(Long fwId, Collection deviceIds, String admin, String description) {
        DynaBean firmware = firmwares.get(fwId);
        LazyDynaBean job = new LazyDynaBean();
        job.set("fwId", fwId);
        job.set("fwAlias", firmware.get("fwAlias"));
        job.set("model", firmware.get("model"));
        job.set("version", firmware.get("version"));
        job.set("admin", admin);
        job.set("description", description == null ? "" : description);
        job.set("date", new Date());
        job.set("deviceCount", new Integer(deviceIds.size()));
        job.set("notified", "");
        Long jobId = jobs.insert(job);
        TelveTorDeviceConfigLocal config = new TelveTorDeviceConfigLocalHome().create();
        for (Iterator i = deviceIds.iterator(); i.hasNext(); ) {
            Long deviceId = (Long) i.next();
            DynaBean device = config.getDevice(deviceId);
            LazyDynaBean row = new LazyDynaBean();
            row.set("jobId", jobId);
            row.set("deviceId", deviceId);
            row.set("deviceName", device.get("name"));
            row.set("fromVersion", device.get("fwVersion") == null ? "" : device.get("fwVersion"));
            row.set("toVersion", firmware.get("version"));
            row.set("status", "upgraded");
            details.insert(row);
            LazyDynaBean values = new LazyDynaBean();
            values.set("fwVersion", firmware.get("version"));
            config.updateDevice(deviceId, values);
            VantageServer.publish("Device " + device.get("name") + " firmware upgraded to " + firmware.get("fwAlias")
                    + " (" + firmware.get("version") + ")", deviceId);
        }
        return jobId;
    }

    public Collection getUpgradeJobs() {
        return jobs.list();
    }

    public Collection getUpgradeDetail(Long jobId) {
        List rows = new ArrayList();
        for (Iterator i = details.list().iterator(); i.hasNext(); ) {
            DynaBean row = (DynaBean) i.next();
            if (jobId.equals(row.get("jobId"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public synchronized void notify(Long jobId, Collection addresses) {
        LazyDynaBean values = new LazyDynaBean();
        String notified = (String) jobs.get(jobId).get("notified");
        for (Iterator i = addresses.iterator(); i.hasNext(); ) {
            notified += (notified.length() == 0 ? "" : ", ") + i.next();
        }
        values.set("notified", notified);
        jobs.update(jobId, values);
    }

    public synchronized void purge(Long jobId) {
        jobs.delete(jobId);
        for (Iterator i = getUpgradeDetail(jobId).iterator(); i.hasNext(); ) {
            details.delete((Long) ((DynaBean) i.next()).get("id"));
        }
    }
}
