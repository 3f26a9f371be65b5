package com.telvetor.vantage.components.web.impl.bb;

import com.telvetor.vantage.components.web.interfaces.bb.IBBService;
import com.telvetor.vantage.config.BBMgrLocal;
import com.telvetor.vantage.config.BBMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * The building-block records, kept by the server's building-block manager.
 */
public class BBServiceImpl extends ServiceImpl implements IBBService {

    public Long createBBInfo(DynaActionForm info) throws Exception {
        return getBBMgr().createBBInfo(info);
    }

    public void editBBInfo(DynaActionForm info) throws Exception {
        getBBMgr().editBBInfo(info);
    }

    public Collection getBBInfoByNameAndTypeAndOwner(String name, String deviceType, String type, String user)
            throws Exception {
        return getBBMgr().getBBInfoByNameAndTypeAndOwner(name, deviceType, type, user);
    }

    public Collection convertLocalToDynaBean(Collection locals) throws Exception {
        return getBBMgr().convertLocalToDynaBean(locals);
    }

    public void deleteBBInfo(Long id) throws Exception {
        getBBMgr().deleteBBInfo(id);
    }

    public DynaBean getBBInfo(DynaActionForm info) throws Exception {
        return getBBMgr().getBBInfo((Long) info.get("id"));
    }

    private BBMgrLocal getBBMgr() throws Exception {
        return (BBMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("BBMgrLocal", BBMgrLocalHome.class);
    }
}
