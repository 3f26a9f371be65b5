package com.telvetor.vantage.web.commons.exceptions;

/**
 * Thrown when AccessRequest operations fails
 */
public class AccessHelperException extends Exception
{
  public AccessHelperException()
  {
  }

  public AccessHelperException(String ex)
  {
    super(ex);
  }

}
