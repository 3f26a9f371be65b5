/*
 * Loads a menu definition from XML with Commons Digester into a template Menu, then builds
 * per-user copies filtered by a permission table. parseConfig maps category, item (three levels
 * deep), permission and rule (two levels deep) elements onto objects and passes them to their
 * parents' set methods. loadConfig opens the file either from the filesystem or from the servlet
 * context. newMenuInstance copies the template's categories with only the permitted items, adds
 * the rules and backsurface categories, and attaches a MenuMessageProcessor with a root or normal
 * selector. Every processor comes from this manager's single MessageMgr.
 */
package com.telvetor.vantage.web.commons;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.apache.commons.digester.Digester;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.config.ModuleConfig;
import org.xml.sax.SAXException;

public class MenuMgr {
	private Menu menu = null;
	/**
	 * Shared by every processor made in composeMessageProcessor, so they all use its cached topic
	 * connection and default topic session.
	 */
	private MessageMgr messageMgr = new MessageMgr();
		
 	/** uses the default config path: /WEB-INF/menu-config.xml */
	public MenuMgr(){
		// With no servlet, loadConfig treats "/WEB-INF/menu-config.xml" as a plain filesystem
		// path.
		parseConfig(null, null);
	}

	/** xml config file path */
	public MenuMgr(String config){
		parseConfig(config, null);
	}
	
	/**
	 * With a servlet, the config path is resolved through the servlet context instead of the
	 * filesystem.
	 */
	public MenuMgr(String config, ActionServlet servlet, ModuleConfig mc){
		parseConfig(config, servlet);
	}

	/**
	 * using Digester tool parsing menu-config.xml 
	 * @param configPath
	 * @param servlet
	 */
	public void parseConfig(String configPath, ActionServlet servlet){
		Digester digester = new Digester();
        digester.setDebug(1);
        digester.setClassLoader(this.getClass().getClassLoader());
        // map the public DTD id to the DTD bundled on the classpath
        URL url = this.getClass().getResource("/com/telvetor/vantage/web/commons/menu-config_2_0.dtd");
        // Registering the public id makes the parser read the DTD from the bundled resource. If
        // that resource is absent, url is null and this line throws NullPointerException before
        // any parsing.
        digester.register("-//TelveTor co.,ltd//menu configuration file 2.0//EN",url.toString());

        // root object of the parsed menu
        digester.push(new Menu());
		// The Menu pushed above stays at the bottom of the stack and is what parse returns. Each
		// category element becomes a Category with its attributes set as properties, and is passed
		// to Menu.setCategorys when the element closes.
		digester.addObjectCreate("menu/category",
				(categoryClass == null) ? (categoryClass = classForName("com.telvetor.vantage.web.commons.Category")) : categoryClass);
		// set the element's attributes as properties of the created object
		digester.addSetProperties("menu/category");
		// hand the finished object to its parent
		digester.addSetNext("menu/category","setCategorys");
		
		// Top-level items go to Category.setItems, and items nested under an item go to the parent
		// Item's setItems. Digester patterns match exact paths, so items nested deeper than three
		// levels match no rule and create nothing.
		digester.addObjectCreate("menu/category/items/item",  
                (itemClass== null) ? (itemClass = classForName("com.telvetor.vantage.web.commons.Item")) : itemClass);
		digester.addSetProperties("menu/category/items/item");
		digester.addSetNext("menu/category/items/item","setItems");
		
		digester.addObjectCreate("menu/category/items/item/item",  
                (itemClass== null) ? (itemClass = classForName("com.telvetor.vantage.web.commons.Item")) : itemClass);
		digester.addSetProperties("menu/category/items/item/item");
		digester.addSetNext("menu/category/items/item/item","setItems");
		
		digester.addObjectCreate("menu/category/items/item/item/item",  
                (itemClass== null) ? (itemClass = classForName("com.telvetor.vantage.web.commons.Item")) : itemClass);
		digester.addSetProperties("menu/category/items/item/item/item");
		digester.addSetNext("menu/category/items/item/item/item","setItems");
		
		// Only the size of this permission list is used later, to decide whether newMenuInstance
		// filters at all.
		digester.addObjectCreate("menu/permissions/permission",
				(permissionClass == null) ? (permissionClass = classForName("com.telvetor.vantage.web.commons.Permission")) : permissionClass);
		digester.addSetProperties("menu/permissions/permission");
		digester.addSetNext("menu/permissions/permission","setPermissions");
		
		digester.addObjectCreate("menu/rules/rule",
                (ruleClass == null) ? (ruleClass = classForName("com.telvetor.vantage.web.commons.Rule")) : ruleClass);
		digester.addSetProperties("menu/rules/rule");
		digester.addSetNext("menu/rules/rule","setRules");

		// A rule nested in a rule is added to its parent Rule via setRules.
		digester.addObjectCreate("menu/rules/rule/rule",
                (ruleClass == null) ? (ruleClass = classForName("com.telvetor.vantage.web.commons.Rule")) : ruleClass);
		digester.addSetProperties("menu/rules/rule/rule");
		digester.addSetNext("menu/rules/rule/rule","setRules");
		try {
			// On any failure the stack trace is printed and menu keeps its previous value, which
			// is null on first load, so newMenuInstance then returns null.
			menu = (Menu)digester.parse(loadConfig(configPath, servlet));		
		}catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (SAXException saxe) {
			saxe.printStackTrace();
		} catch ( Exception e ){
			e.printStackTrace();
		}
	}
	/**
	 * Loads the configuration information using the specified config parameter 
	 * (indicates the location of the configuration file) 
	 * @param config Relative or absolute path/url at which to find the menu configuration file
	 * @param servlet
	 * @return
	 */
	public InputStream loadConfig(String config, ActionServlet servlet) throws IOException{
		// FileInputStream throws FileNotFoundException for a missing file, and parseConfig catches
		// and prints it.
		if(servlet == null){ // no web application: the path is the file's
			return new FileInputStream(config == null ? "/WEB-INF/menu-config.xml" : config);
		}
		if(config == null){
			config = "/WEB-INF/menu-config.xml";		
			// ServletContext.getResourceAsStream returns null when no resource exists at the path.
			return servlet.getServletContext().getResourceAsStream(config);
		}else{
			return servlet.getServletContext().getResourceAsStream(config);
		}
	}
	/**
	 * for each user create a new menu 
	 * limited by the permission object which is stored in session 
	 * @param permission
	 * @return
	 */
	public Menu newMenuInstance(Hashtable permission) throws Exception{
		/** if config file not load, return null **/
		if(menu == null) 
			return null;
		
		// Filtering happens only when the template declares at least one permission and a table is
		// passed. Otherwise the whole template is cloned at the end.
		if(menu.getPermissions().size() > 0 && permission != null){
			Menu newMenu = new Menu();
			
			newMenu.setLimited(true);
			Category category = null;
			Enumeration  categorys = menu.getCategorys().elements();
				
			for(;categorys.hasMoreElements();){
				category = (Category)categorys.nextElement();
				// Each category copy is added before its items are checked, so a category that
				// loses every item is still added and then marked disabled below.
				Category cateTmp = new Category(category); 
				newMenu.setCategorys(cateTmp);
				Enumeration  items = category.getItems().elements();
				while(items.hasMoreElements()){	
					Item item = (Item)items.nextElement();
					String permissionIds = item.getPermission();
					// An item with no permission attribute is always kept.
					if(permissionIds == null){
						 try{
						 	cateTmp.setItems((Item)item.clone());
						}catch(CloneNotSupportedException ce){
							ce.printStackTrace();
						}
						continue;
					}
					// The attribute is a comma-separated list of ids. An id blocks the item only
					// if the table maps it to a value other than "enable", and ids missing from
					// the table do not block. Example: "a,b" with {a:"enable", b:"off"} drops the
					// item, while {a:"enable"} keeps it.
					StringTokenizer st = new StringTokenizer(permissionIds, ",");
					boolean enable = true;
					while(st.hasMoreElements()){
						String str = (String)st.nextElement();
						if( permission.get(str) != null && !permission.get(str).equals("enable")){
							enable = false;
							break;
						}
					}
					if(enable){
						try{
						cateTmp.setItems((Item)item.clone());
						}catch(CloneNotSupportedException ce){
							ce.printStackTrace();
						}
					}
				}
				if(cateTmp.getItems().size() <= 0){// no item left, so the category is disabled
					cateTmp.setStatus("disabled");
					cateTmp.setLimited(true);
				}
			}
			
			// Checked before the backsurface categories are added, so only categories copied from
			// the template count here.
			if(newMenu.getCategorys().size() <= 0)
				throw new Exception("Cannot instance a new menu with 0 items");
			
			// Rules are added by reference, unlike categories and items, which are cloned.
			Enumeration en = menu.getRules().elements();
			while(en.hasMoreElements())
				newMenu.setRules((Rule)en.nextElement());
			
			Hashtable backSurface = menu.getBacksurface();
			Enumeration keys = backSurface.keys();
			
			while(keys.hasMoreElements()){
				// Each backsurface value is a Category array, and every element is cloned in
				// without any permission check.
				Category[] cates = (Category[])backSurface.get(keys.nextElement());
				for(int i = 0 ;i < cates.length;i++){
					newMenu.setCategorys((Category)cates[i].clone());
				}
			}
			// Only the exact value "enable" under key "root" picks the root selector; an absent
			// key or any other value gives the normal selector.
			if("enable".equals(permission.get("root"))){
				composeMessageProcessor(newMenu, MenuMessageSelectorMgr.createROOTSelector());
			}else{
				composeMessageProcessor(newMenu, MenuMessageSelectorMgr.createNormalSelector());
			}
			return newMenu;
		}else{
			
			// The unfiltered path returns a clone and attaches no message processor.
			return (Menu)menu.clone();
		}
	}

	/**	
	 *  when each menu created, call this method make it take care of its message processor
	 */
	public void composeMessageProcessor(Menu thisMenu, MessageSelector messageSelector) throws Exception{
		// A null selector makes the subscriber receive every message on the default topic.
		if(messageSelector != null)
			thisMenu.setMessageProcessor(new MenuMessageProcessor(messageMgr, messageSelector));
		else
			thisMenu.setMessageProcessor(new MenuMessageProcessor(messageMgr));
	}

    public MessageMgr getMessageMgr(){
    	return messageMgr;
    }	
	/**
	 * Filled on the first parseConfig and reused by later parses and instances.
	 */
	private static Class categoryClass = null;
	private static Class itemClass = null;
	private static Class permissionClass = null;
	private static Class ruleClass = null;
	
	/**
	 * Converting the exception to NoClassDefFoundError makes it an Error, which escapes
	 * parseConfig and the constructors.
	 */
	static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
