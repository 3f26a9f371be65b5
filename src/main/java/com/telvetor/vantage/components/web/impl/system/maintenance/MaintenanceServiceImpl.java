package com.telvetor.vantage.components.web.impl.system.maintenance;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.system.maintenance.IMaintenanceService;
import com.telvetor.vantage.system.SystemInfoMgrException;
import com.telvetor.vantage.system.SystemInfoMgrLocal;
import com.telvetor.vantage.system.SystemInfoMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.commons.EJBResourceMgrException;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Backs the server's data up, restores and deletes backups, through the server.
 */
public class MaintenanceServiceImpl extends ServiceImpl implements IMaintenanceService {

    public void restore(String name) throws WebException {
        try (InputStream in = new FileInputStream(mgr().getBackupFile(name))) {
            resotre(in);
        } catch (IOException e) {
            throw new WebException(60, "file");
        }
    }

    public void resotre(InputStream backup) throws WebException {
        Collection users = mgr().getLoggedOnUsers();
        if (users.size() > 1) {
            WebException e = new WebException("loginedusers");
            e.setExceptionObj(users);
            throw e;
        }
        try {
            mgr().restore(backup);
        } catch (SystemInfoMgrException e) {
            throw new WebException(e.getErrVector());
        }
    }

    public Collection getBackupAll() throws WebException {
        return new Vector(mgr().getBackups());
    }

    public boolean backup(String name, String note, String user) throws WebException {
        try {
            mgr().backup(name, note, user);
        } catch (IOException e) {
            throw new WebException(39, "backup");
        }
        return true;
    }

    public URL getBackupFile(String name) throws WebException {
        try {
            return mgr().getBackupFile(name).toURI().toURL();
        } catch (IOException e) {
            throw new WebException(36, "backup");
        }
    }

    public void delete(Vector names) throws WebException {
        for (Iterator i = names.iterator(); i.hasNext(); ) {
            mgr().deleteBackup((String) i.next());
        }
    }

    private SystemInfoMgrLocal mgr() throws WebException {
        try {
            return (SystemInfoMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("SystemInfoMgrLocal", SystemInfoMgrLocalHome.class);
        } catch (EJBResourceMgrException e) {
            throw new WebException("fail");
        }
    }
}
