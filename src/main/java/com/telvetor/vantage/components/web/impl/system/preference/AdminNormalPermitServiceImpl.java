package com.telvetor.vantage.components.web.impl.system.preference;

import static com.telvetor.vantage.components.web.impl.system.admin.AdminServiceImpl.check;
import static com.telvetor.vantage.components.web.impl.system.admin.AdminServiceImpl.getUserAccountMgr;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.system.preference.IAdminNormalPermitService;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.DynaActionForm;

/**
 * The administrator groups and their role flags, kept by the server's user
 * account manager.
 */
public class AdminNormalPermitServiceImpl extends ServiceImpl implements IAdminNormalPermitService {
    Logger log = Logger.getLogger(getClass());

    public void getUserGroups(DynaActionForm form) throws WebException {
        Vector gids = (Vector) form.get("yyAvalibleGids");
        Vector delete = (Vector) form.get("yyDelGidIdxs");
        try {
            for (Iterator i = getUserAccountMgr().getUserGroups().iterator(); i.hasNext(); ) {
                gids.add(((DynaBean) i.next()).get("gid"));
                delete.add(Boolean.FALSE);
            }
        } catch (WebException e) {
            log.error("getUserGroups: the groups could not be read");
            throw e;
        }
    }

    public DynaBean getUserGroupDetail(DynaActionForm form) throws WebException {
        DynaBean group = getUserAccountMgr().getUserGroup((String) form.get("gid"));
        if (group == null) {
            throw new WebException(47, "gid");
        }
        return group;
    }

    public void editUserGroup(DynaActionForm form) throws WebException {
        check(getUserAccountMgr().saveUserGroup(form, false));
    }

    public void addUserGroup(DynaActionForm form) throws WebException {
        check(getUserAccountMgr().saveUserGroup(form, true));
    }

    public void deleteUserGroup(String gid) throws WebException {
        check(getUserAccountMgr().deleteUserGroup(gid));
    }
}
