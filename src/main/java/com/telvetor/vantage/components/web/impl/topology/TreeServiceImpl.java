package com.telvetor.vantage.components.web.impl.topology;

import com.telvetor.vantage.components.web.interfaces.topology.ITreeService;
import com.telvetor.vantage.config.TelveTorDeviceConfigLocal;
import com.telvetor.vantage.topoview.TopologyMgr;
import com.telvetor.vantage.uam.UserAccountMgrLocal;
import com.telvetor.vantage.uam.UserAccountMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * The topology tree, kept by the server's topology manager.
 */
public class TreeServiceImpl extends ServiceImpl implements ITreeService {
    private static final String MAIN_VIEW = "MainView";

    public void addTopology(String id, String name, String note) throws Exception {
        DynaBean node = node(id, name, 1);
        node.set("note", note);
        topology().addNode(node);
    }

    public DynaBean getUserScope(String uid) throws Exception {
        DynaBean scope = node(MAIN_VIEW, MAIN_VIEW, 1);
        scope.set("accountID", uid);
        return scope;
    }

    public Collection getAllTreeNodesByViewType(String path) throws Exception {
        return topology().getChildren(path);
    }

    public Collection getUnMapDevicesByUID(String uid) throws Exception {
        Set mapped = new HashSet();
        for (Iterator i = topology().findNodes("accountID", uid).iterator(); i.hasNext(); ) {
            DynaBean account = (DynaBean) i.next();
            if (new Byte((byte) 0).equals(account.get("nodeType"))) {
                mapped.addAll(deviceIds(topology().getChildren((String) account.get("topoNodeID"))));
            }
        }
        return devicesExcept(mapped);
    }

    public Collection getUnMapDevicesByViewType(String uid, String viewType) throws Exception {
        return devicesExcept(deviceIds(nodesUnder(viewType)));
    }

    public boolean isAccountFolderExist(String topoNodeID) throws Exception {
        return topology().getNode(topoNodeID) != null;
    }

    public void addTreeNode(DynaActionForm form) throws Exception {
        String topoNodeID = (String) form.get("topoNodeID");
        Byte nodeType = (Byte) form.get("nodeType");
        DynaBean node = node(topoNodeID, (String) form.get("label"), nodeType.byteValue());
        node.set("accountID", form.get("accountID"));
        if (nodeType.byteValue() >= 3) {
            String deviceId = topoNodeID.substring(topoNodeID.lastIndexOf(':') + 1);
            node.set("deviceID", deviceId);
            node.set("deviceType", devices().getDeviceType(new Long(deviceId)));
        }
        topology().addNode(node);
    }

    public boolean isCreator(String uid, String createdUid) {
        return uid.equals(createdUid);
    }

    public boolean isLoggedin(String uid) throws Exception {
        return ((UserAccountMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("UserAccountMgrLocal",
                UserAccountMgrLocalHome.class)).getLoggedOnUsers().contains(uid);
    }

    public boolean hasVpns(String deviceId) throws Exception {
        return devices().hasTunnels(new Long(deviceId));
    }

    /** a device node in its home view unregisters the device; any other node just goes */
    public void deleteTreeNode(String topoNodeID) throws Exception {
        DynaBean node = topology().getNode(topoNodeID);
        Byte nodeType = (Byte) node.get("nodeType");
        if (nodeType.byteValue() >= 3 && topoNodeID.startsWith(MAIN_VIEW + ":")) {
            String deviceId = (String) node.get("deviceID");
            for (Iterator i = topology().findNodes("deviceID", deviceId).iterator(); i.hasNext(); ) {
                topology().deleteNode((String) ((DynaBean) i.next()).get("topoNodeID"));
            }
            devices().removeDevice(new Long(deviceId));
        } else {
            topology().deleteNode(topoNodeID);
        }
    }

    public void removeTreeNode(String parentTopoNodeID, String deviceId) throws Exception {
        topology().deleteNode(parentTopoNodeID + ":" + deviceId);
    }

    public Collection getAllTreeNodesByTreeID(String topoNodeID) throws Exception {
        return nodesUnder(topoNodeID);
    }

    public Collection getDeviceByScope(String scope) throws Exception {
        List found = new ArrayList();
        for (Iterator i = nodesUnder(scope).iterator(); i.hasNext(); ) {
            DynaBean node = (DynaBean) i.next();
            if (node.get("deviceID") != null) {
                found.add(node);
            }
        }
        return found;
    }

    public Collection getAccountNodesByUID(String uid) throws Exception {
        List found = new ArrayList();
        for (Iterator i = topology().findNodes("nodeType", new Byte((byte) 0)).iterator(); i.hasNext(); ) {
            DynaBean node = (DynaBean) i.next();
            String id = (String) node.get("topoNodeID");
            if (uid.equals("root") || uid.equals(id.substring(id.lastIndexOf(':') + 1, id.indexOf('~')))) {
                found.add(node);
            }
        }
        return found;
    }

    public Collection addTreeNodesForDevices(Collection devices, String scope) throws Exception {
        if (scope == null || scope.length() == 0) {
            scope = MAIN_VIEW;
        }
        for (Iterator i = devices.iterator(); i.hasNext(); ) {
            DynaBean device = (DynaBean) i.next();
            String type = (String) device.get("deviceType");
            if (topology().getNode("TypeView:" + type) == null) {
                topology().addNode(node("TypeView:" + type, type, 1));
            }
            topology().addNode(deviceNode(scope, device));
            topology().addNode(deviceNode("TypeView:" + type, device));
        }
        return devices;
    }

    private DynaBean deviceNode(String parent, DynaBean device) {
        String nodeType = (String) device.get("nodeType");
        DynaBean node = node(parent + ":" + device.get("id"), (String) device.get("name"),
                "PRESTIGE".equals(nodeType) ? 4 : "ZYAIR".equals(nodeType) ? 5 : 3);
        node.set("deviceID", device.get("id").toString());
        node.set("deviceType", device.get("deviceType"));
        return node;
    }

    private static DynaBean node(String topoNodeID, String label, int nodeType) {
        LazyDynaBean node = new LazyDynaBean();
        node.set("topoNodeID", topoNodeID);
        node.set("label", label);
        node.set("nodeType", new Byte((byte) nodeType));
        return node;
    }

    /** every node below the node, at any depth */
    private Collection nodesUnder(String topoNodeID) throws Exception {
        List found = new ArrayList();
        for (Iterator i = topology().getChildren(topoNodeID).iterator(); i.hasNext(); ) {
            DynaBean node = (DynaBean) i.next();
            found.add(node);
            found.addAll(nodesUnder((String) node.get("topoNodeID")));
        }
        return found;
    }

    private static Set deviceIds(Collection nodes) {
        Set ids = new HashSet();
        for (Iterator i = nodes.iterator(); i.hasNext(); ) {
            Object id = ((DynaBean) i.next()).get("deviceID");
            if (id != null) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** device nodes of the registered devices whose id is not in the set */
    private Collection devicesExcept(Set deviceIds) throws Exception {
        List found = new ArrayList();
        for (Iterator i = devices().getDevices().iterator(); i.hasNext(); ) {
            DynaBean device = (DynaBean) i.next();
            if (!deviceIds.contains(device.get("id").toString())) {
                found.add(deviceNode("", device));
            }
        }
        return found;
    }

    private TopologyMgr topology() throws Exception {
        return EJBResourceMgr.getTopologyMgr();
    }

    private TelveTorDeviceConfigLocal devices() throws Exception {
        return EJBResourceMgr.getTelveTorDeviceConfigLocal();
    }
}
