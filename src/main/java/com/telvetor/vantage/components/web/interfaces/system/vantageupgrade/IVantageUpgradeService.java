package com.telvetor.vantage.components.web.interfaces.system.vantageupgrade;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;

import java.io.InputStream;
import java.util.Collection;

public interface IVantageUpgradeService extends IService {

    String getVantageVersion() throws Exception;

    /** the administrators logged on but root: a Vector of beans with their name */
    Collection getLoginedUser() throws Exception;

    void logoutAdmin(String user) throws Exception;

    /** hands the patch (a zip) to the server, which keeps it; nothing is restarted */
    void doVantageUpgrade(InputStream patch) throws WebException;

    /** when the last patch was taken, 0 if none */
    long getLastUpgradeTime() throws Exception;
}
