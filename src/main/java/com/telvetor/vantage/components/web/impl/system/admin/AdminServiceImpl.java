package com.telvetor.vantage.components.web.impl.system.admin;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.system.admin.IAdminService;
import com.telvetor.vantage.uam.UserAccountMgrLocal;
import com.telvetor.vantage.uam.UserAccountMgrLocalHome;
import com.telvetor.vantage.uam.UserPassport;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.commons.EJBResourceMgrException;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * The administrator accounts, kept by the server's user account manager.
 */
public class AdminServiceImpl extends ServiceImpl implements IAdminService {

    public DynaBean getUserAccount(DynaActionForm form) throws WebException {
        DynaBean account;
        try {
            account = form.getDynaClass().newInstance();
        } catch (Exception e) {
            throw new WebException("fail");
        }
        account.set("uid", form.get("uid"));
        getUserAccountMgr().getUserAccount(account);
        // every account has a password
        if (account.get("password") == null || "".equals(account.get("password"))) {
            throw new WebException(47, "uid");
        }
        return account;
    }

    public Object getUserPermissions(String admin, Object unused) throws WebException {
        return new Vector(getUserAccountMgr().getUserGroups());
    }

    public String getDefaultValue(String key) throws WebException {
        // the server keeps states and levels under these names
        return key;
    }

    public void deleteUser(Vector accounts) throws WebException {
        for (Iterator i = accounts.iterator(); i.hasNext(); ) {
            check(getUserAccountMgr().deleteUserAccount((String) ((DynaBean) i.next()).get("uid")));
        }
    }

    public void createUser(DynaBean account) throws WebException {
        check(getUserAccountMgr().createUserAccount(account));
    }

    public void editUser(DynaBean account, String admin) throws WebException {
        check(getUserAccountMgr().editUserAccount(account, admin));
    }

    public Boolean checkPermission(String user) throws WebException {
        return Boolean.valueOf(getUserAccountMgr().checkPermission(user, UserPassport.ADMIN_MGMT));
    }

    public Collection getAllAccounts(String user) throws WebException {
        return new Vector(getUserAccountMgr().getUserAccounts());
    }

    /** the server's error, if any, as a WebException */
    public static void check(ErrorInfo error) throws WebException {
        if (error != null) {
            throw new WebException(error.getErrCode(), error.getErrField());
        }
    }

    public static UserAccountMgrLocal getUserAccountMgr() throws WebException {
        try {
            return (UserAccountMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("UserAccountMgrLocal", UserAccountMgrLocalHome.class);
        } catch (EJBResourceMgrException e) {
            throw new WebException("fail");
        }
    }
}
