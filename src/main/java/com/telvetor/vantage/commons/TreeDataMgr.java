package com.telvetor.vantage.commons;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * Writes tree nodes (TreeNodeForm) as the XML the tree page reads:
 * &lt;nodes&gt;&lt;node topoNodeID=".." label=".." nodeType=".." accountID=".." deviceID=".." deviceType=".."/&gt;...&lt;/nodes&gt;,
 * and the VPN monitor's tunnels and icons (DynaBeans) as &lt;tunnels&gt;&lt;tunnel id=".." .../&gt;...&lt;/tunnels&gt;
 * and &lt;icons&gt;&lt;icon id=".." .../&gt;...&lt;/icons&gt;, an attribute per property.
 */
public class TreeDataMgr {
    private Vector data = new Vector();

    /** a writer of its own for each answer: the nodes set are those of one request */
    public static TreeDataMgr getInstance() {
        return new TreeDataMgr();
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

    public void tunnel2Xml(Collection tunnels, Writer out) throws IOException {
        beans2Xml("tunnels", "tunnel", tunnels, out);
    }

    public void topoIcon2Xml(Collection icons, Writer out) throws IOException {
        beans2Xml("icons", "icon", icons, out);
    }

    private static void beans2Xml(String list, String tag, Collection beans, Writer out) throws IOException {
        out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + list + ">\n");
        for (Iterator i = beans.iterator(); i.hasNext(); ) {
            DynaBean bean = (DynaBean) i.next();
            DynaProperty[] props = bean.getDynaClass().getDynaProperties();
            out.write("<" + tag);
            for (int p = 0; p < props.length; p++) {
                Object value = bean.get(props[p].getName());
                out.write(" " + props[p].getName() + "=\"" + escape(value == null ? null : value.toString()) + "\"");
            }
            out.write("/>\n");
        }
        out.write("</" + list + ">\n");
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
    }
}
