package com.telvetor.vantage.components.web.interfaces.bb;

import com.telvetor.vantage.components.web.interfaces.IService;

import java.util.Collection;

/**
 * The lists of a user's building blocks (BB).
 */
public interface IListBBService extends IService {

    /** the user's BBs of the category (0 device, 1 configuration, 2 component) */
    Collection getBBInfoByOwnerAndCategory(String user, byte category) throws Exception;

    /** the user's BBs of that name and device type label (and BB type label, if not null) */
    Collection getBBInfoByNameAndTypeAndOwner(String name, String deviceType, String type, String user) throws Exception;
}
