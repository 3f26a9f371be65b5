package com.telvetor.vantage.components.web.impl.va;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.va.IVaFWUpgradeService;
import com.telvetor.vantage.system.VAMgrLocal;
import com.telvetor.vantage.system.VAMgrLocalHome;
import com.telvetor.vantage.uam.UserAccountMgrLocal;
import com.telvetor.vantage.uam.UserAccountMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

/**
 * Upgrades the appliance's firmware through the server's VA part.
 */
public class VaFWUpgradeServiceImpl extends ServiceImpl implements IVaFWUpgradeService {

    public void vaFWUpgrade(InputStream in) throws Exception {
        Set others = ((UserAccountMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("UserAccountMgrLocal",
                UserAccountMgrLocalHome.class)).getLoggedOnUsers();
        others.remove("root");
        if (!others.isEmpty()) {
            WebException we = new WebException("loginedusers");
            we.setExceptionObj(others);
            throw we;
        }
        String version;
        try {
            version = getVAMgr().loadFirmware(in);
        } catch (IOException e) {
            version = null;
        }
        if (version == null) {
            throw new WebException("firmware");
        }
    }

    public void vaExecuteUpgrade() throws Exception {
        if (!getVAMgr().upgrade()) {
            throw new WebException("firmware");
        }
    }

    private VAMgrLocal getVAMgr() throws Exception {
        return (VAMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("VAMgrLocal", VAMgrLocalHome.class);
    }
}
