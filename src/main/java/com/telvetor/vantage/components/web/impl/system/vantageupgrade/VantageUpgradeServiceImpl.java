package com.telvetor.vantage.components.web.impl.system.vantageupgrade;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.system.vantageupgrade.IVantageUpgradeService;
import com.telvetor.vantage.system.SystemInfoMgrException;
import com.telvetor.vantage.system.SystemInfoMgrLocal;
import com.telvetor.vantage.system.SystemInfoMgrLocalHome;
import com.telvetor.vantage.uam.UserAccountMgrLocal;
import com.telvetor.vantage.uam.UserAccountMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;

/**
 * Upgrades the Vantage server with a patch, through the server.
 */
public class VantageUpgradeServiceImpl extends ServiceImpl implements IVantageUpgradeService {

    public String getVantageVersion() throws Exception {
        return mgr().getVantageVersion()[0];
    }

    public Collection getLoginedUser() throws Exception {
        Vector admins = new Vector();
        for (Iterator i = mgr().getLoggedOnUsers().iterator(); i.hasNext(); ) {
            String name = (String) i.next();
            if (!name.equals("root")) {
                DynaBean admin = new LazyDynaBean();
                admin.set("name", name);
                admins.add(admin);
            }
        }
        return admins;
    }

    public void logoutAdmin(String user) throws Exception {
        ((UserAccountMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("UserAccountMgrLocal", UserAccountMgrLocalHome.class)).logout(user);
    }

    public void doVantageUpgrade(InputStream patch) throws WebException {
        try {
            mgr().upgrade(patch);
        } catch (SystemInfoMgrException e) {
            throw new WebException(e.getErrVector());
        } catch (Exception e) {
            throw new WebException("upgradefail");
        }
    }

    public long getLastUpgradeTime() throws Exception {
        return mgr().getLastUpgradeTime();
    }

    private SystemInfoMgrLocal mgr() throws Exception {
        return (SystemInfoMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("SystemInfoMgrLocal", SystemInfoMgrLocalHome.class);
    }
}
