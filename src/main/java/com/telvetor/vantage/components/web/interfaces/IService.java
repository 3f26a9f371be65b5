package com.telvetor.vantage.components.web.interfaces;

/**
 * The service type the service factory hands out: the same contract as
 * com.telvetor.vantage.web.services.IService.
 */
public interface IService extends com.telvetor.vantage.web.services.IService {
}
