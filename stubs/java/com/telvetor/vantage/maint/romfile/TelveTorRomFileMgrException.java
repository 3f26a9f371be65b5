package com.telvetor.vantage.maint.romfile;

/**
 * Stand-in for the Vantage server's ROM-file manager exception.
 */
public class TelveTorRomFileMgrException extends Exception {
}
