/*
 * Item is one node of a menu tree that holds display and navigation strings, a comma-joined
 * permission list and child items. Children are kept twice, in insertion order in a Vector and by
 * name in a Hashtable, so Menu can walk them in order or look one up by a dotted path. clone
 * rebuilds the node from its string fields and recursively clones every child; path and the
 * limited flag keep their defaults in the copy.
 */
package com.telvetor.vantage.web.commons;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *Title: Item
 *Description:One item Stand For one clickable text in the menu.
 *
 *
 */
public class Item implements Cloneable
{
    private final String FORWARD_SUFF = ".do";

    public Item()
    {
        name = null;
        forward = null;
        target = null;
        label = null;
        status = null;
        permission = null;
    }
   
    /**
     * Used by clone; unlike the no-arg constructor, it also overwrites type, whose default is
     * "item".
     */
    protected Item(String name, String forward, String target, String label, String status, String type, String permission)
    {
        this.name = name;
        this.forward = forward;
        this.target = target;
        this.label = label;
        this.status = status;
        this.type = type;
        this.permission = permission;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    private String name = null;
   

    public void setForward(String forward)
    {
        this.forward = forward;
    }

    public String getForward()
    {
        return forward;
    }

    private String forward = null;


    public void setTarget(String target)
    {
        this.target = target;
    }

    public String getTarget()
    {
        return target;
    }

    private String target = null;


    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }

    private String label = null;


    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getStatus()
    {
        return status;
    }

    private String status = null;

    public void setType(String type)
    {
        this.type = type;
    }

    public String getType()
    {
        return type;
    }

    private String type = "item";

    /**
     * A child with a duplicate name is kept twice in the Vector, but the Hashtable then returns
     * only the later one; a null name makes Hashtable.put throw NullPointerException.
     */
    public void setItems(Item item)
    {
        items.add(item);
        hashedItems.put(item.getName(),item);
    }

    public Vector getItems()
    {
        return items;
    }

    public Hashtable getHashedItems()
    {
        return hashedItems;
    }

    private Vector items = new Vector(0);
    private Hashtable hashedItems = new Hashtable();

      private String permission;
      public void setPermission(String permission){
        // Appends without checking duplicates: null then "admin" gives "admin", then "ops" gives
        // "admin,ops", and "admin" again gives "admin,ops,admin".
        this.permission = (this.permission==null)? permission : this.permission + "," + permission;
      }

      public void removePermission(String permissionName){
        String kept = null;
        // Drops every occurrence of the name, so "admin,ops,admin" minus "admin" leaves "ops"; if
        // nothing is left, permission becomes null.
        for(StringTokenizer st = new StringTokenizer(permission == null ? "" : permission, ","); st.hasMoreTokens();){
          String name = st.nextToken();
          if(!name.equals(permissionName))
            kept = (kept==null)? name : kept + "," + name;
        }
        this.permission = kept;
      }

      public String getPermission(){
        return permission;
      }

    //a limited Item is not modified by the menu rules.
      protected void setLimited(boolean limit){
        isLimited = limit;
      }
      protected boolean getLimited(){
        return isLimited;
      }
      private boolean isLimited = false;

    private String path;

    /**
     * Children are added through setItems, so each clone gets both a fresh Vector and a fresh
     * Hashtable of cloned children.
     */
    public Object clone()throws CloneNotSupportedException{
        Item item =  new Item(name,forward,target,label,status,type,permission);
        if(items.size() > 0){
            Enumeration enu = items.elements();
            while(enu.hasMoreElements()){
                item.setItems( (Item)(((Item)enu.nextElement()).clone()) );
            }
            return  item;
        }
        return item;
    }

    public void setPath(String path){
        this.path = path;
    }
    public String getPath(){
        return this.path;
    }
}
