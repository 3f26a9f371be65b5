package com.telvetor.vantage.components.web.interfaces.system.admin;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;

import java.util.Collection;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

public interface IAdminService extends IService {

    /** the account named by the form's uid, in a bean of the form's class; error 47 when there is none */
    DynaBean getUserAccount(DynaActionForm form) throws WebException;

    /** the groups the admin can give: DynaBeans with gid and the role flags */
    Object getUserPermissions(String admin, Object unused) throws WebException;

    /** the value the server keeps for a state ("logout", "disable") or level ("individual", "global") */
    String getDefaultValue(String key) throws WebException;

    /** deletes the accounts (beans with uid); errors 46 logged on, 47 unknown or root */
    void deleteUser(Vector accounts) throws WebException;

    /** errors 1: uid taken, or password missing or not repeated */
    void createUser(DynaBean account) throws WebException;

    /** a blank password keeps the old one; errors 1, 46 logged on, 47 unknown */
    void editUser(DynaBean account, String admin) throws WebException;

    /** whether the user may manage administrators */
    Boolean checkPermission(String user) throws WebException;

    /** a Vector of the accounts: DynaBeans with uid, name, gid, state, level, email, creator */
    Collection getAllAccounts(String user) throws WebException;
}
