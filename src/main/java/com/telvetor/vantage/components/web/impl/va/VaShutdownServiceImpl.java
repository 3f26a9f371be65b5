package com.telvetor.vantage.components.web.impl.va;

import com.telvetor.vantage.components.web.interfaces.va.IVaShutdownService;
import com.telvetor.vantage.system.VAMgrLocal;
import com.telvetor.vantage.system.VAMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

/**
 * Shuts the appliance down through the server's VA part.
 */
public class VaShutdownServiceImpl extends ServiceImpl implements IVaShutdownService {

    public void vaShutdown() throws Exception {
        ((VAMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("VAMgrLocal", VAMgrLocalHome.class)).shutdown();
    }
}
