package com.telvetor.vantage.components.web.interfaces.config.overall;

import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.struts.action.DynaActionForm;

public interface IOverallService extends IService {

    /** applies the device BB to the device: its configuration takes all the BB's tabs */
    void copyDevice(Long deviceId, Long bbId, boolean whole, DynaActionForm form) throws Exception;

    /** saves the whole configuration of the device in the device BB */
    void copyDevice(Long bbId, Long deviceId, boolean whole) throws Exception;
}
