package com.telvetor.vantage.commons;

import java.io.Serializable;

/**
 * One error reported by the server: its code and the field it concerns.
 */
public class ErrorInfo implements Serializable {
    private int errCode;
    private String errField;

    public ErrorInfo(int errCode, String errField) {
        this.errCode = errCode;
        this.errField = errField;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrField() {
        return errField;
    }
}
