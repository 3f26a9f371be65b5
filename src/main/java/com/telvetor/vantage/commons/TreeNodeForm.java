package com.telvetor.vantage.commons;

/**
 * One node of the topology tree as the tree page gets it.
 */
public class TreeNodeForm {
    private String topoNodeID;
    private String label;
    private String nodeType;
    private String accountID;
    private String deviceID;
    private String deviceType;

    public String getTopoNodeID() {
        return topoNodeID;
    }

    public void setTopoNodeID(String topoNodeID) {
        this.topoNodeID = topoNodeID;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String toString() {
        return topoNodeID + " (" + label + ")";
    }
}
