package com.telvetor.vantage.web.commons.exceptions;

/**
 * Throw when the form field value is invalid.
 */
public class FieldException extends BaseException {
}
