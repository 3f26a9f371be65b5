package com.telvetor.vantage.service.firewall;

import java.util.Vector;

/**
 * Stand-in for the exception of the Vantage server's firewall bean: the
 * errors (ErrorInfo) of a refused change.
 */
public class TelveTorFirewallConfigException extends Exception {
    private final Vector errVector;

    public TelveTorFirewallConfigException(Vector errVector) {
        this.errVector = errVector;
    }

    public Vector getErrVector() {
        return errVector;
    }
}
