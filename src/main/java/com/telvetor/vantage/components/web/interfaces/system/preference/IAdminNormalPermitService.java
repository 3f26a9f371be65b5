package com.telvetor.vantage.components.web.interfaces.system.preference;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.IService;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

public interface IAdminNormalPermitService extends IService {

    /** fills the form's yyAvalibleGids with the gids, and yyDelGidIdxs with a FALSE for each */
    void getUserGroups(DynaActionForm form) throws WebException;

    /** the group named by the form's gid: gid and the role flags */
    DynaBean getUserGroupDetail(DynaActionForm form) throws WebException;

    /** saves the role flags of the form's gid; refused while an account of the group is logged on */
    void editUserGroup(DynaActionForm form) throws WebException;

    /** creates the form's gid with its role flags; refused when the gid is blank or taken */
    void addUserGroup(DynaActionForm form) throws WebException;

    /** refused while accounts are in the group */
    void deleteUserGroup(String gid) throws WebException;
}
