/*
 * Builds deny lists of menu entries for each node type and applies them to menu instances. Each
 * list holds DynaBeans with a name, a rank and a style. Rank "layer" stands for a whole drop
 * layer, whose entries come from DynaMenuItem's layer table; rank "layerItem" stands for one entry
 * by uid. parseWholeMenu grays out denied entries on a new menu instance and returns its
 * whole-menu bean; isAccessible says whether one entry stays usable for a node type. The lists are
 * filled only in the private constructor, so each getInstance call builds them again.
 */
package com.telvetor.vantage.web.commons;

import com.telvetor.vantage.commons.TelveTorType;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.log4j.Logger;

public class DynaMenuCategory{
    private Logger          log = Logger.getLogger(this.getClass());
    /**
     * Each list stays empty if the constructor fails before reaching it.
     */
    private Collection      root_category = new Vector(0);
    private Collection      admin_category = new Vector(0);
    private Collection      zywall_category = new Vector(0);
    private Collection      zywall70_category = new Vector(0);
    private Collection      zywall2_category = new Vector(0);
    private Collection      prestige_category = new Vector(0);
    private Collection      groupfolder_category = new Vector(0);
    /**
     * Created at class load; getInstance does not use it and builds its own instance.
     */
    public static DynaMenuCategory category = new DynaMenuCategory();
    /**
     * Every bean gets the style "GRAY". If building a bean throws, the exception is only logged,
     * and every list filled after that point stays empty.
     */
    private DynaMenuCategory() {
        try{
            DynaBean adminCate1 = setItemData("DeviceDropLayer","layer");
            DynaBean adminCate2 = setItemData("BBDropLayer","layer");
            DynaBean adminCate3 = setItemData("ConfigDropLayer","layer");
            DynaBean adminCate4 = setItemData("MonitorDropLayer","layer");
            admin_category.add(adminCate1);
            admin_category.add(adminCate2);
            admin_category.add(adminCate3);
            admin_category.add(adminCate4);

            DynaBean zywallCate1 = setItemData("DEVICE.REGISTRATION");
            DynaBean zywallCate2 = setItemData("CONFIGURATION.DMZ");
            DynaBean zywallCate3 = setItemData("CONFIGURATION.ADSLMONITOR");
            zywall_category.add(zywallCate1);
            zywall_category.add(zywallCate2);
            zywall_category.add(zywallCate3);

            DynaBean zywall2Cate1 = setItemData("DEVICE.REGISTRATION");
            DynaBean zywall2Cate2 = setItemData("CONFIGURATION.WLAN");
            DynaBean zywall2Cate3 = setItemData("CONFIGURATION.DMZ");
            DynaBean zywall2Cate4 = setItemData("CONFIGURATION.ADSLMONITOR");
            zywall2_category.add(zywall2Cate1);
            zywall2_category.add(zywall2Cate2);
            zywall2_category.add(zywall2Cate3);
            zywall2_category.add(zywall2Cate4);

            DynaBean zywall70Cate1 = setItemData("DEVICE.REGISTRATION");
            DynaBean zywall70Cate2 = setItemData("CONFIGURATION.ADSLMONITOR");
            zywall70_category.add(zywall70Cate1);
            zywall70_category.add(zywall70Cate2);
            
            DynaBean prestigeCate1 = setItemData("DEVICE.REGISTRATION");
            DynaBean prestigeCate4 = setItemData("CONFIGURATION.STATICROUTE");
            prestige_category.add(prestigeCate1);
            prestige_category.add(prestigeCate4);

            DynaBean groupCate1 = setItemData("ConfigDropLayer","layer");
            DynaBean groupCate2 = setItemData("DEVICE.SYNC");
            DynaBean groupCate3 = setItemData("DEVICE.ROM");
            groupfolder_category.add(groupCate1);
            groupfolder_category.add(groupCate2);
            groupfolder_category.add(groupCate3);

            DynaBean rootCate1 = setItemData("SYSTEM.VUPGRD");
            DynaBean rootCate2 = setItemData("SYSTEM.PREFERENCE");
            DynaBean rootCate3 = setItemData("SYSTEM.MAINT");
            DynaBean rootCate4 = setItemData("SYSTEM.LICENSE");
            DynaBean rootCate5 = setItemData("SYSTEM.CERT");
            root_category.add(rootCate1);
            root_category.add(rootCate2);
            root_category.add(rootCate3);
            root_category.add(rootCate4);
            root_category.add(rootCate5);
        }catch(Exception e) {
          log.debug(e);
        }


    }

    /**
     * Returns the whole-menu bean for the given node, device, view and user, building a new
     * category instance each time.
     */
    public static DynaBean getInstance(String deviceType, String nodeType, String viewType, String uid) {
        Logger.getLogger(DynaMenuCategory.class).debug("nt:"+nodeType);
        Logger.getLogger(DynaMenuCategory.class).debug("vt:"+viewType);
        Logger.getLogger(DynaMenuCategory.class).debug("uid:"+uid);
        DynaMenuCategory dmc = new DynaMenuCategory();
        return dmc.parseWholeMenu( deviceType, nodeType, viewType, uid);
    }

    /**
     * Node types other than the four handled here return false. For a ZYWALL node, the device-type
     * label picks one of three lists, and an unmatched type uses the general list. An entry is
     * accessible when it is not in the expanded deny list; for example, "CONFIGURATION.DMZ" is in
     * the general list, so for such a node the result is false. deviceType is read only for ZYWALL
     * nodes.
     */
    public boolean isAccessible(String nodeType, String item, String deviceType) {
        log.debug("isAccessible nodeType="+nodeType+",item="+item+",deviceType="+deviceType);
        if(nodeType.equals("ADMIN")) {
           return !(getAccessibleDeny(admin_category).contains(item));
        } else if(nodeType.equals("GROUPFOLDER")) {
           return !(getAccessibleDeny(groupfolder_category).contains(item));
        } else if(nodeType.equals("ZYWALL")) {
           if(deviceType.equals(TelveTorType.ZYWALL70.getLabel()))
               return !(getAccessibleDeny(zywall70_category).contains(item));
           else if(deviceType.equals(TelveTorType.ZYWALL2.getLabel()))
               return !(getAccessibleDeny(zywall2_category).contains(item));
           else
               return !(getAccessibleDeny(zywall_category).contains(item));
        } else if(nodeType.equals("PRESTIGE")) {
           return !(getAccessibleDeny(prestige_category).contains(item));
        } else {
          return false;
        }
    }
    /**
     * A layer bean restyles its whole layer and a layerItem bean restyles one entry; beans with
     * any other rank are ignored.
     */
    public void setDeniable(DynaMenuItem dmi, Collection category) {
        Iterator i = category.iterator();
        while( i.hasNext() ) {
          DynaBean db = (DynaBean) i.next();
          String rank = (String) db.get("rank");
          String name = (String) db.get("name");
          String style = (String) db.get("style");
          if (rank.equals("layer")) dmi.setStyleByLayer(name,style);
          if (rank.equals("layerItem")) dmi.setStyleByUid(name,style);
        }
    }
    /**
     * Expands a list into entry names: a layerItem adds its own name, and a layer adds every key
     * of that layer's Hashtable from DynaMenuItem. Names can repeat when a layer and an item
     * overlap, which does not matter because callers only test whether a name is contained.
     */
    public Collection getAccessibleDeny(Collection category) {
        Iterator i = category.iterator();
        Collection c=new Vector(0);
        log.debug("Accessible deny:");
        while( i.hasNext() ) {
          DynaBean db = (DynaBean) i.next();
          String rank = (String) db.get("rank");
          String name = (String) db.get("name");
          if (rank.equals("layerItem")) {
            c.add(db.get("name"));
          }
          else if (rank.equals("layer")) {
            Hashtable map = DynaMenuItem.getLayerInstanceByName(name);
            Enumeration keys = map.keys();
            while (keys.hasMoreElements()) {
                String tmpName = (String)  keys.nextElement();
                c.add(tmpName);
            }
          }
        }
        return c;
    }
    public void getAccessibleAllow(Collection category) {

    }

    /**
     * Each call defines a dyna class with three String properties and returns a new bean of it.
     */
    public static DynaBean getCategoryItem() throws Exception{
      DynaProperty[] dynaProps = {
        new DynaProperty("name", Class.forName("java.lang.String")),
        new DynaProperty("rank", Class.forName("java.lang.String")),
        new DynaProperty("style", Class.forName("java.lang.String")),
      };
      BasicDynaClass dynaClass = new BasicDynaClass("categoryItem", Class.forName("org.apache.commons.beanutils.BasicDynaBean"), dynaProps);
      return dynaClass.newInstance();
    }
    public DynaBean setItemData(String name, String rank, String style) throws Exception {
      DynaBean db = getCategoryItem();
      db.set("name", name);
      db.set("rank", rank);
      db.set("style", style);
      return db;
    }
    /**
     * The shorter forms set the style to "GRAY", and the one-argument form also sets the rank to
     * "layerItem".
     */
    public DynaBean setItemData(String name, String rank) throws Exception {
      return  setItemData(name,rank,"GRAY");
    }
    public DynaBean setItemData(String name) throws Exception {
      return  setItemData(name,"layerItem","GRAY");
    }
    /**
     * Node-type lists are applied first; a null deviceType falls to the general list. Any view
     * other than MainView grays DEVICE.REGISTRATION, and AccountView and CustomizeView also gray
     * DEVICE.FMUPGD. Any user other than "root" also has the system entries grayed. viewType and
     * user must not be null.
     */
    public DynaBean parseWholeMenu(String deviceType, String nodeType, String viewType, String user) {
        DynaBean whole;
        log.debug("nodeType:"+nodeType);
        log.debug("viewType:"+viewType);
        DynaMenuItem dmi = DynaMenuItem.newMenuInstance();
        whole = dmi.wholeMenu;
        if(nodeType.equals("ADMIN")) {
           setDeniable(dmi,admin_category);
        } else if(nodeType.equals("ZYWALL")) {
           if(deviceType!=null && deviceType.equals(TelveTorType.ZYWALL70.getLabel())) {
             
             setDeniable(dmi,zywall70_category);
           }
           else if(deviceType!=null && deviceType.equals(TelveTorType.ZYWALL2.getLabel())) {             
             setDeniable(dmi,zywall2_category);
           }
           else
             setDeniable(dmi,zywall_category);
        } else if(nodeType.equals("PRESTIGE")) {
           setDeniable(dmi,prestige_category);
        } else if(nodeType.equals("GROUPFOLDER")) {
           setDeniable(dmi,groupfolder_category);
        }
        
        log.debug("***After parse***");
        if(!viewType.equals("MainView")) {
            if(viewType.equals("TypeView")) {
                dmi.setStyleByUid("DEVICE.REGISTRATION","GRAY");
            }
            else     if(viewType.equals("AccountView")){
                dmi.setStyleByUid("DEVICE.REGISTRATION","GRAY");
                dmi.setStyleByUid("DEVICE.FMUPGD","GRAY");
            }
            else if(viewType.equals("CustomizeView")){
                dmi.setStyleByUid("DEVICE.REGISTRATION","GRAY");
                dmi.setStyleByUid("DEVICE.FMUPGD","GRAY");
            }
            else {
                dmi.setStyleByUid("DEVICE.REGISTRATION","GRAY");
            }
        }
        log.debug("check the login uid category :"+user);
        if(!user.equals("root") ) {
            setDeniable(dmi,root_category);
        }
        return whole;
    }
    /**
     * Only constructs an instance, so any error while building beans shows up only in the debug
     * log.
     */
    public static void main(String[] args) throws Exception {
        new DynaMenuCategory();
        
    }
}
