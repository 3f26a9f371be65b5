package com.telvetor.vantage.web.commons.exceptions;

/**
 * Thrown when LogonUser operations fails
 */
public class ServiceLogonException extends Exception
{
  public ServiceLogonException(String ex)
  {
    super(ex);
  }
}
