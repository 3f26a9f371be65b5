package com.telvetor.vantage.web.controller.vrpt.TransferDevList;

/**
 * Stand-in for the report server's device-list web service port.
 */
public interface TransferDevList {

    /** deletes the report data of the devices ("00" + hex id); answers what was deleted */
    String delDevList(Object[] devices) throws Exception;
}
