package com.telvetor.vantage.components.web.interfaces.security;

import com.telvetor.vantage.web.commons.exceptions.BaseException;

/**
 * Thrown when the password given does not match the account.
 */
public class AuthenticationException extends BaseException {
}
