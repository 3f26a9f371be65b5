package com.telvetor.vantage.system.ssl;

/**
 * Stand-in for the Vantage server's keystore error.
 */
public class KeystoreMgrException extends Exception {
    public KeystoreMgrException(String message, Throwable cause) {
        super(message, cause);
    }
}
