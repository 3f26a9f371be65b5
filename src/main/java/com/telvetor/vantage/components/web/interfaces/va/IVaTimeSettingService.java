package com.telvetor.vantage.components.web.interfaces.va;

import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.struts.action.DynaActionForm;

public interface IVaTimeSettingService extends IService {

    /** fills year, month, day, hour, min, second with the appliance's date and time */
    void getVATime(DynaActionForm form) throws Exception;

    /**
     * sets the appliance's clock: by hand from year...second when isManual is
     * "true", else from the time server timeServer (WebException when it does not answer)
     */
    void vaTimeSetting(DynaActionForm form) throws Exception;
}
