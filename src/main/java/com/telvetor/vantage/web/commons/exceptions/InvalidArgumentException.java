package com.telvetor.vantage.web.commons.exceptions;

/**
 * Throw when the argument is invalid.
 */
public class InvalidArgumentException extends Exception {
}
