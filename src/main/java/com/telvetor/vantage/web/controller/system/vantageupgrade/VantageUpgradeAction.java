/*
 * Runs a Struts upgrade wizard in which each request's actionType parameter picks a step, and a
 * missing parameter starts at the administrator check. The checkAdmins and checkPatch steps go to
 * the admin list while checkOnLineAdmins reports other admins online. Otherwise they load the
 * current version onto the form or validate the uploaded patch. checkPatch leaves the accepted
 * file's input stream in the servlet context, and a later doUpgrade request takes it from there,
 * logs the current user out, runs the upgrade and writes the result page itself. The helpers that
 * need the upgrade service each build it from the service factory stored in the servlet context.
 */
package com.telvetor.vantage.web.controller.system.vantageupgrade;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.impl.system.vantageupgrade.VantageUpgradeServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.system.vantageupgrade.IVantageUpgradeService;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.io.InputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.upload.FormFile;

/**
 * Struts shares one Action instance across requests, so the logger is the only field and per-user
 * data travels through the form, request, session and servlet context.
 */
public final class VantageUpgradeAction extends Action {
  Logger logger = Logger.getLogger(this.getClass());
    
    /**
     * The "execute" method is invoked by the controller. It dispatches on the
     * "actionType" request parameter to the steps of the upgrade wizard.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {

        logger.debug("Enter execute");

        DynaActionForm theForm = (DynaActionForm) form;
        
        String actionType = request.getParameter("actionType");
        logger.info("YY_NOTE: actionType=" + actionType);
        
        String forwardName = "upgrade";
        
        boolean isSuccess = false;
        
        if (actionType == null) {
            actionType = "checkAdmins";
        }
        
        // selectPatch only refreshes the version and shows patch selection again, without
        // repeating the admin check.
        if (actionType.equals("selectPatch")) {
            
            //get current vantage CNM version
            this.getVantageVersion(theForm);
        
            forwardName = "selectPatch";
            
        } else if (actionType.equals("checkPatch")) {
            
            // The admin check runs again here, so the uploaded file is examined only while no
            // other admin is online.
            isSuccess = this.checkOnLineAdmins(request, theForm);
            if (!isSuccess) {
                forwardName = "adminsList";
            } else {
            
                FormFile vantageFile = (FormFile)theForm.get("vantageFile");
                
                isSuccess = this.checkUpgradePatch(request, vantageFile);
                if (isSuccess) {
                    
                    // The stream is kept in the servlet context rather than the session, so it is
                    // visible to every request of the application and stays open until doUpgrade
                    // closes it.
                    InputStream fins = vantageFile.getInputStream();
                    servlet.getServletContext().setAttribute("vantageFileInputStream", fins);
                    forwardName = "confirm";
                    
                } else {
                    forwardName = "selectPatch";
                }
            }
            
        } else if (actionType.equals("checkAdmins")) {
            
            isSuccess = this.checkOnLineAdmins(request, theForm);
            if (!isSuccess) {
                forwardName = "adminsList";
            } else {
                //get current vantage CNM version
                this.getVantageVersion(theForm);
                forwardName = "selectPatch";
            }
            
        } else if (actionType.equals("doUpgrade")) {
            // Log the current login user out 
            InputStream fins = (InputStream)servlet.getServletContext().getAttribute("vantageFileInputStream");
            // Logout happens before the upgrade, but its result is overwritten below, so a failed
            // logout does not stop the upgrade.
            isSuccess = this.logOutCurrentAdmin(request);
            
            // The result page is written by JavaScript into the content frame
            ServletOutputStream outStream = response.getOutputStream();
            // The page is written straight to the response, which is why execute returns null for
            // doUpgrade instead of a forward.
            final PrintWriter out = new PrintWriter(outStream);
            
            out.println("<script language='JavaScript'>");
            // The upgrade runs after the current admin user has been logged out
            isSuccess = fins != null && this.doUpgradeVantage(request, fins);
            
            // When no stream was stored, for example a doUpgrade request with no earlier
            // successful checkPatch, this branch is skipped and the failure text is written
            // without calling the service.
            if (isSuccess) {
                out.println("parent.contentFrame.document.write('<BR><font face=\"Arial\">Vantage CNM upgrade has completed. </font>');");
                out.println("parent.contentFrame.document.write('<BR><font face=\"Arial\">Please restart Vantage CNM server manually before logging in Vantage CNM again.</font>');");
            } else {
                out.println("parent.contentFrame.document.write('<BR><font face=\"Arial\">Vantage CNM upgrade fail.</font>');");
            }
            // The stored stream is closed once the service call returns, whichever message was
            // written.
            if (fins != null) fins.close();
            out.println("</script>");
            out.flush();
            out.close();
        }
        
        logger.debug("Exit execute");
        
        // Returning null tells Struts the response is already complete, so no forward is looked
        // up.
        if (actionType.equals("doUpgrade")) {
            return null;
        } else {
            return mapping.findForward(forwardName);
        }
    }


    /**
     * getLastUpgradeTime
     * get last upgrade time which must be formated by format "yyyy.MM.dd at HH:mm:ss"
     */
    protected void getLastUpgradeTime(DynaActionForm form) {
        logger.debug("Enter getLastUpgradeTime");
        
        // "N/A" remains when the service returns 0 or any exception is thrown, so lastUpgradeTime
        // is always set; other values are formatted with a literal "at" and a trailing space.
        String sTime = "N/A";
        try{
            IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
            IService serviceImpl = factory.createService(VantageUpgradeServiceImpl.class);
            
            long lTime = ((IVantageUpgradeService)serviceImpl).getLastUpgradeTime();
            logger.info("YY_NOTE: Last Upgrade Time(long)" + lTime);
            if (lTime != 0){
                sTime = (new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss ")).format(new Date(lTime));
            }
            logger.info("YY_NOTE: Last Upgrade Time(format): " + sTime );
        }catch(Exception e){
            logger.error("getLastUpgradeTime: Exception" +  e.getMessage(), e);
        }
        form.set("lastUpgradeTime", sTime);
        
        logger.debug("Exit getLastUpgradeTime");
    }


    /**
     * getVantageVersion
     * get current vantage CNM version
     */
    protected void getVantageVersion(DynaActionForm form) {
        logger.debug("Enter getVantageVersion");
        // On any exception the version stays null, and that null is still stored in curVersion.
        String version = null;
        try{
            IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
            IService serviceImpl = factory.createService(VantageUpgradeServiceImpl.class);
            
            version = ((IVantageUpgradeService)serviceImpl).getVantageVersion();

        }catch(Exception e){
            logger.error("getVantageVersion: Exception " +  e.getMessage(), e);
        }
        form.set("curVersion", version);
        
        logger.debug("Exit getVantageVersion");
    }

    /**
     * checkUpgradePatch
     * check upgrade patch file is selected,
     * then check whether patch file format is zip file
     */
    protected boolean checkUpgradePatch(HttpServletRequest request, FormFile theFile) {
        logger.debug("Enter checkUpgradePatch");
        // Only the file name is checked, by exact suffix: "patch.zip" and "patch.ZIP" pass, while
        // "patch.Zip" and a file named "patch" are rejected with notZipFile.
        boolean isOK = true;
        ActionErrors errors = new ActionErrors();
        try{
            if (theFile == null) {
                errors.add("vantageupgrade", new ActionError("system.vantageupgrade.noFile"));
                isOK = false;
            } else{
                String fileName = theFile.getFileName();
                if (!(fileName.endsWith(".zip") || fileName.endsWith(".ZIP"))) {//check file format is zip
                    errors.add("vantageupgrade", new ActionError("system.vantageupgrade.notZipFile"));//Selected file is not zip file
                    isOK = false;
                }
            }
        }catch (Exception e){
            logger.error("checkUpgradePatch: Exception " + e.getMessage(), e);
            isOK = false;
        }
        // Errors go on the request only when one was added. An exception therefore returns false
        // with no message for the page.
        if (!errors.isEmpty()){
            request.setAttribute(Globals.ERROR_KEY, errors);
        }
        logger.debug("Exit checkUpgradePath");
        return isOK;
    }


    /**
     * checkOnLineAdmins
     * Check if an admin is really login at present (except "root")
     * @return true if no other admins are online, else false
     */
    protected boolean checkOnLineAdmins(HttpServletRequest request, DynaActionForm form) {
        logger.info("Enter checkOnLineAdmins");
        
        // Outcome by count of logged-in users: 0 gives true; 1 gives true unless the session user
        // is "root", so a lone root session gets false; 2 or more leave it false. The session user
        // is compared with "root", not with the listed admin.
        boolean hasNoOtherAdmin = false;
        Collection admins = null;
        HttpSession session = request.getSession(false);
        String curUser = (String) session.getAttribute("user");
        
        try {
            IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
            IService serviceImpl = factory.createService(VantageUpgradeServiceImpl.class);

            admins = ((IVantageUpgradeService)serviceImpl).getLoginedUser();
            if (admins.size() < 1) hasNoOtherAdmin = true;
            else if (admins.size() == 1){
                if (curUser.equals("root")){
                    hasNoOtherAdmin = false;
                }
                else{
                    hasNoOtherAdmin = true;
                }
            }
            logger.info("admins size():" + admins.size());

            // The form property holds a Vector, so the service collection is cast to one. A
            // ClassCastException, or any service failure, is caught and logged, and the result
            // stays false.
            form.set("admins", (java.util.Vector)admins);
            
        } catch (Exception e) {
            logger.error("checkOnLineAdmins: Exception " + e.getMessage(), e);
        }
        // The attribute is set even after an exception, in which case it may be null.
        request.setAttribute("administrators", admins);
        // Any false result, including one caused by an exception, shows the hasOtherLoginAdmin
        // message.
        if (!hasNoOtherAdmin) {
            ActionErrors errors = new ActionErrors();
            errors.add("vantageupgrade", new ActionError("system.vantageupgrade.hasOtherLoginAdmin"));//still had other administrators login this moment
            request.setAttribute(Globals.ERROR_KEY, errors);
        }
        
        // logs the names of the logged-in admins
        testAdmins(form);
        
        logger.info("Exit checkOnLineAdmins");
        return hasNoOtherAdmin;
    }
    
    /**
     * logOutCurrentAdmin
     * logout only the current admin user, wait for upgrade vantage CNM
     * @param request
     */
    protected boolean logOutCurrentAdmin(HttpServletRequest request) {
        logger.debug("Enter logOutCurrentAdmin");
        
        boolean result = true;
        try {
        
            // getSession(false) does not create a session, so this relies on the user already
            // having one.
            HttpSession session = request.getSession(false);
            String curUser = (String) session.getAttribute("user");
            // Without a user attribute no service call is made and false is returned.
            if (curUser == null){
                return false;
            }

            IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
            IService serviceImpl = factory.createService(VantageUpgradeServiceImpl.class);

            ((IVantageUpgradeService)serviceImpl).logoutAdmin(curUser);
            // logoutAdmin returns nothing that is checked, so any call that does not throw counts
            // as success.
            result = true;
            
        } catch (Exception e) {
            logger.error("logOutCurrentAdmin: Exception " + e.getMessage(), e);
            result = false;
        }
        
        logger.debug("Exit logOutCurrentAdmin");
        
        return result;
    }


    /**
     * doUpgradeVantage
     * install the uploaded patch through the upgrade service
     * @param request 
     */
    protected boolean doUpgradeVantage(HttpServletRequest request, InputStream fins) throws Exception {
        logger.debug("Enter doUpgradeVantage");
        boolean isSuccess = true;
        ActionErrors errors = new ActionErrors();
        try{
            IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
            IService serviceImpl = factory.createService(VantageUpgradeServiceImpl.class);
            ((IVantageUpgradeService)serviceImpl).doVantageUpgrade(fins);
                isSuccess = true;
        }catch(WebException e){
            // A WebException from the service becomes the upgradeFail message on the request.
            errors.add("vantageupgrade", new ActionError("system.vantageupgrade.upgradeFail"));//Install patch problem
            isSuccess = false;
        } catch (Exception e){
            // Other exceptions are only logged, without their message or stack trace, and also
            // report failure.
            logger.error("doUpgradeVantage: Exception Occursm, Upgrade Fail");
            isSuccess = false;
        }
        if (!errors.isEmpty()){
            request.setAttribute(Globals.ERROR_KEY, errors);
        }
        logger.debug("Exit doUpgradeVantage");
        return isSuccess;
    }

    /**
     * Logs the name of each logged-in admin. It reads the admins property that checkOnLineAdmins
     * sets and expects each element to be a DynaBean with a "name" property.
     */
    private void testAdmins(DynaActionForm form) {
        logger.info("Enter testAdmins");
        Vector admins = (Vector)form.get("admins");
        Iterator itr = admins.iterator();
        while (itr.hasNext()) {
            DynaBean admin = (DynaBean)itr.next();
            String name = (String)admin.get("name");
            logger.info("logined admin name:" + name);
        }
        logger.info("Exit testAdmins");
    }
}
