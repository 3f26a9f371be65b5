package com.telvetor.vantage.components.web.interfaces.config.nat;

import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;

import org.apache.commons.beanutils.DynaBean;

public interface IConfigNATService extends IConfigurationService {

    /** a NAT tab of the device (51 type, 52-61 server sets 1-10, 63 address mapping, 65 trigger ports); an empty one if none is kept yet */
    DynaBean getNATConfig(Long deviceId, int tabId) throws Exception;

    /** saves the NAT tab of the device */
    void editNAT(DynaBean tab, Long deviceId, int tabId) throws Exception;

    /** true when the device's address mapping (tab 63) has a rule */
    boolean isFullFeatureExist(Long deviceId) throws Exception;
}
