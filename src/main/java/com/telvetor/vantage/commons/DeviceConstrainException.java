package com.telvetor.vantage.commons;

import java.util.Vector;

/**
 * Thrown when a configuration breaks a rule of the device: the errors
 * (ErrorInfo), for example code 4 with the index of the invalid row.
 */
public class DeviceConstrainException extends Exception {
    private final Vector errVector = new Vector();

    public DeviceConstrainException(int errCode, String errField) {
        errVector.add(new ErrorInfo(errCode, errField));
    }

    public Vector getErrVector() {
        return errVector;
    }
}
