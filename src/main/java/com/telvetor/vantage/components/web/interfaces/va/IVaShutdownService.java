package com.telvetor.vantage.components.web.interfaces.va;

import com.telvetor.vantage.components.web.interfaces.IService;

public interface IVaShutdownService extends IService {

    void vaShutdown() throws Exception;
}
