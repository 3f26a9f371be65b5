/*
 * Menu keeps its categories in an ordered Vector with a name-keyed Hashtable beside it (the master
 * surface); any later category with an already-used name is stored as an alternate in backsurface.
 * Items are addressed by dotted paths such as "category.item.child", where "*" stands for all
 * items at that level. setPermissions uses these paths to add or remove a permission name on
 * items. Named rules run by type: property rules set bean properties, forward rules return an
 * item's forward, execute rules invoke a method by reflection, and swap rules exchange a category
 * with one of its alternates. clone deep-copies the categories but shares the permission and rule
 * tables.
 */
package com.telvetor.vantage.web.commons;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 *Title: Menu
 *Description: One Menu Object Stand For One View penel.
 *
 */
public class Menu implements Cloneable
{
    public static final String objectName = "com.telvetor:vantage.web.commons.Menu_2.0";

    /*************************************************

     The constructor of this class

     *************************************************/

    public Menu()
    {
    }

    /**
     * Both the permission Hashtable and the rule Vector are the same objects as in the source
     * menu, so a change made through either menu shows in both.
     */
    protected Menu(Menu menu)
    {
        //surface and backsurface are not copied, the permissions and rules are shared
        permissions = menu.permissions;

        rules = menu.rules;
    }

    /*************************************************

     The below method are manipilate the
     members of one menu

     *************************************************/

     public void setCategorys(Category category)
     {
         // The first category with a given name goes to the master surface; each later one with
         // the same name becomes the next alternate, in arrival order.
         if(categorysWithKey.containsKey(category.getName()))
         {
             setCategoryToBackSurface(category);
         }
         else
         {
             setCategoryToMasterSurface(category);
         }
     }

     private void setCategoryToMasterSurface(Category category)
     {
         if(categorysWithKey.containsKey(category.getName()))
         {
             // Replacing keeps the old category's position, so display order is not changed by a
             // swap.
             int index = categorys.indexOf(categorysWithKey.get(category.getName()));
             categorys.remove(index);
             categorys.add(index,category);
         }
         else
         {
             categorys.add(category);
         }

         categorysWithKey.put(category.getName(),category);
     }

     public Hashtable getCategorysWithKey()
     {
         return categorysWithKey;
     }

     public Vector getCategorys()
     {
         return categorys;
     }
     
     public void removeCategory(String name){
         // Only the master surface is touched; alternates in backsurface stay registered under the
         // name.
         categorys.remove(categorysWithKey.get(name));
         categorysWithKey.remove(name);
     }
     private Vector categorys = new Vector();
     private Hashtable categorysWithKey = new Hashtable();
     /**
      * Maps a category name to a Category array of alternates; index 0 is the first alternate
      * added.
      */
     private Hashtable backsurface = new Hashtable();
     private Hashtable permissions = new Hashtable();
     private boolean isLimited = false;
     /**
      * Maps a category name to the master category seen at that name's first swap, so a swap value
      * of 0 or less can restore it.
      */
     private Hashtable buffer = new Hashtable();
     /**
      * Rules are scanned in insertion order by executeRuleAsType.
      */
     private Vector rules = new Vector(0);
     private MenuMessageProcessor messageProcessor = null;

     private void setCategoryToBackSurface(Category category)
     {
         if(backsurface.containsKey(category.getName()))
         {
            //TODO:need to  re-write as the list style to surpport more and more substitute
             Category[] cates = (Category[])backsurface.get(category.getName());
             // The array grows by one element and is copied each time an alternate is added.
             Category[] newcates = new Category[cates.length+1];
             for(int i=0; i<cates.length; i++)
             {
                 newcates[i]=cates[i];
             }
             newcates[cates.length] = category;
             backsurface.put(category.getName(),newcates);
         }
         else
         {
             Category[] cates = new Category[1];
             cates[0] = category;
             backsurface.put(category.getName(),cates);
         }
     }

     private Category getCategoryFromBackSurface(String key,int index)
     {
         Category[] cates = (Category[])backsurface.get(key);
         // Returns null when the name has no alternates or the index is past the end.
         if(cates == null || cates.length <= index)
             return null;
         return cates[index];
     }

     protected Hashtable getBacksurface()
     {
        return backsurface;
     }

     public Item getItem(String categoryName,String itemName)
     {
         // The category must exist; otherwise the cast result is null and the lookup throws
         // NullPointerException.
         return (Item)((Category)this.getCategorysWithKey().get(categoryName)).getItemsWithKey().get(itemName);
     }

     /**
      * name[0] is the category, name[1] the item, and each further element a child name, e.g.
      * {"net","ip","dns"} reaches child "dns" of item "ip".
      */
     public Item getItem(String[] name)
     {
         Category cate = (Category)this.getCategorysWithKey().get(name[0]);
         Item item = (Item)cate.getItemsWithKey().get(name[1]);
         for(int i=2;i<name.length;i++)
         {
             item = (Item)item.getHashedItems().get(name[i]);
         }
         return item;
     }

     public Item getItem(StringTokenizer st)
     {
         return getItem(getToken(st));
     }

     protected String[] getToken(StringTokenizer st){

         // countTokens is read before any token is taken, so the array has exactly one slot per
         // token.
         int size = st.countTokens();

         int i=0;

         String[] tokens = new String[size];

         while(st.hasMoreTokens())
         {
             tokens[i] = st.nextToken();
             i++;
         }

         return tokens;
     }

     public Vector getItemAsTokenizer(String[] name)
     {
         return getItemAsTokenizer(name, false);
     }
     /**
      * The path needs at least two elements. "*" in position 1 returns the category's item Vector,
      * and "*" later returns the children of the item reached so far. With ignoreError, a missing
      * category gives an empty Vector; without it, the null category throws NullPointerException.
      */
     public Vector getItemAsTokenizer(String[] name, boolean ignoreError) throws NullPointerException
     {
         Category cate = (Category)this.getCategorysWithKey().get(name[0]);
         Item item;
         Vector v = new Vector(0);
         if(cate == null && ignoreError)
             return v;

         if(name[1].equals("*")){
            return cate.getItems();
         }else{
             item = (Item)cate.getItemsWithKey().get(name[1]);
         }

         for(int i=2;i<name.length;i++)
         {
             try{
                 // Once a step yields null, the next lookup throws NullPointerException; with
                 // ignoreError it is swallowed and item stays null.
                 if(name[i].equals("*"))
                     return item.getItems();
                 else
                     item = (Item)item.getHashedItems().get(name[i]);
             }catch(NullPointerException ne){
                 if(!ignoreError)
                    throw ne;
             }
         }
         // A path that ends on no item yields an empty Vector rather than a null entry.
         if(item != null){
             v.add(item);
         }
         return v;
     }

     /**
      * Include and exclude are comma lists of dotted paths. For example, include "net.*" with
      * exclude "net.ip" gives every item in "net" the permission name and then takes it back from
      * "ip". If both are empty, the permission is only registered.
      */
     public void setPermissions(Permission permission){

         if(permission.getInclude() != null && !permission.getInclude().equals("")){

            StringTokenizer st = new StringTokenizer(permission.getInclude(),",");
             //include the change's affect to Menu
             while(st.hasMoreElements()){
                StringTokenizer item = new StringTokenizer((String)st.nextElement(),".");

                String[] tokens = getToken(item);

                // ignoreError is false here, so a path naming an unknown item throws instead of
                // being skipped.
                Enumeration its = getItemAsTokenizer(tokens).elements();
                while(its.hasMoreElements()){
                    ((Item)its.nextElement()).setPermission(permission.getName());
                }
             }

             //exclude the change's affect to Menu
            if(permission.getExclude() != null && !permission.getExclude().equals("")){
                StringTokenizer st2 = new StringTokenizer(permission.getExclude(),",");
                while(st2.hasMoreElements()){
                    StringTokenizer item = new StringTokenizer((String)st2.nextElement(),".");
                    String[] tokens = getToken(item);
                    Enumeration its = getItemAsTokenizer(tokens).elements();
                    while(its.hasMoreElements()){
                        ((Item)its.nextElement()).removePermission(permission.getName());
                    }
                }
            }

        }else if(permission.getExclude() != null && !permission.getExclude().equals("")){
            //include is null, but exclude isn't null.
            //so we must invoke setPermission to all the Item's first
            //and remove the permission on the Items listed in exclude
            StringTokenizer st = new StringTokenizer(permission.getExclude(),",");
            // Only the top-level items of each category receive the name here; nested children are
            // not visited.
            Enumeration cat = getCategorys().elements();
            while(cat.hasMoreElements()){
                Enumeration items = ((Category)cat.nextElement()).getItems().elements();
                while(items.hasMoreElements()){
                    ((Item)items.nextElement()).setPermission(permission.getName());
                }
            }
            while(st.hasMoreElements()){
                  StringTokenizer item = new StringTokenizer((String)st.nextElement(),".");
                  String[] tokens = getToken(item);
                  Enumeration its = getItemAsTokenizer(tokens).elements();
                  while(its.hasMoreElements()){
                      ((Item)its.nextElement()).removePermission(permission.getName());
                  }
              }
         }

          // Registered by name, so a second permission with the same name replaces the first
          // entry.
          permissions.put(permission.getName(),permission);
     }

     public Hashtable getPermissions(){
         return permissions;
     }

     protected void setLimited(boolean limit){
          isLimited = limit;
     }
     protected boolean getLimited(){
          return isLimited;
     }

    /**
     * Every rule with this name is checked in order. Property and swap rules run and the scan
     * continues; the first matching forward or execute rule returns its result at once. A null
     * type accepts any kind, and unknown types are ignored. The result is null unless a forward or
     * execute rule returned a value.
     */
    public Object executeRuleAsType(String name,String type,Vector param)
    {
         for(int i=0;i<rules.size();i++){
           Rule rule = (Rule)rules.elementAt(i);
           if(rule.getName().equals(name))
           {
                if(rule.getType().equals("property")){
                    if((type == null) || ("property".equals(type))){
                        executePropertyRule(rule,param);
                    }
                }else if(rule.getType().equals("forward")){
                    if((type == null) || ("forward".equals(type))){
                        return executeForwardRule(rule,param);
                    }
                }else if(rule.getType().equals("execute")){
                    if((type == null) || ("execute".equals(type))){
                        return executeExecuteRule(rule,param);
                    }
                }else if(rule.getType().equals("swap")){
                    if((type == null) || ("swap".equals(type))){
                      // Swap rules do not receive the parameters.
                      executeSwapRule(rule,null);
                    }
                }
           }
         }
         return null;
    }

    public Object executeRule(String name,Vector param)
    {
        return executeRuleAsType(name,null,param);
    }

    /**
     * In the first mode, include contains '%' and lists categories as "%name%"; tokens not wrapped
     * in '%' are skipped. Otherwise the paths come from getWholeItemName with errors ignored. Only
     * the three reflection exceptions are caught, so a named category must exist.
     */
    private void executePropertyRule(Rule rule,Vector param)
    {
        String include = rule.getInclude();
        String exclude = rule.getExclude();

         //categories given as %name%
          if((include != null) && (include.indexOf('%') != -1)){
              StringTokenizer st = new StringTokenizer(include,",");
              while(st.hasMoreTokens()){
                String cate = (String)st.nextElement();
                if(cate.startsWith("%") && cate.endsWith("%")){
                    try{
                        Category theCate = (Category)getCategorysWithKey().get(cate.substring(1,cate.length()-1));
                        if(!theCate.getLimited()){
                            // A limited category keeps its value; the property is set through its
                            // bean setter by PropertyUtils.
                            PropertyUtils.setProperty(theCate,rule.getTarget(),rule.getValue());
                        }
                    }catch(IllegalAccessException iae){
                    }catch(NoSuchMethodException nme){
                    }catch(InvocationTargetException ite){
                    }
                }
              }
          }else{
              Vector itemsV = getWholeItemName(include,exclude,true);
              for(int i=0; i<itemsV.size(); i++){
                   String ci = (String)itemsV.elementAt(i);
                   StringTokenizer st = new StringTokenizer(ci,".");
                   String[] tokens = getToken(st);
                   Enumeration e = getItemAsTokenizer(tokens).elements();
                   Item item = (Item)e.nextElement();

                   if(item != null)
                   try{
                        String target = rule.getTarget();
                        String value = rule.getValue();

                        // Child rules can override the value per item. A key that matches param
                        // element 0, ignoring case, selects a "condition" rule whose
                        // comma-separated match list holds item paths. For example, with param
                        // ["mode"] and condition "mode" matching "net.ip,net.dns" with value
                        // "false", those two items get "false" and the rest get the rule's own
                        // value.
                        if(rule.getRules()!=null && rule.getRules().size()>0){
                             Hashtable crules = rule.getRules();
                             Enumeration keys = crules.keys();

                             while(keys.hasMoreElements()){
                                 String key = (String)keys.nextElement();
                                 // With child rules present, param must be non-null and hold a
                                 // String at index 0.
                                 if(key.equalsIgnoreCase((String)param.get(0))){
                                     Rule cond = (Rule)crules.get(key);
                                     if(cond.getType().equals("condition")){
                                          StringTokenizer mt = new StringTokenizer(cond.getMatch(),",");
                                          while(mt.hasMoreElements()){

                                              if(ci.equals((String)mt.nextElement())){
                                                value = cond.getValue();
                                              }
                                          }
                                     }
                                 }
                             }
                        }
                        // Limited items are left as they are; reflection failures while setting
                        // the property are silently ignored.
                        if(!item.getLimited())
                             PropertyUtils.setProperty(item,target,value);

                   }catch(IllegalAccessException iae){
                   }catch(NoSuchMethodException nme){
                   }catch(InvocationTargetException ite){
                   }
              }
          }
    }

    /**
     * When param and child rules are both present, a child key must match param element 0 ignoring
     * case, and its condition match list must contain param element 1; otherwise null is returned.
     * For example, param ["device","X"] with condition "device" matching "X,Y" passes. Without
     * param or child rules, the forward is returned unconditionally.
     */
    private Object executeForwardRule(Rule rule,Vector param){

        if(param != null){
            if(rule.getRules()!=null && rule.getRules().size()>0){
                Hashtable crules = rule.getRules();
                Enumeration keys = crules.keys();
                boolean match = false;

                while(keys.hasMoreElements()){
                    String key = keys.nextElement().toString();
                    if(key.equalsIgnoreCase((String)param.get(0))){
                        Rule crule = (Rule)crules.get(key);
                        if(crule.getType().equals("condition")){
                            StringTokenizer st = new StringTokenizer(crule.getMatch(),",");
                            while(st.hasMoreElements()){
                                String token = (String)st.nextElement();
                                if(((String)param.get(1)).equals(token)){
                                    match = true;
                                    break;
                                }
                            }
                            if(match)break;
                        }
                    }
                }
                if(!match)return null;
            }
        }
        // The target is a dotted item path; the first item it matches supplies the forward, so the
        // path must resolve to at least one item.
        StringTokenizer st = new StringTokenizer(rule.getTarget(),".");
        String[] tokens = getToken(st);
        Enumeration its = getItemAsTokenizer(tokens).elements();
        Item item = (Item) its.nextElement();
        return item.getForward();
    }

    /**
     * The target is a class name loaded with Class.forName and instantiated through its no-arg
     * constructor on every call. param must supply the mapping, form, request and response in that
     * order. getDeclaredMethod finds only methods declared on that class itself, not inherited
     * ones. Any reflection failure, including an exception thrown by the invoked method, makes the
     * result null.
     */
    private Object executeExecuteRule(Rule rule,Vector param)
    {
        try{
            Class ruleClass = Class.forName(rule.getTarget());
            Class classes[] = {  ActionMapping.class,
                                 ActionForm.class,
                                 HttpServletRequest.class,
                                 HttpServletResponse.class};
            Enumeration em = param.elements();
            Object[] params = {em.nextElement(),em.nextElement(),em.nextElement(),em.nextElement()};
            Method method = ruleClass.getDeclaredMethod(rule.getMethod(),classes);
            return method.invoke(ruleClass.newInstance(),params);
        }catch( ClassNotFoundException ce)
        {
            return null;
        }catch( InstantiationException ie)
        {
            return null;
        } catch (IllegalAccessException iae)
        {
            return null;
        } catch (NoSuchMethodException nme)
        {
            return null;
        } catch (InvocationTargetException ite)
        {
            return null;
        }
    }

    /**
     * The target is a category name, and the value picks what goes on the master surface. A value
     * of 0 or less restores the category buffered at the first swap; a value of n installs
     * alternate n-1, so "2" installs backsurface index 1. The value must be numeric and must not
     * exceed the number of alternates.
     */
    private void executeSwapRule(Rule rule,Vector param)
    {
        Hashtable cates = getCategorysWithKey();
        Category cate = (Category)cates.get(rule.getTarget());

        // Only the first swap for a name records the original; later swaps leave the buffer alone,
        // so 0 always returns to it.
        if(!buffer.containsKey(cate.getName()))
        {
            buffer.put(cate.getName(),cate);
        }

        if(Integer.parseInt(rule.getValue()) <= 0)
        {
            setCategoryToMasterSurface((Category)buffer.get(rule.getTarget()));
        }
        else
        {
            Category backcate = getCategoryFromBackSurface(cate.getName(),Integer.parseInt(rule.getValue())-1);
            setCategoryToMasterSurface(backcate);
        }
    }

   /**
    * For each child, all of its descendants' paths are added before the child's own path; the
    * starting item's path is not included.
    */
   private Vector getItemName(Item item){
        Vector v = new Vector(0);
        Enumeration e = item.getItems().elements();

        while(e.hasMoreElements()){
            Item it = (Item)e.nextElement();
            if(it.getItems().size() > 0){
                v.addAll(getItemName(it));
            }
            v.add(it.getPath());
        }
        return v;
    }

    private Vector getWholeItemName(String include, String exclude){
        return getWholeItemName(include, exclude, false);
    }
    /**
     * With include given, the list holds the paths of the matched items minus those matched by
     * exclude. Without include, each childless top-level item is added as "category.item", while
     * an item with children contributes only its descendants' paths, not its own. Vector.remove
     * drops only the first equal path, so a path included twice stays once. Exclusion compares
     * against getPath, so items must carry paths in the same dotted form.
     */
    private Vector getWholeItemName(String include, String exclude, boolean ignoreError){
        //ignoreError: items named in include or exclude that are not defined
        //in this menu are skipped instead of throwing NullPointerException
        Vector vector = new Vector(0);
          if(include != null && !include.equals("")){
              StringTokenizer il = new StringTokenizer(include,",");
              while(il.hasMoreElements()){
                StringTokenizer st = new StringTokenizer((String)il.nextElement(),".");

                String[] tokens = getToken(st);

                Enumeration e = getItemAsTokenizer(tokens, ignoreError).elements();
                while(e.hasMoreElements()){
                    vector.add(((Item)e.nextElement()).getPath());
                }
              }

                //exclude the change's affect to Menu
              if(exclude != null && !exclude.equals("")){
                  StringTokenizer el = new StringTokenizer(exclude,",");
                  while(el.hasMoreElements()){
                      StringTokenizer st = new StringTokenizer((String)el.nextElement(),".");
                      String[] tokens = getToken(st);

                      Enumeration e = getItemAsTokenizer(tokens, ignoreError).elements();
                      while(e.hasMoreElements()){
                          vector.remove(((Item)e.nextElement()).getPath());
                      }
                  }
              }
        }else{
              Enumeration cates = getCategorys().elements();
              while(cates.hasMoreElements()){
                Category cate = (Category)cates.nextElement();
                Enumeration items = cate.getItems().elements();
                Vector v = new Vector(0);
                while(items.hasMoreElements()){
                    Item it = (Item)items.nextElement();
                    if(it.getItems().size() > 0){
                        vector.addAll(getItemName(it));
                    }else{
                        vector.add(cate.getName() + "." + it.getName());
                    }
                }
              }
              if(exclude != null && !exclude.equals("")){
                  StringTokenizer el = new StringTokenizer(exclude,",");
                  while(el.hasMoreElements()){
                      StringTokenizer st = new StringTokenizer((String)el.nextElement(),".");
                      String[] tokens = getToken(st);
                      Enumeration e = getItemAsTokenizer(tokens, ignoreError).elements();

                      while(e.hasMoreElements()){
                          vector.remove(((Item)e.nextElement()).getPath());
                      }
                  }
              }

        }
        return vector;
    }

    public void setRules(Rule rule)
    {
         rules.add(rule);
    }

    public Vector getRules()
    {
         return rules;
    }

    /**
     * Master categories are cloned first, so each cloned alternate passed through setCategorys
     * finds its name already present and lands in backsurface in the same order. The buffer, the
     * message processor and the limited flag are not carried over.
     */
    public Object clone() throws CloneNotSupportedException{
        Menu menu = new Menu(this);
        Enumeration tem = categorys.elements();
        Category cate;
        while(tem.hasMoreElements()){
            cate = (Category)((Category)tem.nextElement()).clone();
            menu.setCategorys(cate);
        }

        Enumeration keys = backsurface.keys();
        while(keys.hasMoreElements()){
            Category[] cates = (Category[])backsurface.get(keys.nextElement());

            for(int i=0;i<cates.length;i++){
               menu.setCategorys((Category)cates[i].clone());
            }
        }
        return menu;
    }
    public void setMessageProcessor(MenuMessageProcessor messageProcessor){
      // The processor gets a back-reference to this menu before it is stored.
      messageProcessor.setManagedMenu(this);
      this.messageProcessor = messageProcessor;
    }
    public MenuMessageProcessor getMessageProcessor(){return messageProcessor;}
}
