package com.telvetor.vantage.components.web.interfaces.va;

import com.telvetor.vantage.components.web.interfaces.IService;

public interface IVaResetService extends IService {

    void vaReset() throws Exception;
}
