package com.telvetor.vantage.web.services;

/**
 * this class is used to implement the DI
 */
public interface IServiceFactory {

  /**
   * destroy the resource
   *
   */
  public void destroy();

  /**
   * create the implemented class for the interface.
   * eg: create(account.class) ->return AccountImpl
   *
   * @param clazz:account.class
   * @return IService : AccountImpl
   */
  public com.telvetor.vantage.components.web.interfaces.IService createService(Class clazz);

}
