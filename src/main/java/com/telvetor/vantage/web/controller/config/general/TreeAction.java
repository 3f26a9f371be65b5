/*
 * Handles topology tree requests as a Struts DispatchAction, which picks the handler method by
 * name. Most handlers get an ITreeService from the IServiceFactory stored in the servlet context.
 * The implementation class is loaded on first use and cached in a static field shared by every
 * handler. Read handlers copy each DynaBean the service returns into a TreeNodeForm, hand the list
 * to the TreeDataMgr singleton and stream it to the response as XML. Write handlers answer in
 * plain text with "success" or a "failed@..." code. Most handlers catch and log their exceptions
 * and return null, so Struts forwards nowhere; only two handlers forward to "success".
 */
package com.telvetor.vantage.web.controller.config.general;

import com.telvetor.vantage.commons.TreeDataMgr;
import com.telvetor.vantage.commons.TreeNodeForm;
import com.telvetor.vantage.components.web.interfaces.topology.ITreeService;
import com.telvetor.vantage.web.controller.vrpt.TransferDevList.TransferDevList;
import com.telvetor.vantage.web.controller.vrpt.TransferDevList.TransferDevListService;
import com.telvetor.vantage.web.controller.vrpt.TransferDevList.TransferDevListServiceLocator;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.actions.DispatchAction;

/**
 * Tree Action Controller.
 */
public class TreeAction  extends DispatchAction   {		
	/**
	 * Built from getClass(), so a subclass logs under its own class name.
	 */
	Logger log = Logger.getLogger(getClass());
	public static final String MappingFile = "resources/TreeNode.xml";
	/**
	 * Tree service implementation class, filled on the first request by any handler and reused
	 * after that. Two requests that fill it at once both load the same class, so the stored value
	 * is the same either way.
	 */
	static Class treeServiceImplClass;

	 /*
	  *  功能：新增一個 topology tree
	  */
	 public ActionForward addTopology(ActionMapping mapping, ActionForm form, HttpServletRequest req , HttpServletResponse res )throws Exception{
	 	// This handler has no try/catch, so a service failure reaches Struts instead of being
	 	// logged here.
	 	log.debug("Enter addTopoloy");
	 	String id = req.getParameter("topoTreeID");
	 	String name = req.getParameter("topoTreeName");
	 	String note = req.getParameter("topoTreeNote");
		ServletContext context = servlet.getServletContext();	 	
		IServiceFactory factory = (IServiceFactory) context.getAttribute( "com.telvetor.vantage.web.services.IServiceFactory");
		// The ternary assigns the cached field inside the argument, so loadClass runs only while
		// the field is still null.
		ITreeService serviceImpl = (ITreeService)factory.createService(treeServiceImplClass == null ? 
				treeServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.topology.TreeServiceImpl") : treeServiceImplClass );
		serviceImpl.addTopology(id, name, note);
		log.debug("Exit addTopoloy");
		// Nothing is written to the response, so the client gets an empty body on success.
		return null;
	 }
		
	 /*
	  *  功能：取得使用者範圍的單一節點屬性
	  */
	 public ActionForward getUserScope(ActionMapping mapping, ActionForm form, HttpServletRequest req , HttpServletResponse res )throws Exception{
	 	
		try{
			// 1. 取得TreeService 實例
			ServletContext context = servlet.getServletContext();	 	
			IServiceFactory factory = (IServiceFactory) context.getAttribute( "com.telvetor.vantage.web.services.IServiceFactory");
			ITreeService serviceImpl = (ITreeService)factory.createService(treeServiceImplClass == null ? 
					treeServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.topology.TreeServiceImpl") : treeServiceImplClass );
			
			// The account is taken from the "accountID" request parameter, not from the session.
			String theUid = req.getParameter("accountID");
			DynaBean scope = serviceImpl.getUserScope(theUid);

		 	Vector vtNode = new Vector();
		
			// If the service finds no scope, the list stays empty and an XML document with no
			// nodes is still written.
			if (scope != null) {
				TreeNodeForm  form1 = new TreeNodeForm();	
				// Copies each property of the DynaBean into the TreeNodeForm property with the
				// same name.
				BeanUtils.copyProperties(form1, scope);
				vtNode.add(form1);	
			}		
			
			TreeDataMgr treeMgr = TreeDataMgr.getInstance();// Tree Data Manager 
			// setData must come before object2Xml, because object2Xml writes whatever data the
			// shared manager holds at that moment.
			treeMgr.setData(vtNode);
			
			ServletOutputStream outStream = res.getOutputStream();
			OutputStreamWriter out = new OutputStreamWriter(outStream);
			treeMgr.object2Xml(out);
			// Closing the writer flushes its buffered characters into the servlet stream; it
			// encodes with the platform default charset.
			out.close();					
		}catch(Exception e ){
			// If the error happens after output has started, the client may get a partial
			// document; the handler still returns null.
			log.error("getUserScope: Exception " + e.getMessage(), e);			
		}
		return null;
	}
	 
	 /*
	  *  功能：依 path 取得全部節點資料，以XML回傳
	  */
	public ActionForward getAllTreeNodesByViewType(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)throws Exception{

		try{
			// The "path" parameter is passed to the service as the view type.
			String path = req.getParameter("path");
			
			// 1. 取得TreeService 實例
			ServletContext context = servlet.getServletContext();	 	
			IServiceFactory factory = (IServiceFactory) context.getAttribute( "com.telvetor.vantage.web.services.IServiceFactory");
			ITreeService serviceImpl = (ITreeService)factory.createService(treeServiceImplClass == null ? 
					treeServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.topology.TreeServiceImpl") : treeServiceImplClass );
			
			// 2. 取得所有節點
			Collection results = serviceImpl.getAllTreeNodesByViewType(path);		 	
		 	Vector vtNode = new Vector();
		
			// 3.產生節點的XML資料
	       	for (Iterator iter =results.iterator(); iter.hasNext();){
				DynaBean node = (DynaBean)iter.next(); 

				TreeNodeForm  form1 = new TreeNodeForm();	
				BeanUtils.copyProperties(form1,node); 
				
				vtNode.add(form1);	
			} 			
			
			TreeDataMgr treeMgr = TreeDataMgr.getInstance();// Tree Data Manager 
			treeMgr.setData(vtNode);
			
			ServletOutputStream outStream = res.getOutputStream();
			OutputStreamWriter out = new OutputStreamWriter(outStream);
			treeMgr.object2Xml(out);
			// The explicit flush is followed by close, which would flush anyway; the result is the
			// same as in the other read handlers.
			out.flush();
			out.close();					
		}catch(Exception e ){
			log.error("getAllTreeNodesByViewType : Exception " + e.getMessage(), e);			
		}
		log.debug("Exit getAllTreeNodesByViewType");
		return null;
	}

	/*
 	*  功能：轉到 success 頁面
 	*/
 	public ActionForward getAllAvailableAdmins(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)throws Exception{
  		// Forwards to the mapping's "success" target without reading the request.
  		return mapping.findForward("success");
 	}

 	/*
	 * 功能：轉到 success 頁面
 	 * */
 	public ActionForward createTreeNode(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)throws Exception{
  		// Same as above: only a forward to "success", with no service call.
  		return mapping.findForward("success");
 	}

	/*
 	*  功能：取得使用者未被map到的所有device.
 	*/
    public ActionForward getUnMapDevicesByUID(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)throws Exception{
		log.debug("Enter getUnMapDevicesByUID");
		
		try{
			// Looks up devices for the user named in the "uid" parameter, not the session user.
			String theUid = req.getParameter("uid");

			// 1. 取得TreeService 實例
			ServletContext context = servlet.getServletContext();	 	
			IServiceFactory factory = (IServiceFactory) context.getAttribute( "com.telvetor.vantage.web.services.IServiceFactory");
			ITreeService serviceImpl = (ITreeService)factory.createService(treeServiceImplClass == null ? 
					treeServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.topology.TreeServiceImpl") : treeServiceImplClass );
			
			// 2. 取得所有unmap device node
			Collection results = serviceImpl.getUnMapDevicesByUID(theUid);		 	
		 	Vector vtNode = new Vector();
		
			// 3.產生節點的XML資料
	       	for (Iterator iter =results.iterator(); iter.hasNext();){
				DynaBean node = (DynaBean)iter.next(); 

				TreeNodeForm  form1 = new TreeNodeForm();	
				BeanUtils.copyProperties(form1,node); 
				
				vtNode.add(form1);	
			} 			
			
			TreeDataMgr treeMgr = TreeDataMgr.getInstance();// Tree Data Manager 
			treeMgr.setData(vtNode);
			
			ServletOutputStream outStream = res.getOutputStream();
			OutputStreamWriter out = new OutputStreamWriter(outStream);
			treeMgr.object2Xml(out);
			out.close();					
		}catch(Exception e ){
			log.error("getUnMapDevicesByUID Exception " + e.getMessage(), e);			
		}
		log.debug("Exit getUnMapDevicesByUID");
		return null;
	}

	/*
 	*  功能：依 viewType 取得使用者未被map到的所有device.
 	*/
	public ActionForward getUnMapDevicesByViewType(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)throws Exception{
	
		try{
			String theUid = req.getParameter("uid");
			// Both the user and the view type come from request parameters and are passed through
			// unchanged.
			String view = req.getParameter("viewType");
			
			// 1. 取得TreeService 實例
			ServletContext context = servlet.getServletContext();	 	
			IServiceFactory factory = (IServiceFactory) context.getAttribute( "com.telvetor.vantage.web.services.IServiceFactory");
			ITreeService serviceImpl = (ITreeService)factory.createService(treeServiceImplClass == null ? 
					treeServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.topology.TreeServiceImpl") : treeServiceImplClass );
			
			// 2. 取得所有unmap device node
			Collection results = serviceImpl.getUnMapDevicesByViewType(theUid, view);
				 	
		 	Vector vtNode = new Vector();
				
			// 3.產生節點的XML資料
	       	for (Iterator iter =results.iterator(); iter.hasNext();){
				
				DynaBean node = (DynaBean)iter.next(); 
				
				TreeNodeForm  form1 = new TreeNodeForm();	
				BeanUtils.copyProperties(form1,node); 
				
				vtNode.add(form1);	
			} 			
			
			TreeDataMgr treeMgr = TreeDataMgr.getInstance();// Tree Data Manager 
			treeMgr.setData(vtNode);
			
			ServletOutputStream outStream = res.getOutputStream();
			OutputStreamWriter out = new OutputStreamWriter(outStream);
			treeMgr.object2Xml(out);
			out.close();					
		}catch(Exception e ){
			log.error("getUnMapDevicesByViewType Exception: " +  e.getMessage(), e);			
		}

		return null;
	}
	 
  	
	/*
	 * 新增Tree的節點
	 * 成功後，回傳"success" 給 client
	 */
	 public ActionForward addTreeNode(ActionMapping mapping, ActionForm form, HttpServletRequest req , HttpServletResponse res )throws Exception{
	 	log.debug("Enter addTreeNode");
	 	HttpSession session = req.getSession();
	 	String l_theUid = (String)session.getAttribute("user");
	 	// The form must be a DynaActionForm with a Byte "nodeType" property. These casts sit
	 	// outside the try block, so a wrong type propagates to Struts.
	 	DynaActionForm l_objForm = (DynaActionForm)form;	 	 
	 	Byte nodeType =(Byte) l_objForm.get("nodeType");
	 	try{
 			ServletContext context = servlet.getServletContext();
			IServiceFactory factory = (IServiceFactory)context.getAttribute( "com.telvetor.vantage.web.services.IServiceFactory");
			ITreeService serviceImpl = (ITreeService)factory.createService(treeServiceImplClass == null ? 
					treeServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.topology.TreeServiceImpl") : treeServiceImplClass );
			// If nodeType is absent, unboxing it throws inside the try block and the error is only
			// logged.
			if (nodeType.byteValue()==0){
				// For node type 0, the node's label is stored as its accountID before the node is
				// saved.
				l_objForm.set("accountID",l_objForm.get("label"));
			}
			
			 /*
		 	  	if nodeType = 2(account type)
		 	    	if account folder is already exist, send back a warning message 
		 	    	and end.
		 	*/
			if (nodeType.byteValue()==2){

			    // For node type 2, an existing folder for the same topoNodeID stops the add. The
			    // client gets "failed@ACCOUNTFOLDEREXIST" and no node is created.
			    if (serviceImpl.isAccountFolderExist((String)l_objForm.get("topoNodeID"))){
				
	 				ServletOutputStream outStream = res.getOutputStream();
				    OutputStreamWriter out = new OutputStreamWriter(outStream);
				    out.write("failed@ACCOUNTFOLDEREXIST");	
				    out.close();
				    log.debug("Exit addTreeNode");	
		 			return null;
			    }
			}
			// The whole form is handed to the service, so every property the form holds is what
			// gets saved.
			serviceImpl.addTreeNode(l_objForm);
			ServletOutputStream outStream = res.getOutputStream();
			OutputStreamWriter out = new OutputStreamWriter(outStream);
			out.write("success");
			out.close();				 			
		}catch(Exception e ){
			// Failures are logged only at debug level, and the client gets no "success" text.
			log.debug("addTreeNode Exception: " +e.getMessage(),e);
 		}
 		log.debug("Exit addTreeNode");
		return null;
	 }
	
	/*
	 * 刪除Tree的節點, 刪除後，回傳"success" 給 client
	 */
	public ActionForward deleteTreeNode(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)throws Exception{
		try{

			// The caller's identity comes from the "user" session attribute; it is used only by
			// the type 0 checks.
			String theUid = (String)req.getSession().getAttribute("user");
			String nt = req.getParameter("nodeType");
			String topoid = req.getParameter("topoNodeID");
			String viewType = req.getParameter("viewType");
			boolean isDefaultView = false;
			// A missing viewType parameter makes equals throw; the error is logged and nothing is
			// written. The three named views count as default views.
			if (viewType.equals("MainView") || viewType.equals("TypeView") || viewType.equals("AccountView"))
				isDefaultView = true;
			// The writer is opened before any checks, so every refusal below writes through the
			// same stream.
			ServletOutputStream outStream = res.getOutputStream();
			OutputStreamWriter out = new OutputStreamWriter(outStream);
			
			ServletContext context = servlet.getServletContext();			
			IServiceFactory factory = (IServiceFactory)context.getAttribute( "com.telvetor.vantage.web.services.IServiceFactory");
			ITreeService serviceImpl = (ITreeService)factory.createService(treeServiceImplClass == null ? 
					treeServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.topology.TreeServiceImpl") : treeServiceImplClass );
			
			if (nt.equals("0")) {
				
				// the creator's uid sits between the last ':' and the '~' of topoNodeID
				String createdUid = topoid.substring(topoid.lastIndexOf(":")+1, topoid.indexOf("~"));
	
				// A caller who is neither the node's creator nor "root" gets "failed@NOTCREATOR".
				if (!serviceImpl.isCreator( theUid, createdUid ) 
							&& !theUid.equals("root"))  {
					out.write("failed@NOTCREATOR");
					out.close();
					return null;
				}else if (serviceImpl.isLoggedin(createdUid)){
					out.write("failed@ADMINISLOGIN");
					out.close();
					return null;
				}
			}else if(isDefaultView && (nt.equals("3") || nt.equals("4") || nt.equals("5") ) )  //means this is device node
			{
				/* If there are VPN tunnels associated with this node,
				 * report it instead of deleting.
				 * */
				String idStr = topoid.substring(topoid.lastIndexOf(":")+1);
					
				log.info("YY_NOTE: deviveId="+idStr);

		    	// A device with VPNs is not deleted; the client gets "failed@VPNEXIST". Device
		    	// nodes in non-default views skip this check.
		    	if (serviceImpl.hasVpns(idStr)){
		    		out.write("failed@VPNEXIST");
					out.close();
					return null;
		    	}
			}
			
 			
			// Reached only when no check above refused the delete; other node types are deleted
			// without checks.
			serviceImpl.deleteTreeNode(topoid);
			
			out.write("success");
			out.close();	
		}catch(Exception e ){
			log.error("deleteTreeNode Exception :" +e.getMessage(),e);
		}
		log.debug("Exit deleteTreeNode Exception");
		return null;

	}


	/*
	 * 刪除用戶account folder的device leaf,連同刪除device所有的報表資料.
	 * Input: deviceID, folderID(in topoNodeID format)
	 */
	 public ActionForward removeTreeNode(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res )throws Exception{ 
	 	try{
			// The parent folder's topoNodeID and the device ID arrive as separate parameters; the
			// service needs both to find the leaf.
			String topoNodeId = req.getParameter("topoNodeID");//device parent's topoNodeID
			String deviceId = req.getParameter("deviceID");
 			
			ServletContext context = servlet.getServletContext();			
			IServiceFactory factory = (IServiceFactory)context.getAttribute( "com.telvetor.vantage.web.services.IServiceFactory");
			ITreeService serviceImpl = (ITreeService)factory.createService(treeServiceImplClass == null ? 
					treeServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.topology.TreeServiceImpl") : treeServiceImplClass );

			/**
		    	* If there are VPN associated with this node,
		    	* then you cannot remove it.
		    	*/
		    	if (serviceImpl.hasVpns(deviceId)){
		    		ServletOutputStream outStream = res.getOutputStream();
					OutputStreamWriter out = new OutputStreamWriter(outStream);
					out.write("failed@VPNEXIST");
					out.close();
					return null;
		    	}	
			
			// The tree node is removed before the report data. If the later report call fails, the
			// node is already gone and the client gets no "success".
			serviceImpl.removeTreeNode(topoNodeId,deviceId);
			
			/** Delete device report data **/
			TransferDevListService tranService = new TransferDevListServiceLocator();
			TransferDevList tran = tranService.getTransferDevList();
			
			// device is passed as "00" followed by its ID in hex
			Object[] devs = new Object[1];
			// For example, deviceId "255" gives "00ff". A non-numeric deviceId throws
			// NumberFormatException here, after the tree node has already been removed.
			devs[0] = "00"+Long.toHexString(Long.parseLong(deviceId));
			String vrptMessage = tran.delDevList(devs);
			// The reply from the report service is only logged; it does not change the "success"
			// answer below.
			log.info("VRPT String returned by removeDevice="+vrptMessage);
			
			ServletOutputStream outStream = res.getOutputStream();
			OutputStreamWriter out = new OutputStreamWriter(outStream);
			out.write("success");
			out.close();
												
		}catch(Exception e ){
			log.error("removeTreeNode Exception:"+e.getMessage(), e);
 	 	}
		return null;
	 }	
	 
	 /*
 	  *  功能：取得所有節點資料
 	  */
	 public ActionForward getAllTreeNodesByTreeID(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res )throws Exception{
	 
		try{
			// The subtree's root is named by the "topoNodeID" parameter.
			String topoNodeId = req.getParameter("topoNodeID");

			ServletContext context = servlet.getServletContext();	 	
			IServiceFactory factory = (IServiceFactory) context.getAttribute( "com.telvetor.vantage.web.services.IServiceFactory");			
			ITreeService serviceImpl = (ITreeService)factory.createService(treeServiceImplClass == null ? 
					treeServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.topology.TreeServiceImpl") : treeServiceImplClass );

		 	Collection results = serviceImpl.getAllTreeNodesByTreeID(topoNodeId);		 	
		 	for (Iterator iter =results.iterator(); iter.hasNext();){
				DynaBean node = (DynaBean)iter.next(); 
			}
		}catch(Exception e ){
			log.error("getAllTreeNodesByTreeID Exception: "+e.getMessage(), e);
		}
		 
		return null;
	 }
	 /*
	  *  功能：取得所有主節點device節點資料
	  */
	 public ActionForward getDeviceByScope(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res )throws Exception{
		
		try{
			// The scope string from the request is passed to the service unchanged.
			String scope= req.getParameter("scope");
			ServletContext context = servlet.getServletContext();	 	
			IServiceFactory factory = (IServiceFactory) context.getAttribute( "com.telvetor.vantage.web.services.IServiceFactory");			
			ITreeService serviceImpl = (ITreeService)factory.createService(treeServiceImplClass == null ? 
					treeServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.topology.TreeServiceImpl") : treeServiceImplClass );
		 	
			Collection results = serviceImpl.getDeviceByScope( scope );
		 	Vector vtNode = new Vector();
		
			
			for (Iterator iter =results.iterator(); iter.hasNext();){
			
				DynaBean node = (DynaBean)iter.next(); 
				System.out.println("%%%%%%"+node.get("topoNodeID"));
				TreeNodeForm  form1 = new TreeNodeForm();	
				BeanUtils.copyProperties(form1,node); 
				// Overrides any accountID copied from the node, so every node in this reply
				// carries "root".
				form1.setAccountID("root");
				System.out.println("After copy node = " + form1);
				vtNode.add(form1);	
			}
						
			TreeDataMgr treeMgr = TreeDataMgr.getInstance();// Tree Data Manager 
			treeMgr.setData(vtNode);
			
			ServletOutputStream outStream = res.getOutputStream();
			OutputStreamWriter out = new OutputStreamWriter(outStream);
			treeMgr.object2Xml(out);
			out.flush();
			out.close();										
		}catch(Exception e ){
			log.error("getDeviceByScope Exception:"+ e.getMessage(),e);
		}
		
		return null;
	}

	 

	 /*
	  *  功能：取得使用者的所有 account 節點屬性
	  */
	 public ActionForward getAccountNodesByUID(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)throws Exception{
	 	
		try{
			// The user is taken from the "uid" parameter, not the session.
			String theUid = req.getParameter("uid");
			
			ServletContext context = servlet.getServletContext();	 	
			IServiceFactory factory = (IServiceFactory) context.getAttribute( "com.telvetor.vantage.web.services.IServiceFactory");			
			ITreeService serviceImpl = (ITreeService)factory.createService(treeServiceImplClass == null ? 
					treeServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.topology.TreeServiceImpl") : treeServiceImplClass );
		 	
			Collection results = serviceImpl.getAccountNodesByUID(theUid);
		 	Vector vtNode = new Vector();
			
			for (Iterator iter =results.iterator(); iter.hasNext();){		
		          		
				DynaBean node = (DynaBean)iter.next(); 
				TreeNodeForm  form1 = new TreeNodeForm();	
				BeanUtils.copyProperties(form1,node); 
				// As in getDeviceByScope, the copied accountID is replaced with "root" for every
				// node.
				form1.setAccountID("root");
				System.out.println("After copy node = " + form1);
				vtNode.add(form1);	
			}					
			
			TreeDataMgr treeMgr = TreeDataMgr.getInstance();// Tree Data Manager 
			treeMgr.setData(vtNode);
			
			ServletOutputStream outStream = res.getOutputStream();
			OutputStreamWriter out = new OutputStreamWriter(outStream);
			treeMgr.object2Xml(out);
			out.flush();
			out.close();										
		}catch(Exception e ){
			log.error("getAccountNodesByUID: Exception" + e.getMessage(), e);
		}
		return null;
	}	 

	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError. That is an Error, not an Exception,
	 * so it passes through the handlers' catch blocks to the container. The cache field stays
	 * null, and the next request tries to load the class again.
	 */
	static Class loadClass( String className ) {
		try {
			return Class.forName( className );
		} catch( ClassNotFoundException ex ) {
			throw new NoClassDefFoundError(ex.getMessage());
	    }
	}
	
	 
}
