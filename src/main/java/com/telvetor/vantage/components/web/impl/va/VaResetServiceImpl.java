package com.telvetor.vantage.components.web.impl.va;

import com.telvetor.vantage.components.web.interfaces.va.IVaResetService;
import com.telvetor.vantage.system.VAMgrLocal;
import com.telvetor.vantage.system.VAMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

/**
 * Resets the appliance through the server's VA part.
 */
public class VaResetServiceImpl extends ServiceImpl implements IVaResetService {

    public void vaReset() throws Exception {
        ((VAMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("VAMgrLocal", VAMgrLocalHome.class)).reset();
    }
}
