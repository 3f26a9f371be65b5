package com.telvetor.vantage.components.web.interfaces.config.staticroute;

import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;

import org.apache.commons.beanutils.DynaBean;

/**
 * The static route table of a device or a BB (tab 120): staticRoute, a Vector
 * of routes (routeName, destIP, subnetMask, gatewayIP, active), and defaultIdx,
 * the index of the default route (-1: none). Saving it to a device gives
 * WebException code 68 when an active route's gateway is not valid for it.
 */
public interface IStaticRouteService extends IConfigurationService {

    /** true when the gateway is on a network of one of the device's interfaces (LAN, WAN, bridge) */
    boolean checkGatewayIP(Long deviceId, String gatewayIP) throws Exception;

    /** true when the BB's routes can go to the device: every active route's gateway is valid for it */
    boolean reloadStaticRouteBB(Long deviceId, DynaBean bbTab) throws Exception;
}
