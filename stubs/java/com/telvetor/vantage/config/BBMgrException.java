package com.telvetor.vantage.config;

import com.telvetor.vantage.commons.ErrorInfo;

import java.util.Vector;

/**
 * Stand-in for the exception of the Vantage server's building-block manager:
 * the errors (ErrorInfo), code 1 for a name already used.
 */
public class BBMgrException extends Exception {
    private final Vector errVector = new Vector();

    public BBMgrException(int errCode, String errField) {
        errVector.add(new ErrorInfo(errCode, errField));
    }

    public Vector getErrVector() {
        return errVector;
    }
}
