/*
 * Base service: the constructor runs init and destroy calls logoutAll; both are empty here, and
 * logoutAll is protected.
 */
package com.telvetor.vantage.web.services;

public class ServiceImpl implements com.telvetor.vantage.components.web.interfaces.IService {

    public ServiceImpl(){
        init();
    }

    public void destroy(){
        logoutAll();
    }

    private void init(){
    }

    protected void logoutAll(){
    }

}
