package com.telvetor.vantage.web.controller.vrpt.TransferDevList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the client of the report server's device-list web service:
 * the report server can't be had, so this records the devices it is told to
 * delete (in deleted) and answers from that.
 */
public class TransferDevListServiceLocator implements TransferDevListService {
    public static final List deleted = new ArrayList();

    public TransferDevList getTransferDevList() {
        return new TransferDevList() {
            public String delDevList(Object[] devices) {
                synchronized (deleted) {
                    deleted.addAll(Arrays.asList(devices));
                }
                return "deleted " + Arrays.asList(devices);
            }
        };
    }
}
