package com.telvetor.vantage.system;

import com.telvetor.vantage.commons.ErrorInfo;

import java.util.Vector;

/**
 * Stand-in for the Vantage server's system information error: the errors
 * (a Vector of ErrorInfo) it reports.
 */
public class SystemInfoMgrException extends Exception {
    private final Vector errVector = new Vector();

    public SystemInfoMgrException(int errCode, String errField) {
        super(errField);
        errVector.add(new ErrorInfo(errCode, errField));
    }

    public Vector getErrVector() {
        return errVector;
    }
}
