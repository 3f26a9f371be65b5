package com.telvetor.vantage.web.commons.exceptions;

/**
 * Throw when a user logs in and they are not authorized to access the system.
 */
public class AccountLockedException extends BaseException {
}
