package com.telvetor.vantage.components.web.interfaces.device.firmware;

import com.telvetor.vantage.components.web.interfaces.IService;

import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * The firmware upgrade of devices. The getDeviceAndFirmwares... members set
 * the form's upgradeDevices (id, name, deviceType, fwVersion, enableUpgrade,
 * upgradeActive) and firmwareInfos (the firmware records of the model), and
 * return true when both hold some.
 */
public interface IFirmwareUpgradeService extends IService {

    /** ZyWALL, Prestige, ZyAIR */
    Vector getProductLine() throws Exception;

    Vector getZywallModel() throws Exception;

    Vector getAdslModel() throws Exception;

    Vector getZyairModel() throws Exception;

    /** the device and the firmware of its model */
    boolean getDeviceAndFirmwaresByID(DynaActionForm form, long deviceId) throws Exception;

    /** the devices of the type */
    boolean getDeviceAndFirmwaresInTypeView(DynaActionForm form, String admin, String scope, String deviceType) throws Exception;

    /** the devices of the model in the tree folder scope (all when it is empty) */
    boolean getDeviceAndFirmwaresByType(DynaActionForm form, String productLine, String model, String scope) throws Exception;

    /** has the devices ticked (upgradeActive) upgraded with the firmware */
    void UpgradeDeviceWithFW(DynaBean fwInfo, Vector devices, String admin, String description) throws Exception;
}
