/*
 * Checked exception for user-directory failures, with an optional message.
 */
package com.telvetor.vantage.web.db;

public class UserDirectoryException extends Exception {

  public UserDirectoryException(String ex) {
    super(ex);
  }

  public UserDirectoryException() {
    super();
  }

}
