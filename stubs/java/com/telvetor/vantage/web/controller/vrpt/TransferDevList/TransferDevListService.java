package com.telvetor.vantage.web.controller.vrpt.TransferDevList;

/**
 * Stand-in for the report server's device-list web service.
 */
public interface TransferDevListService {

    TransferDevList getTransferDevList() throws Exception;
}
