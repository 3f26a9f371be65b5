package com.telvetor.vantage.components.web.interfaces.bb;

import com.telvetor.vantage.components.web.interfaces.IService;

import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * The records of the building blocks (BB).
 */
public interface IBBService extends IService {

    /** stores a new BB; BBMgrException code 1 when its owner has one of that name */
    Long createBBInfo(DynaActionForm info) throws Exception;

    void editBBInfo(DynaActionForm info) throws Exception;

    /** the owner's BBs of that name and device type label (and BB type label, if not null) */
    Collection getBBInfoByNameAndTypeAndOwner(String name, String deviceType, String type, String user) throws Exception;

    Collection convertLocalToDynaBean(Collection locals) throws Exception;

    /** deletes the BB and its configuration tabs */
    void deleteBBInfo(Long id) throws Exception;

    /** the record of the BB whose id the form holds */
    DynaBean getBBInfo(DynaActionForm info) throws Exception;
}
