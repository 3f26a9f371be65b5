package com.telvetor.vantage.components.web.interfaces.topology;

import com.telvetor.vantage.components.web.interfaces.IService;

import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * The topology tree. A node's topoNodeID is its parent's topoNodeID, ':' and
 * its own key; the roots are the views (MainView, TypeView, AccountView).
 * Node types: 0 account, 1 folder, 2 account folder, 3 ZyWALL, 4 Prestige, 5 ZyAIR.
 */
public interface ITreeService extends IService {

    void addTopology(String id, String name, String note) throws Exception;

    DynaBean getUserScope(String uid) throws Exception;

    Collection getAllTreeNodesByViewType(String path) throws Exception;

    Collection getUnMapDevicesByUID(String uid) throws Exception;

    Collection getUnMapDevicesByViewType(String uid, String viewType) throws Exception;

    boolean isAccountFolderExist(String topoNodeID) throws Exception;

    void addTreeNode(DynaActionForm form) throws Exception;

    boolean isCreator(String uid, String createdUid) throws Exception;

    boolean isLoggedin(String uid) throws Exception;

    boolean hasVpns(String deviceId) throws Exception;

    void deleteTreeNode(String topoNodeID) throws Exception;

    void removeTreeNode(String parentTopoNodeID, String deviceId) throws Exception;

    Collection getAllTreeNodesByTreeID(String topoNodeID) throws Exception;

    Collection getDeviceByScope(String scope) throws Exception;

    Collection getAccountNodesByUID(String uid) throws Exception;

    /** puts the registered devices in the tree: under the scope folder and under their type; returns them */
    Collection addTreeNodesForDevices(Collection devices, String scope) throws Exception;
}
