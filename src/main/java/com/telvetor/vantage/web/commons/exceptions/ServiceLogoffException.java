package com.telvetor.vantage.web.commons.exceptions;

/**
 * Thrown when logoff operations fails
 */
public class ServiceLogoffException extends Exception
{
  public ServiceLogoffException(String ex)
  {
    super(ex);
  }
}
