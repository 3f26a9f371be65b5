package com.telvetor.vantage.components.web.commons;

import com.telvetor.vantage.commons.ErrorInfo;

import java.util.Vector;

/**
 * Thrown by the web services: an information string, the server's errors
 * (a Vector of ErrorInfo) and an optional object describing the failure.
 */
public class WebException extends Exception {
    private String exceptionInfo;
    private Vector exceptionVector = new Vector();
    private Object exceptionObj;

    public WebException(String exceptionInfo) {
        super(exceptionInfo);
        this.exceptionInfo = exceptionInfo;
    }

    public WebException(Vector exceptionVector) {
        this.exceptionVector = exceptionVector;
    }

    public WebException(int errCode, String errField) {
        exceptionVector.add(new ErrorInfo(errCode, errField));
    }

    public String getExceptionInfo() {
        return exceptionInfo;
    }

    public Vector getExceptionVector() {
        return exceptionVector;
    }

    public Object getExceptionObj() {
        return exceptionObj;
    }

    public void setExceptionObj(Object exceptionObj) {
        this.exceptionObj = exceptionObj;
    }
}
