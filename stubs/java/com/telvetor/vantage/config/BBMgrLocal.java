package com.telvetor.vantage.config;

import com.telvetor.vantage.commons.TelveTorType;

import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;

/**
 * Stand-in for the local interface of the Vantage server's building-block
 * (BB) manager. A BB record: id, name, uid (owner), category (Byte: 0 device,
 * 1 configuration, 2 component), type (BBType), deviceType (TelveTorType),
 * level (BBLevel), note; each BB keeps configuration tabs like a device.
 */
public interface BBMgrLocal {

    /** stores a new BB; code 1 when its owner has a BB of that name in the category */
    Long createBBInfo(DynaBean info) throws BBMgrException;

    void editBBInfo(DynaBean info) throws BBMgrException;

    void deleteBBInfo(Long id);

    DynaBean getBBInfo(Long id);

    Collection getBBInfoByOwnerAndCategory(String uid, byte category);

    /** the owner's BBs of the type label (for any device type when deviceType is null) */
    Collection getBBInfoByOwnerAndType(String uid, TelveTorType deviceType, String typeLabel);

    /** the owner's BBs of that name and device type label (any BB type when typeLabel is null) */
    Collection getBBInfoByNameAndTypeAndOwner(String name, String deviceTypeLabel, String typeLabel, String uid);

    /** the records as DynaBeans */
    Collection convertLocalToDynaBean(Collection locals);

    /** a configuration tab of the BB, or null when it holds no data yet */
    DynaBean getBBDynaBean(Long bbId, int tabId);

    void setBBDynaBean(Long bbId, int tabId, DynaBean tab);
}
