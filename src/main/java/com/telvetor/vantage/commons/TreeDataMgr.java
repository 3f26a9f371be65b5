package com.telvetor.vantage.commons;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.Vector;

/**
 * Writes tree nodes (TreeNodeForm) as the XML the tree page reads:
 * &lt;nodes&gt;&lt;node topoNodeID=".." label=".." nodeType=".." accountID=".." deviceID=".." deviceType=".."/&gt;...&lt;/nodes&gt;
 */
public class TreeDataMgr {
    private static final TreeDataMgr instance = new TreeDataMgr();
    private Vector data = new Vector();

    public static TreeDataMgr getInstance() {
        return instance;
    }

    public void setData(Vector data) {
        this.data = data;
    }

    public void object2Xml(Writer out) throws IOException {
        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<nodes>\n");
        for (Iterator i = data.iterator(); i.hasNext(); ) {
            TreeNodeForm node = (TreeNodeForm) i.next();
            out.write("<node topoNodeID=\"" + escape(node.getTopoNodeID()) + "\" label=\"" + escape(node.getLabel())
                    + "\" nodeType=\"" + escape(node.getNodeType()) + "\" accountID=\"" + escape(node.getAccountID())
                    + "\" deviceID=\"" + escape(node.getDeviceID()) + "\" deviceType=\"" + escape(node.getDeviceType())
                    + "\"/>\n");
        }
        out.write("</nodes>\n");
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
    }
}
