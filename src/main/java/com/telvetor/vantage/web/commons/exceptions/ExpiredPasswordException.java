package com.telvetor.vantage.web.commons.exceptions;

/**
 * Thrown when a user logs in with an expired password.
 */
public class ExpiredPasswordException extends BaseException {
}
