/*
 * Serves the Struts page for the system's logging options, loading a set of boolean logging flags
 * into the form or saving the submitted flags through the SystemInfoMgrLocal component. Each
 * request runs execute, which looks up that component, applies false defaults for absent flags
 * with resetBool, and then, depending on the actionType parameter, calls getSystemInfo or
 * setSystemInfo. Both of those methods exchange the flags as a DynaBean with the component and
 * echo what is stored to standard output through test. Failures are only printed, and execute
 * forwards to "success" in every case that does not throw.
 */
package com.telvetor.vantage.web.controller.system.logs;

import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.system.SystemInfoMgrException;
import com.telvetor.vantage.system.SystemInfoMgrLocal;
import com.telvetor.vantage.web.commons.EJBResourceMgr;

import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public final class LoggingOptionsAction extends Action {
    Logger logger = Logger.getLogger(this.getClass());

    /**
     * Holds the home interface class for the component lookup; it starts null, is resolved by
     * classForName on the first execute and reused after that.
     */
    static Class systemInfoMgrLocalHomeClass;



    // ----------------------------------------------------- Public Methods

    public ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
            throws Exception {
        logger.info("Enter LoggingOptionsAction.excute");

        // Called only so that the request has a session; the returned session is not used.
        request.getSession();
        DynaActionForm dynaForm = (DynaActionForm) form;
        // Obtains the component every time through EJBResourceMgr by its name and home class; the
        // ternary resolves the class once and stores it in the static field as a side effect.
        SystemInfoMgrLocal config =
                (SystemInfoMgrLocal) EJBResourceMgr.getInstance().
                getTelveTorMgrLocal(
                "SystemInfoMgrLocal",systemInfoMgrLocalHomeClass == null ? (systemInfoMgrLocalHomeClass = classForName("com.telvetor.vantage.system.SystemInfoMgrLocalHome")) : systemInfoMgrLocalHomeClass);

        // Runs before either branch, after Struts has already filled the form from the request, so
        // on "get" any flag absent from the request stays false only if no stored bean overwrites
        // it.
        resetBool(dynaForm, request);

        String actionType = request.getParameter("actionType");
        // A request with no actionType is treated as a load; a value other than "get" or "save"
        // skips both branches but still forwards to "success".
        if (actionType == null)
            actionType = "get";

        if (actionType.equals("get")) {
            getSystemInfo(dynaForm, config);
        } else if (actionType.equals("save")) {
            setSystemInfo(dynaForm, config);
        }

        logger.info("Exit LoggingOptionsAction.excute");
        return mapping.findForward("success");
    }

    // --------------------------------------------------------Init Info
    protected void initInfo(DynaActionForm form) {
    }

    // ----------------------------------------------------------- reset boolean
    protected void resetBool(DynaActionForm form, HttpServletRequest request) {
        // Each flag is set to false only when its parameter is missing from the request, and a
        // submitted value is left as Struts set it. Example: a request carrying only fwMgrFlag
        // leaves that flag alone and sets the other thirteen flags to false before the save.
        String boolParam = request.getParameter("loginoutFlag");
        if (boolParam == null)
		{
            form.set("loginoutFlag", Boolean.FALSE);
        }
        boolParam = request.getParameter("adminAssociateFlag");

        if (boolParam == null) {
            form.set("adminAssociateFlag", Boolean.FALSE);
        }

        boolParam = request.getParameter("devAddDelFlag");
        if (boolParam == null)
            form.set("devAddDelFlag", Boolean.FALSE);

        boolParam = request.getParameter("devRegisterFlag");
        if (boolParam == null)
            form.set("devRegisterFlag", Boolean.FALSE);

        boolParam = request.getParameter("synchonizeFlag");
        if (boolParam == null)
            form.set("synchonizeFlag", Boolean.FALSE);

        boolParam = request.getParameter("fwMgrFlag");
        if (boolParam == null)
            form.set("fwMgrFlag", Boolean.FALSE);

        boolParam = request.getParameter("fwUpgradeFlag");
        if (boolParam == null)
            form.set("fwUpgradeFlag", Boolean.FALSE);

        boolParam = request.getParameter("romMgrFlag");
        if (boolParam == null)
            form.set("romMgrFlag", Boolean.FALSE);

        boolParam = request.getParameter("devConfigFlag");
        if (boolParam == null)
            form.set("devConfigFlag", Boolean.FALSE);

        boolParam = request.getParameter("vantageUpgradeFlag");
        if (boolParam == null)
            form.set("vantageUpgradeFlag", Boolean.FALSE);

        boolParam = request.getParameter("licenseMgrFlag");
        if (boolParam == null)
            form.set("licenseMgrFlag", Boolean.FALSE);

        boolParam = request.getParameter("dataMaintainFlag");
        if (boolParam == null)
            form.set("dataMaintainFlag", Boolean.FALSE);

        boolParam = request.getParameter("alarmPurgeFlag");
        if (boolParam == null)
            form.set("alarmPurgeFlag", Boolean.FALSE);

        boolParam = request.getParameter("logPurgeFlag");
        if (boolParam == null)
            form.set("logPurgeFlag", Boolean.FALSE);

    }



    // ------------------------------------------------------ test BeanInfo
    protected void test(DynaBean form) {
        // Prints each of the fourteen flags of the given bean. It serves only as console output
        // and does not change the bean.
        System.out.println("YY_NOTE:SystemPreferenceLoggingAction.test");
        System.out.println("YY_NOTE:System>>Preference>>Server data From Database!@");
        System.out.println("loginoutFlag: "
                           + form.get("loginoutFlag"));
        System.out.println("adminAssociateFlag: "
                           + form.get("adminAssociateFlag"));
        System.out.println("devAddDelFlag: "
                           + form.get("devAddDelFlag"));
        System.out.println("devRegisterFlag: "
                           + form.get("devRegisterFlag"));
        System.out.println("synchonizeFlag: "
                           + form.get("synchonizeFlag"));
        System.out.println("fwMgrFlag: "
                           + form.get("fwMgrFlag"));
        System.out.println("fwUpgradeFlag: "
                           + form.get("fwUpgradeFlag"));
        System.out.println("romMgrFlag: "
                           + form.get("romMgrFlag"));
        System.out.println("devConfigFlag: "
                           + form.get("devConfigFlag"));
        System.out.println("vantageUpgradeFlag: "
                           + form.get("vantageUpgradeFlag"));
        System.out.println("licenseMgrFlag: "
                           + form.get("licenseMgrFlag"));
        System.out.println("dataMaintainFlag: "
                           + form.get("dataMaintainFlag"));
        System.out.println("alarmPurgeFlag: "
                           + form.get("alarmPurgeFlag"));
        System.out.println("logPurgeFlag: "
                           + form.get("logPurgeFlag"));
        System.out.println();
    }

    protected void setSystemInfo(DynaActionForm form,
                                 SystemInfoMgrLocal config) throws Exception {
        System.out.println("********YY_SystemPreferenceLoggingAction.setSystemInfo()*******");
        try {
            // The whole form, including the defaults from resetBool, is passed for storage. The
            // bean read back right after is used only for printing, and the form is not updated
            // from it.
            config.setLoggingOptBean(form);
            DynaBean db = config.getLoggingOptBean();
            // A null result after the save is reported as an empty store, and the method returns
            // without printing flags.
            if (db == null) {
                System.out.println("YY_NOTE:Noting in database!");
                return;
            }
            System.out.println("YY_NOTE: Data from dataBase!@");
            test(db);
        } catch (SystemInfoMgrException e) {
            // Each ErrorInfo in the exception is printed, and code 5 gets the "Nothing in
            // database" message instead of the general one. The method then returns normally, so
            // execute still forwards to "success".
            Vector errVector = e.getErrVector();
            Iterator itr = errVector.iterator();
            while (itr.hasNext()) {
                ErrorInfo errInfo = (ErrorInfo) itr.next();
                if (errInfo.getErrCode() == 5) {
                    System.out.println("YY_Message: Nothing in database! ");
                } else {
                    System.out.println("YY_Message:  SystemInfoMgrException occurs !");
                }

            }
            return;
        } catch (Exception e) {
            // Any other exception is printed with its stack trace and swallowed, so the caller
            // never learns that the save failed.
            System.out.println("YY_Message: Exception occurs !");
            e.printStackTrace();
        }
    }

    protected void getSystemInfo(DynaActionForm form,
                                 SystemInfoMgrLocal config) throws Exception {
        System.out.println("*****YY_SystemPreferenceLoggingAction.getSystemInfo()*****");
        try {
            // When no bean is stored, the form keeps the values Struts and resetBool gave it.
            DynaBean db = config.getLoggingOptBean();
            if (db == null) {
                System.out.println("YY_NOTE:Noting in database!");
                return;
            }
            System.out.println("YY_NOTE: Data from dataBase!@");
            test(db);
            // Copies the stored bean's properties into the form (the destination comes first), so
            // the page shows the stored flags instead of the request's values.
            BeanUtils.copyProperties(form, db);
        } catch (SystemInfoMgrException e) {
            // Handled the same way as in setSystemInfo: each error is printed and the form is left
            // unchanged.
            Vector errVector = e.getErrVector();
            Iterator itr = errVector.iterator();
            while (itr.hasNext()) {
                ErrorInfo errInfo = (ErrorInfo) itr.next();
                if (errInfo.getErrCode() == 5) {
                    System.out.println("YY_Message: Nothing in database! ");
                } else {
                    System.out.println("YY_Message:  SystemInfoMgrException occurs !");
                }

            }
            return;
        } catch (Exception e) {
            System.out.println("YY_Message: Exception occurs !");
            e.printStackTrace();
        }
    }

    // Find system class by name
    static Class classForName(String className) {
        try {
            // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
            // the lookup in execute needs no try block and a missing class fails that request with
            // an Error.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }   
}
