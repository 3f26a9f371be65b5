/*
 * Runs backup, restore and delete of maintenance backups as a Struts action, and turns service
 * errors into page messages. The methods pass state through session attributes. unspecified stores
 * the service's backup list under "allbackuped", and backup's duplicate-name check and delete's
 * index lookup both read that list, so it must run before them. restore validates the chosen
 * source and stores a backup name or an uploaded FormFile under "maintfile", which restoreApply
 * then reads and hands to the maintenance service. backup either creates a named backup on the
 * server or creates a timestamp-named backup, streams it to the client and deletes it.
 */
package com.telvetor.vantage.web.controller.system.maintenance;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.security.AuthenticationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.security.IAuthenticationService;
import com.telvetor.vantage.components.web.interfaces.system.maintenance.IMaintenanceService;
import com.telvetor.vantage.web.commons.BaseAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.upload.FormFile;

/**
 * Holds no fields of its own; every piece of request-to-request state lives in the HTTP session,
 * and each method requires that a session already exists because getSession(false) is used
 * throughout.
 */
public class MaintenanceAction extends BaseAction{
		
    public ActionForward restoreApply(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception
    {
        try
        {
            // The value was put here by restore: a String names a backup kept on the server, a
            // FormFile is an upload; if neither was stored, nothing is restored but the popup page
            // is still returned.
            Object file=request.getSession(false).getAttribute("maintfile");
            if(file instanceof String)
                ((IMaintenanceService)createFactory(IMaintenanceService.class)).restore((String)file);
            else if(file instanceof FormFile)
            {
                    // The upload stream is closed in the finally block so that a failing restore
                    // does not leave it open.
                    InputStream upFile = ((FormFile) file).getInputStream();
                    try {
                        ((IMaintenanceService)createFactory(IMaintenanceService.class)).resotre(upFile);
                    } finally {
                        upFile.close();
                    }
                    // Dropping the reference and calling System.gc only asks the JVM to collect;
                    // the call is a hint and may do nothing.
                    upFile = null;                    
                    System.gc();
            }
            return mapping.findForward("popUprestorepage");            
        }
        catch(WebException we)
        {
            ActionErrors errors=new ActionErrors();
            // A non-null exception object is mapped to the "loginedusers" message before any error
            // code is looked at, so it takes priority over every code in the vector.
            Object obj=we.getExceptionObj();
            if(obj!=null)
            {
                errors.add("commonE", new ActionError("maint.error.loginedusers"));
                saveErrors(request,errors);
                return mapping.findForward("popUprestorepage");
            }
            // Codes are checked in vector order and the first known one wins; for example, a
            // vector holding codes 99 then 62 skips 99 and reports "unzipfail". Known codes here
            // are 40, 60, 62, 37, 61 and 70.
            Vector errVector=we.getExceptionVector();
            Iterator ii=errVector.iterator();
            while(ii.hasNext())
            {
                ErrorInfo errInfo=(ErrorInfo)ii.next();
                if(errInfo.getErrCode()==40){
                    errors.add("commonE", new ActionError("maint.error.restorefail"));
                    saveErrors(request,errors);
                    return mapping.findForward("popUprestorepage");
                }    
                if(errInfo.getErrCode()==60){
                    errors.add("commonE", new ActionError("maint.error.fileinvalide"));
                    saveErrors(request,errors);
                    return mapping.findForward("popUprestorepage");
                }    
                if(errInfo.getErrCode()==62){
                    errors.add("commonE", new ActionError("maint.error.unzipfail"));
                    saveErrors(request,errors);
                    return mapping.findForward("popUprestorepage");
                }    
                
                if(errInfo.getErrCode()==37){
                    errors.add("commonE", new ActionError("maint.error.ftpuploadfail"));
                    saveErrors(request,errors);
                    return mapping.findForward("popUprestorepage");
                }    
                
                if(errInfo.getErrCode()==61){
                    errors.add("commonE", new ActionError("maint.error.databasefail"));
                    saveErrors(request,errors);
                    return mapping.findForward("popUprestorepage");
                }    
                
                if(errInfo.getErrCode()==70)
                {
                    errors.add("commonE", new ActionError("maint.error.fileVerInvalid"));
                    saveErrors(request,errors);
                    return mapping.findForward("popUprestorepage");
                }                    
            }
            // This throw comes from inside a catch clause, so the sibling catch(Exception) below
            // does not handle it; the wrapped exception leaves the method.
            throw new Exception(we);
        }
        catch(Exception e)
        {
            // Any other failure logs the session's user off through the authentication service.
            // That service comes from the factory stored in the servlet context, and the page then
            // shows a generic restore failure.
            String username=(String)(request.getSession(false).getAttribute("user"));
            IServiceFactory factory=(IServiceFactory)request.getSession(false).getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
            IService serviceImpl=factory.createService(AuthenticationServiceImpl.class);
            ((IAuthenticationService)serviceImpl).logoff(username);
            ActionErrors errors=new ActionErrors();
            errors.add("commonE", new ActionError("maint.error.restorefail"));
            saveErrors(request,errors);
            return mapping.findForward("popUprestorepage");
        }
        
    }    
    
    /**
     * Only selects what to restore; the restore itself runs later in restoreApply using the
     * session value set here.
     */
    public ActionForward restore(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception
    {
        DynaActionForm theForm=(DynaActionForm)form;
        HttpSession session=request.getSession(false);
        try
        {
            if(((String)theForm.get("from")).equals("vantage"))
            {
                // matches("") is true only for an empty string, so this requires a non-empty name
                // that is also one of the existing backups; a name that fails either test leaves
                // any earlier "maintfile" value in the session untouched.
                if(theForm.get("filename")!=null&&!((String)theForm.get("filename")).matches("")
                        &&isBackupName((String)theForm.get("filename")))
                session.setAttribute("maintfile",(String)theForm.get("filename"));
            }
            else if(((String)theForm.get("from")).equals("computer"))
            {
                // Only a non-empty upload is kept; a zero-byte file is ignored the same way as an
                // invalid name.
                if(((FormFile)theForm.get("file")).getFileSize()>0)
                    session.setAttribute("maintfile",(FormFile)theForm.get("file"));
            }
            // The flag is set whether or not a file was stored, so the restore page is told to
            // begin even when validation rejected the input.
            request.setAttribute("beginrestore","true");
            return mapping.findForward("restore");            
        }
        catch(WebException we)
        {
            // The only service call inside this try is the backup-list lookup in isBackupName, so
            // that is where a WebException here comes from.
            ActionErrors errors=new ActionErrors();
            Object obj=we.getExceptionObj();
            if(obj!=null)
            {
                errors.add("commonE", new ActionError("maint.error.loginedusers"));
                saveErrors(request,errors);
                return mapping.findForward("restore");
            }
            // Same code-to-message mapping as restoreApply except that code 70 is not handled; an
            // unmatched code is rethrown out of the method.
            Vector errVector=we.getExceptionVector();
            Iterator ii=errVector.iterator();
            while(ii.hasNext())
            {
                ErrorInfo errInfo=(ErrorInfo)ii.next();
                if(errInfo.getErrCode()==40){
                    errors.add("commonE", new ActionError("maint.error.restorefail"));
                    saveErrors(request,errors);
                    return mapping.findForward("restore");
                }
                    if(errInfo.getErrCode()==60){
                        errors.add("commonE", new ActionError("maint.error.fileinvalide"));
                        saveErrors(request,errors);
                        return mapping.findForward("restore");
                    }    
                if(errInfo.getErrCode()==62){
                    errors.add("commonE", new ActionError("maint.error.unzipfail"));
                    saveErrors(request,errors);
                    return mapping.findForward("restore");
                }
                
                if(errInfo.getErrCode()==37){                
                    errors.add("commonE", new ActionError("maint.error.ftpuploadfail"));
                    saveErrors(request,errors);
                    return mapping.findForward("restore");
                }    
                
                if(errInfo.getErrCode()==61){
                    errors.add("commonE", new ActionError("maint.error.databasefail"));
                    saveErrors(request,errors);
                    return mapping.findForward("restore");
                }    
                
            }
            throw new Exception(we);
        }    
    
    }    
    
    /**
     * Fetches the full backup list on every call and compares the name exactly against each bean's
     * "name" property; a null list counts as no match. The caller must pass a non-null filename.
     */
    private boolean isBackupName(String filename) throws Exception
    {
        Collection coll=((IMaintenanceService)createFactory(IMaintenanceService.class)).getBackupAll();
        if(coll==null)
            return false;
        Iterator i=coll.iterator();
        while(i.hasNext())
        {
            DynaBean b=(DynaBean)i.next();
            if(filename.equals(b.get("name")))
                return true;
        }
        return false;
    }
    
    /**
     * Handles both destinations: "vantage" keeps a named backup on the server, "computer" creates
     * a temporary backup and downloads it.
     */
    public ActionForward backup(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception
    {        
        DynaActionForm theForm=(DynaActionForm)form;
        HttpSession session=request.getSession(false);
        try
        {
            String user=(String)session.getAttribute("user");
            // matches takes a regular expression, but "vantage" and "computer" contain no special
            // characters, so these tests require the whole value to equal the word.
            if(((String)theForm.get("to")).matches("vantage"))
            {
                // The duplicate check uses the list cached in the session by unspecified, not a
                // fresh service query, so it only sees backups known when the list page was last
                // loaded.
                Collection coll=(Collection)session.getAttribute("allbackuped");
                Iterator i=coll.iterator();
                while(i.hasNext())
                {
                    DynaBean b=(DynaBean)i.next();
                    if(((String)b.get("name")).equals(((String)theForm.get("filename"))))
                        throw new WebException("nameduplicate");
                }
                ((IMaintenanceService)createFactory(IMaintenanceService.class)).backup(((String)theForm.get("filename")),(String)theForm.get("note"),user);
                // Reloads the list page so the new backup appears.
                return unspecified(mapping,form,request,response);    
            }
            else if(((String)theForm.get("to")).matches("computer"))
            {
                // The current time in milliseconds gives the temporary backup a name made only of
                // digits, such as "12345", and the same string is later used to fetch and delete
                // it.
                Long name=new Long(System.currentTimeMillis());
                // A false result from the service means no file was made, and the list page is
                // shown instead of a download.
                if(((IMaintenanceService)createFactory(IMaintenanceService.class)).backup(name.toString(),"",user))
                {
                    URL fileUrl=((IMaintenanceService)createFactory(IMaintenanceService.class)).getBackupFile(name.toString());

                    response.setContentType("APPLICATION/OCTET-STREAM");
                    // URL.getFile returns the path and query part of the URL, so that full string
                    // becomes the suggested download name.
                    response.setHeader("Content-Disposition","attachment; filename=\"" + fileUrl.getFile() +"\"");

                    ServletOutputStream out=response.getOutputStream();
                    BufferedInputStream bis = null;
                    BufferedOutputStream bos = null;
                    try {
                        bis=new BufferedInputStream(fileUrl.openStream());
                    
                        bos = new BufferedOutputStream(out);
                        byte[] buff = new byte[2048];
                        int read;
                        // Copies in 2048-byte chunks until read returns -1 at end of stream.
                        while(-1 != (read = bis.read(buff, 0, buff.length))) {
                            bos.write(buff, 0, read);
                        }
                    } finally {
                        // The finally block deletes the temporary backup by its timestamp name
                        // even when opening or copying the file fails, so the server does not keep
                        // download-only backups.
                        if (bis != null) bis.close();
                        /* In case of exception occurs, we must be sure to remove
                         * the temporary backup file.
                         */
                        Vector v= new Vector();
                        v.add(name.toString());
                        ((IMaintenanceService)createFactory(IMaintenanceService.class)).delete(v);
                    }
                    
                    // Closing the buffered stream flushes its last partial chunk to the response;
                    // this line is reached only when the copy completed.
                    if (bos != null) bos.close();                    
                    // Returning null tells Struts the response has already been written and no
                    // forward is wanted.
                    return null;
                }
                else
                    return unspecified(mapping,form,request,response);
            }
            else
                return unspecified(mapping,form,request,response);
        }
        catch(WebException we)
        {
            ActionErrors errors=new ActionErrors();
            Object obj=we.getExceptionObj();
            if(obj!=null)
            {
                errors.add("commonE", new ActionError("maint.error.loginedusers"));
                saveErrors(request,errors);
                // A "computer" request returns to the download popup and a "vantage" request to
                // the backup page; the same choice is repeated for each code below.
                if(((String)theForm.get("to")).matches("computer"))
                    return mapping.findForward("popUpdownpage");
                else
                    return mapping.findForward("backup");
            }
            // The "nameduplicate" info is the WebException thrown by the duplicate check above,
            // and it always returns to the backup page.
            if(we.getExceptionInfo()!=null&&we.getExceptionInfo().equals("nameduplicate"))
            {
                errors.add("commonE", new ActionError("maint.error.nameduplicate"));
                saveErrors(request,errors);
                return mapping.findForward("backup");
                
            }
            Vector errVector=we.getExceptionVector();
            boolean flag=false;    
            Iterator ii=errVector.iterator();
            while(ii.hasNext())
            {
                // First known code wins: 39, 35, 58, 36 and 59 each map to their own message;
                // anything else is wrapped and rethrown out of the method.
                ErrorInfo errInfo=(ErrorInfo)ii.next();
                if(errInfo.getErrCode()==
                39)
                {
                    errors.add("commonE", new ActionError("maint.error.backupfail"));
                    saveErrors(request, errors);
                    if(((String)theForm.get("to")).matches("computer"))
                        return mapping.findForward("popUpdownpage");
                    else
                        return mapping.findForward("backup");
                }
                else if(errInfo.getErrCode()==35)
                {
                    errors.add("commonE", new ActionError("maint.error.ftpconnfail"));
                    saveErrors(request, errors);
                    if(((String)theForm.get("to")).matches("computer"))
                        return mapping.findForward("popUpdownpage");
                    else
                        return mapping.findForward("backup");
                }
                else if(errInfo.getErrCode()==
                58)
                {
                    errors.add("commonE", new ActionError("maint.error.databasefail"));
                    saveErrors(request,errors);
                    if(((String)theForm.get("to")).matches("computer"))
                        return mapping.findForward("popUpdownpage");
                    else
                        return mapping.findForward("backup");
                }
                else if(errInfo.getErrCode()==
                36)
                {
                    errors.add("commonE", new ActionError("maint.error.ftpdownloadfail"));
                    saveErrors(request,errors);
                    if(((String)theForm.get("to")).matches("computer"))
                        return mapping.findForward("popUpdownpage");
                    else
                        return mapping.findForward("backup");
                }
                else if(errInfo.getErrCode()==59)
                {
                    errors.add("commonE", new ActionError("maint.error.zipfail"));
                    saveErrors(request,errors);
                    if(((String)theForm.get("to")).matches("computer"))
                        return mapping.findForward("popUpdownpage");
                    else
                        return mapping.findForward("backup");
                }
            }
            throw new Exception(we);
            
        }
        catch(Exception e)
        {
            // An IOException, for example one raised while writing the download, ends the request
            // with no forward and no message.
            if (e instanceof IOException)
                return null;
            
            ActionErrors errors=new ActionErrors();
            // Other failures only get a message for a download; for a server backup the exception
            // is rethrown unchanged.
            if(((String)theForm.get("to")).matches("computer"))
            {
                errors.add("commonE", new ActionError("maint.error.backfailed"));
                saveErrors(request,errors);
                return mapping.findForward("popUpdownpage");
            }
            else
                throw e;
        }        
    }
    
    /**
     * The "selected" values are taken as positions in the session's "allbackuped" Vector, so the
     * list must still match what the page showed.
     */
    public ActionForward delete(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception
    {        
        DynaActionForm theForm=(DynaActionForm)form;
        HttpSession session=request.getSession(false);
        try
        {
            if(request.getParameter("selected")!=null)
            {
                String[] para=request.getParameterValues("selected");            
                Vector v=(Vector)session.getAttribute("allbackuped");
                Vector filenames=new Vector();
                // The loop runs from the last parameter to the first, so selected values 0 and 2
                // collect the name of element 2, then element 0. A non-numeric value throws
                // NumberFormatException, which is not caught here.
                for(int i=para.length;i>0;i--)
                {
                    filenames.add((String)((DynaBean)v.elementAt(Integer.parseInt(para[i-1]))).get("name"));
                }
                ((IMaintenanceService)createFactory(IMaintenanceService.class)).delete(filenames);
                
            }
            // The list page is reloaded whether or not anything was selected.
            return unspecified(mapping,form,request,response);    
        }
        catch(WebException we)
        {
            throw new Exception(we);
        }    
        
    }
    
    /*set initial status*/
    protected ActionForward unspecified(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response) throws Exception
    {
        System.out.println("entry MaintenanceAction::unspecified");
        try
        {
            // The list is cached in the session for backup's duplicate check and delete's index
            // lookup, and it must be non-null because its size is taken for paging below.
            Collection coll=((IMaintenanceService)createFactory(IMaintenanceService.class)).getBackupAll();
            
            request.getSession(false).setAttribute("allbackuped",coll);
                              
            /*paging*/
            initPage(null,null,request,coll.size(),10,"/System/Maint/Maintenance.do?method=paging");
        
            setForward("maint");
            return mapping.findForward("maint");
        }
        catch(WebException we)
        {
            // Service errors are not turned into messages here; they are wrapped and rethrown to
            // the caller.
            throw new Exception(we);
        }
    }    
}
