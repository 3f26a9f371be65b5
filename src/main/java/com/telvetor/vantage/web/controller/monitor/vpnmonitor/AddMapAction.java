/*
 * Stores, serves and deletes one map image per user in a directory under the deploy home. addMap
 * checks the upload's extension, copies it into that directory under its client file name and
 * records the name as the user's account resource through a UserAccountMgrLocal bean. getMap looks
 * the name up for a uid and streams the file; deleteMap clears the name and deletes the file.
 * Every path that obtains the bean calls remove() once its calls to the bean are done, and the
 * bean's home class is loaded on first use and cached in a static field.
 */
package com.telvetor.vantage.web.controller.monitor.vpnmonitor;

import com.telvetor.vantage.commons.SystemEnvironmentVariables;
import com.telvetor.vantage.uam.UserAccountMgrLocal;
import com.telvetor.vantage.web.commons.EJBResourceMgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.upload.FormFile;

public final class AddMapAction extends DispatchAction
{
	/**
	 * Ends with a separator so file names append directly, e.g. deploy home /opt/v gives
	 * /opt/v/data/map/.
	 */
	private final String DIR = SystemEnvironmentVariables.get("ZYCNM_DEPLOY_HOME") 
    + File.separator	+ "data" 
    + File.separator + "map" + File.separator ;
	
	private String[] supportFileSuffixs = {"gif","GIF","jpg","JPG","jpeg","JPEG"};

	/**
	 * Exact, case-sensitive match against the list, so "gif" and "GIF" pass but "Gif" fails.
	 */
	public boolean  isSupported(String suffix)
	{
		for (int i=0 ; i < supportFileSuffixs.length;i++)
		{
			if ( suffix.equals(supportFileSuffixs[i]))
				return true;
		}
		return false;
	}
	
	public ActionForward addMap(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) 
		    throws Exception 
		{
			getLocale(request);
			getResources(request);
				
			HttpSession session = request.getSession();
		    String uid = (String)session.getAttribute("user");
	    
		    log.debug(" Add Map Action ");
		    MapForm theForm = (MapForm)form;
		    FormFile mapFile = theForm.getMapFile();
		    String mapFileName=mapFile.getFileName();
		    
		    // Splits on a literal dot: "world.map.jpg" gives suffix "jpg", a name with no dot such
		    // as "map" gives "map" and is rejected, and an empty name gives "" and is rejected.
		    String[] fn=mapFileName.split("[.]");
		    String suffix = fn[fn.length-1];
		    log.debug("upload map file suffix ."+suffix);
		    
		    if (!isSupported(suffix)) {
		    	ActionErrors errors = new ActionErrors();
		    	errors.add("error.vpnEditor.map.unSupportType", new ActionError("error.vpnEditor.map.unSupportType"));
		    	saveErrors(request,errors);
		    	return mapping.findForward("show");
		    }
		    
		    String mapPath=DIR+mapFileName;
		    InputStream fins=mapFile.getInputStream();
		    // An existing file with the same name in the directory is truncated and overwritten.
		    OutputStream fouts=new FileOutputStream(mapPath);
		    int bytesRead = 0;
		    byte[] buffer = new byte[8192];
		    while ((bytesRead = fins.read(buffer, 0, 8192)) != -1)
		    {	    	
		    	fouts.write(buffer, 0, bytesRead);
		    }
		    fouts.close();
		    fins.close();  

		    // remember the map file name as the user's account resource
		    EJBResourceMgr.getInstance();
			// The first call loads the home class by name and stores it, later calls reuse the
			// cached Class.
			UserAccountMgrLocal config = (UserAccountMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("UserAccountMgrLocal", 
							userAccountMgrLocalHomeClass == null ? 
									(userAccountMgrLocalHomeClass = 
									loadClass("com.telvetor.vantage.uam.UserAccountMgrLocalHome")) 
							: userAccountMgrLocalHomeClass);
		    
		    config.setAccountResource(uid,mapFileName);
			config.remove();
		    
		    return mapping.findForward("success");
		}
	
	protected String saveMap(FormFile mapFile) throws Exception
	{		
		//get a save path
        String mapFileName=mapFile.getFileName();
        
	    String mapPath=DIR+mapFileName;
	    InputStream fins=mapFile.getInputStream();
	    OutputStream fouts=new FileOutputStream(mapPath);
	    int bytesRead = 0;
	    byte[] buffer = new byte[8192];
	    while ((bytesRead = fins.read(buffer, 0, 8192)) != -1)
	    {	    	
	    	fouts.write(buffer, 0, bytesRead);
	    }
	    fouts.close();
	    fins.close();     
 	    return mapFileName;
	}

	/**
	 * Clears the stored name to "" before deleting the file; any failure is printed and swallowed,
	 * and null is returned so no forward follows.
	 */
	public ActionForward deleteMap(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception
	{	
		String uid =(String)request.getSession().getAttribute("user");
		
		EJBResourceMgr.getInstance();
		
		try {
		UserAccountMgrLocal config = (UserAccountMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("UserAccountMgrLocal", 
						userAccountMgrLocalHomeClass == null ? 
								(userAccountMgrLocalHomeClass = loadClass("com.telvetor.vantage.uam.UserAccountMgrLocalHome")) 
						: userAccountMgrLocalHomeClass);
		String mapName = DIR+config.getAccountResource(uid);
		config.setAccountResource(uid,"");
		config.remove();
		System.out.println("deleteMap-----"+mapName);
		File map =new File(mapName);
		if ( map.exists()) map.delete();
		}catch(Exception e)
		{
			e.printStackTrace();
		}

    	return null;		
	}
	
	public ActionForward show(ActionMapping mapping, ActionForm form, 
			HttpServletRequest request, HttpServletResponse response) throws Exception
	{		
	    		return mapping.findForward("show");
		
	}
 
	 /**
     * get user's topology map image
     */
    public ActionForward getMap(ActionMapping mapping, ActionForm form, 
    		HttpServletRequest request, HttpServletResponse response) throws Exception
    {	
		// The user is taken from the uid request parameter, not from the session.
		String uid =request.getParameter("uid");
		
		EJBResourceMgr.getInstance();
		
		try {
		UserAccountMgrLocal config = (UserAccountMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("UserAccountMgrLocal", 
						userAccountMgrLocalHomeClass == null ? 
								(userAccountMgrLocalHomeClass = loadClass("com.telvetor.vantage.uam.UserAccountMgrLocalHome")) 
						: userAccountMgrLocalHomeClass);
		String mapFileName = config.getAccountResource(uid);
    	
    	// A null name sends nothing; after deleteMap stores "", the path is the directory itself,
    	// so FileInputStream throws and the exception is printed with no image sent.
    	if ( mapFileName != null)
    	{
    		String mapName = DIR+ mapFileName;
    		config.remove();
        	File map =new File(mapName);
        	response.setContentType("image/*");
        	FileInputStream fins = new FileInputStream(map);
        	ServletOutputStream out = response.getOutputStream();
        	int bytesRead = 0;
    		byte[] buffer = new byte[8192];
    		while ((bytesRead = fins.read(buffer, 0, 8192)) != -1)
    		{
    			out.write(buffer, 0, bytesRead);
    		}
    		out.close();
    		fins.close(); 	
    	}
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return null; 	
    }
    
    private static Logger log = Logger.getLogger(AddMapAction.class);
    
    /**
     * Cache of the bean's home class, filled on first use by the three bean lookups.
     */
    static Class userAccountMgrLocalHomeClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the
     * ternaries that call it need no try block.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
