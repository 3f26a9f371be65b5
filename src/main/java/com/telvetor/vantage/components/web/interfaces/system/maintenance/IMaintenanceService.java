package com.telvetor.vantage.components.web.interfaces.system.maintenance;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;

import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Vector;

/**
 * Backups of the server's data. Errors: 39 backup failed; 60 not a backup; 70 a backup of another
 * version; the exception object set: other users are logged on.
 */
public interface IMaintenanceService extends IService {

    /** restores the server backup of that name */
    void restore(String name) throws WebException;

    /** restores an uploaded backup */
    void resotre(InputStream backup) throws WebException;

    /** the server backups (name, note, user, time) */
    Collection getBackupAll() throws WebException;

    boolean backup(String name, String note, String user) throws WebException;

    URL getBackupFile(String name) throws WebException;

    /** deletes the server backups of those names */
    void delete(Vector names) throws WebException;
}
