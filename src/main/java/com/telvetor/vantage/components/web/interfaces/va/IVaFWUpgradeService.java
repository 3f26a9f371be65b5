package com.telvetor.vantage.components.web.interfaces.va;

import com.telvetor.vantage.components.web.interfaces.IService;

import java.io.InputStream;

public interface IVaFWUpgradeService extends IService {

    /**
     * hands the firmware file to the appliance. WebException: while users
     * other than root are logged on (exceptionObj: their uids), or when the
     * file is no firmware (exceptionObj null)
     */
    void vaFWUpgrade(InputStream in) throws Exception;

    /** installs the firmware handed over; WebException when there is none */
    void vaExecuteUpgrade() throws Exception;
}
