package com.telvetor.vantage.components.web.impl.device.firmware;

import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.components.web.interfaces.device.firmware.IFirmwareUpgradeService;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * The firmware upgrade of devices: the registered devices of a model and the
 * firmware of the model in the repository; the upgrade goes to the server's
 * firmware manager.
 */
public class FirmwareUpgradeServiceImpl extends ServiceImpl implements IFirmwareUpgradeService {

    public Vector getProductLine() {
        Vector lines = new Vector();
        lines.add("ZyWALL");
        lines.add("Prestige");
        lines.add("ZyAIR");
        return lines;
    }

    public Vector getZywallModel() {
        return models(true);
    }

    public Vector getAdslModel() {
        return models(false);
    }

    /** no ZyAIR model is known to the server */
    public Vector getZyairModel() {
        return new Vector();
    }

    private static Vector models(boolean zywall) {
        Vector models = new Vector();
        for (short code = 1; code < 256; code++) {
            TelveTorType type = TelveTorType.getTelveTorType(code);
            if (type != null && (zywall ? TelveTorType.isZyWall(code) : TelveTorType.isADSL(code))) {
                models.add(type.getLabel());
            }
        }
        return models;
    }

    public boolean getDeviceAndFirmwaresByID(DynaActionForm form, long deviceId) throws Exception {
        DynaBean device = EJBResourceMgr.getTelveTorDeviceConfigLocal().getDevice(new Long(deviceId));
        List devices = device == null ? Collections.EMPTY_LIST : Collections.singletonList(device);
        return fill(form, device == null ? null : (String) device.get("deviceType"), devices);
    }

    public boolean getDeviceAndFirmwaresInTypeView(DynaActionForm form, String admin, String scope, String deviceType)
            throws Exception {
        return fill(form, deviceType, devices(deviceType, null));
    }

    public boolean getDeviceAndFirmwaresByType(DynaActionForm form, String productLine, String model, String scope)
            throws Exception {
        return fill(form, model, devices(model, scope));
    }

    /** the devices of the model; with a scope other than a type folder, those with a tree node under it */
    private static List devices(String model, String scope) throws Exception {
        List found = new ArrayList();
        for (Iterator i = EJBResourceMgr.getTelveTorDeviceConfigLocal().getDevices().iterator(); i.hasNext(); ) {
            DynaBean device = (DynaBean) i.next();
            if (device.get("deviceType").equals(model) && (scope == null || scope.length() == 0
                    || scope.startsWith("TypeView") || under(scope, device.get("id").toString()))) {
                found.add(device);
            }
        }
        return found;
    }

    private static boolean under(String scope, String deviceId) throws Exception {
        for (Iterator i = EJBResourceMgr.getTopologyMgr().findNodes("deviceID", deviceId).iterator(); i.hasNext(); ) {
            if (((String) ((DynaBean) i.next()).get("topoNodeID")).startsWith(scope + ":")) {
                return true;
            }
        }
        return false;
    }

    private static boolean fill(DynaActionForm form, String model, Collection devices) throws Exception {
        Vector firmwares = new Vector();
        for (Iterator i = FirmwareMgtServiceImpl.getFirmwareMgr().getFirmwares().iterator(); i.hasNext(); ) {
            DynaBean firmware = (DynaBean) i.next();
            if (firmware.get("model").equals(model)) {
                firmwares.add(firmware);
            }
        }
        Vector rows = new Vector();
        for (Iterator i = devices.iterator(); i.hasNext(); ) {
            DynaBean device = (DynaBean) i.next();
            LazyDynaBean row = new LazyDynaBean();
            row.set("id", device.get("id"));
            row.set("name", device.get("name"));
            row.set("deviceType", device.get("deviceType"));
            row.set("fwVersion", device.get("fwVersion") == null ? "" : device.get("fwVersion"));
            row.set("enableUpgrade", Boolean.TRUE);
            row.set("upgradeActive", Boolean.FALSE);
            rows.add(row);
        }
        form.set("firmwareInfos", firmwares);
        form.set("upgradeDevices", rows);
        return !firmwares.isEmpty() && !rows.isEmpty();
    }

    public void UpgradeDeviceWithFW(DynaBean fwInfo, Vector devices, String admin, String description) throws Exception {
        List ids = new ArrayList();
        for (Iterator i = devices.iterator(); i.hasNext(); ) {
            DynaBean device = (DynaBean) i.next();
            if (Boolean.TRUE.equals(device.get("upgradeActive"))) {
                ids.add(device.get("id"));
            }
        }
        if (!ids.isEmpty()) {
            FirmwareMgtServiceImpl.getFirmwareMgr().upgrade((Long) fwInfo.get("id"), ids, admin, description);
        }
    }
}
