package com.telvetor.vantage.web.commons;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 菜单的节点类，定义了在界面上所显示的一个菜单的Name，下面连接的页面的链接等等。
 */
public class Category implements Cloneable{
	
	public Category(){
	}
	
	public Category(String name){
		this.name = name;
	}

	public Category(Category cate){
		this.name = cate.getName();
		this.image = cate.getImage();
		this.status = cate.getStatus();
	}	
		
	public void setName(String value) {
		name = value;
	}

	public String getName() {
		return name;
	}

	private String name =null;
	
	public void setStatus(String value) {
		status = value;
	}

	public String getStatus() {
		return status;
	}

	private String status =null;
	
	public void setImage(String value) {
		image = value;
	}

	public String getImage() {
		return image;
	}

	private String image =null;	
	
	public void setItems(Item item) {
		item.setPath(name+"."+item.getName());
		setSubItemPath(item.getItems(),name+"."+item.getName());		
		items.add(item);
		itemsWithKey.put(item.getName(), item);
	}

	public Vector getItems() {
		return items;
	}

	public Hashtable getItemsWithKey() {
		return itemsWithKey;
	}

	private Hashtable itemsWithKey = new Hashtable();
	private Vector items = new Vector();

	private void setSubItemPath(Vector items , String parent){		
		for(int i = items.size();i>0;i--){
			Item item = (Item)items.elementAt(i-1);
			String path = parent+"."+item.getName();
			item.setPath(path);
			if(item.getItems().size() > 0 )setSubItemPath(item.getItems(),path);
		}
	}
	
	/**    
	 * <p>Title:克隆Catergory           </p>   
	 * <p>Description:继承接口Cloneable，对本身所需要的信息不完成的克隆     </p>   
	 */
	public Object clone() throws CloneNotSupportedException {
		Category	tmp = new Category(this);
		Enumeration	enu = items.elements();
		while ( enu.hasMoreElements() )
			tmp.setItems((Item)((Item)enu.nextElement()).clone());
		return tmp;
	}
	
	protected void setLimited(boolean isLimited){
		this.isLimited = isLimited ;
	}
	
	protected boolean getLimited(){
		return isLimited;
	}
	
	private boolean isLimited = false;
}
