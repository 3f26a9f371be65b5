package com.telvetor.vantage.web.services;

public interface IService {

  /**
   * to make sure the resource is destroyed correctly.
   *
   */
  public void destroy();

}
