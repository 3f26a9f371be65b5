package com.telvetor.vantage.components.web.interfaces.device.firmware;

import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.struts.action.DynaActionForm;

/**
 * The firmware repository.
 */
public interface IFirmwareMgtService extends IService {

    /** the repository folder, ending with a separator */
    String getFirmwareRepositoryPath() throws Exception;

    /** sets the form's firmwareInfos: the firmware records (id, fwDir, fwAlias, model, version, admin, date, delActive) */
    void getAllFirmwares(DynaActionForm form) throws Exception;

    /** deletes the firmwareInfos ticked (delActive); DeviceConstrainException code 28 for those an upgrade job uses */
    void deleteFirmwares(DynaActionForm form) throws Exception;

    /** registers the firmware unzipped in the repository folder fwDir; DeviceConstrainException code 27 duplicate, 70 invalid */
    void updateFirmwareInfos(String fwDir, String fwAlias, String admin) throws Exception;
}
