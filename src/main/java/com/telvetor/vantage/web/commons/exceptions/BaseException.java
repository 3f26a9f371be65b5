package com.telvetor.vantage.web.commons.exceptions;

/**
 * Base of the exceptions raised while a user logs on.
 */
public class BaseException extends Exception {
}
