package com.telvetor.vantage.components.web.impl.bb;

import com.telvetor.vantage.components.web.interfaces.bb.IListBBService;
import com.telvetor.vantage.config.BBMgrLocal;
import com.telvetor.vantage.config.BBMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.util.Collection;

/**
 * The lists of building blocks, read from the server's building-block manager.
 */
public class ListBBServiceImpl extends ServiceImpl implements IListBBService {

    public Collection getBBInfoByOwnerAndCategory(String user, byte category) throws Exception {
        BBMgrLocal mgr = getBBMgr();
        return mgr.convertLocalToDynaBean(mgr.getBBInfoByOwnerAndCategory(user, category));
    }

    public Collection getBBInfoByNameAndTypeAndOwner(String name, String deviceType, String type, String user)
            throws Exception {
        return getBBMgr().getBBInfoByNameAndTypeAndOwner(name, deviceType, type, user);
    }

    private BBMgrLocal getBBMgr() throws Exception {
        return (BBMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("BBMgrLocal", BBMgrLocalHome.class);
    }
}
