package com.telvetor.vantage.web.commons.exceptions;

/**
 * Throw when a user logs in with an invalid username or password.
 */
public class InvalidLoginException extends BaseException {
}
