/*
 * Serves a firmware upgrade report as a Struts action that picks a branch from the actionType
 * request parameter. It loads summary rows or per-device detail rows from an
 * IFirmwareReportService and stores them in the DynaActionForm under fwActionInfos, flags,
 * fwDetailInfos and admins. The detail and purge branches read fwActionInfos back from the form
 * and match rows by position, so they depend on a summary list loaded earlier. resetBool runs
 * before every branch so that checkboxes left unchecked read as false. paging keeps page state for
 * both lists in a session PageInformation and passes offsets and lengths to the view as request
 * attributes.
 */
package com.telvetor.vantage.web.controller.monitor.firmwarereport;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.monitor.firmwarereport.IFirmwareReportService;
import com.telvetor.vantage.web.commons.util.WebUtils;
import com.telvetor.vantage.web.services.IServiceFactory;
import com.telvetor.vantage.web.view.paging.PageInformation;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.util.MessageResources;

public final class FirmwareReportAction extends Action {
    Logger logger = Logger.getLogger(this.getClass());
    String deviceOwner = null;


    /**
     * Dispatches on actionType: a null value is treated as "infos", and any value not matched by a
     * branch falls through to a plain reload of the summary list.
     */
    public ActionForward execute(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        System.out.println("*********QQ_ZED FirmwareReportAction ********");
        MessageResources resources = getResources(request, "monitor");
        deviceOwner = resources.getMessage("monitor.fwUpgradeDetail.notification.deviceOwner");
        String action = request.getParameter("actionType");
        DynaActionForm frm = (DynaActionForm) form;
        request.getSession();
        // Runs before any branch and reads the admins and flags Vectors from the form, so both
        // must already be non-null in the form or this call fails.
        resetBool(frm, request);
        logger.info("QQ_ActionType: " + action);
        if (action == null)
            action = "infos";
        if (action.equals("infos")) {
            getUpgradeInfos(frm, request);
            paging(frm, request);
            return mapping.findForward("report");
        } else if (action.equals("detail")) {
            String param = request.getParameter("idx");
            // A missing or non-numeric idx throws NumberFormatException straight out of execute,
            // because nothing here catches it.
            int idx = Integer.parseInt(param);
            getUpgradeDetail(frm, request, idx);
            paging(frm, request);
            return mapping.findForward("detail");
        } else if (action.equals("notify")) {
            // Nothing is reloaded here, so the detail view shows whatever fwDetailInfos and admins
            // the form already holds.
            notify(frm);
            return mapping.findForward("detail");
        } else if (action.equals("purge")) {
            purgeFwReport(frm);
            // Reloading after the purge rebuilds fwActionInfos and resizes flags to match the new
            // list, so stale selections do not point at shifted rows.
            getUpgradeInfos(frm, request);
            paging(frm, request);
            return mapping.findForward("report");
        }

        getUpgradeInfos(frm, request);
        return mapping.findForward("report");
    }

    /**
     * Fetches the summary list from the service, stores it in the form with an equally sized flags
     * Vector, then updates paging.
     */
    protected void getUpgradeInfos(DynaActionForm frm, HttpServletRequest request) {
        logger.debug("Enter getUpgradeInfos");

        try {
            IServiceFactory servicefactory = (IServiceFactory) servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
        	
            // The implementation class is resolved on first use and cached in the static field; a
            // missing class surfaces as NoClassDefFoundError, an Error that the catch blocks below
            // do not handle.
            IFirmwareReportService service = (IFirmwareReportService) servicefactory.createService(
                    firmwareReportServiceImplClass == null ? (firmwareReportServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.monitor.firmwarereport.FirmwareReportServiceImpl")) : firmwareReportServiceImplClass );
            DynaBean outBean = service.getUpgradeInfos();
            // This early return skips the paging call at the end of the method and leaves flags as
            // they were.
            if (outBean == null) {
                logger.info("QQ_NOTE: infoBean is nullPointer!");
                frm.set("fwActionInfos", new Vector());

                return;
            }
            Vector fwUpgradeInfos = (Vector) outBean.get("fwActionInfos");
            if (fwUpgradeInfos == null) {
                fwUpgradeInfos = new Vector<Object>();
            }
            frm.set("fwActionInfos", fwUpgradeInfos);

            Vector flags = new Vector<Object>();
            // setSize fills flags with nulls, so a list of 3 rows gives [null, null, null];
            // resetBool replaces every entry with TRUE or FALSE on the next submit.
            flags.setSize(fwUpgradeInfos.size());
            frm.set("flags", flags);

        } catch (WebException e) {
            // On WebException only the list is cleared and flags keep their old size; any other
            // exception leaves both form fields unchanged.
            frm.set("fwActionInfos", new Vector());

            logger.error("getUpgradeInfos: WebException " + e.getMessage(), e);
        } catch (Exception e) {
            logger.error("getUpgradeInfos: " + e.getMessage(), e);
        }
        paging(frm, request);
        logger.debug("Exit getUpgradeInfos");
    }

    /**
     * idx is a position in the fwActionInfos list already held in the form; an index out of range
     * throws inside the try and is only logged, leaving the detail fields as they were.
     */
    protected void getUpgradeDetail(DynaActionForm frm, HttpServletRequest request, int idx) {
        logger.debug("Enter getUpgradeDetail");

        Vector fwUpgradeInfos = null;
        Vector admins = null;
        try {
            fwUpgradeInfos = (Vector) frm.get("fwActionInfos");
            DynaBean upgradeInfo = (DynaBean) fwUpgradeInfos.get(idx);

            IServiceFactory servicefactory = (IServiceFactory) servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
            IFirmwareReportService service = (IFirmwareReportService) servicefactory.createService(
                    firmwareReportServiceImplClass == null ? (firmwareReportServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.monitor.firmwarereport.FirmwareReportServiceImpl")) : firmwareReportServiceImplClass );
            DynaBean outBean = service.getUpgradeDetail(upgradeInfo);
            if (outBean == null) {
                logger.info("QQ_NOTE:detail is nullPointer!@");
                frm.set("fwDetailInfos", new Vector());
                frm.set("admins", new Vector());

                return;
            }
            Vector fwUpgradeDetail = (Vector) outBean.get("fwDetailInfos");
            // The value is stored first and then replaced by an empty Vector if it was null, so
            // fwDetailInfos is non-null whenever the service returns a bean.
            frm.set("fwDetailInfos", fwUpgradeDetail);
            if (fwUpgradeDetail == null) {
                frm.set("fwDetailInfos", new Vector());
            }
            // These entries become the admins list whose per-entry activeEN checkbox resetBool
            // clears when it is not submitted.
            admins = (Vector) outBean.get("allAdminEmail");
            frm.set("admins", admins);

            if (admins == null)
                frm.set("admins", new Vector());

        } catch (WebException e) {
            frm.set("fwDetailInfos", new Vector());

            logger.error("getUpgradeDetail: " + e.getMessage(), e);
        } catch (Exception e) {
            logger.error("getUpgradeDetail: " + e.getMessage(), e);
        }

        paging(frm, request);
        // Runs after paging and rewrites deviceName in place on each detail bean.
        translatePath(frm);
        logger.debug("Exit getUpgradeDetail");
    }

    // Replaces each device's object path by its plain name.
    protected DynaActionForm translatePath(DynaActionForm frm) {
        // Returns null when there are no detail rows and otherwise the same form it was given;
        // callers ignore the return value.
        Collection detailInfos = (Collection) frm.get("fwDetailInfos");
        if (detailInfos == null) {
            logger.info("QQ_NOTE: NO devices!");

            return null;
        }
        Iterator itr = detailInfos.iterator();
        while (itr.hasNext()) {
            DynaBean dvInfo = (DynaBean) itr.next();
            dvInfo.set("deviceName", WebUtils.stripObjectPath((String) dvInfo.get("deviceName")));
        }
        return frm;
    }

    /**
     * Hands the whole form to the service. Failures are only logged, so execute still forwards to
     * the detail view.
     */
    protected void notify(DynaActionForm frm) {
        logger.debug("Enter notify");
        try {
            IServiceFactory servicefactory = (IServiceFactory) servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
            
            IFirmwareReportService service = (IFirmwareReportService) servicefactory.createService(
                    firmwareReportServiceImplClass == null ? (firmwareReportServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.monitor.firmwarereport.FirmwareReportServiceImpl")) : firmwareReportServiceImplClass );
            service.notify(frm);

        } catch (WebException e) {
            logger.error("notify fail,WebException occurs!");
        } catch (Exception e) {
            logger.error("notify: " + e.getMessage(), e);
        }
        logger.debug("Exit notify");
    }

    /**
     * Collects the rows whose flag is set, matching flags and fwActionInfos by position: flags
     * [FALSE, TRUE, TRUE] select rows 1 and 2.
     */
    protected void purgeFwReport(DynaActionForm frm) throws WebException {
        logger.info("Enter purgeFwReport");
        try {
            IServiceFactory servicefactory = (IServiceFactory) servlet.getServletContext().getAttribute(IServiceFactory.class.getName());
            
            IFirmwareReportService service = (IFirmwareReportService) servicefactory.createService(
                    firmwareReportServiceImplClass == null ? (firmwareReportServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.monitor.firmwarereport.FirmwareReportServiceImpl")) : firmwareReportServiceImplClass );
            Vector flags = (Vector) frm.get("flags");
            logger.info("Flags: " + flags);
            Vector purgeInfos = new Vector();
            Vector fwActionInfos = (Vector) frm.get("fwActionInfos");
            for (int i = 0; i < flags.size(); i++) {
                // Unboxing would fail on a null entry; this relies on resetBool having set every
                // flag before the purge runs.
                boolean flag = (Boolean) flags.get(i);
                if (flag) {
                    purgeInfos.add(fwActionInfos.get(i));
                }
            }
            // Skips the service call when nothing was selected.
            if (!purgeInfos.isEmpty())
                service.purgeReport(purgeInfos);

        } catch (WebException e) {
            logger.error("purgeFwReport: Purge Fail", e);
            // WebException is rethrown and propagates out of execute, while other exceptions are
            // only logged.
            throw e;
        } catch (Exception e) {
            logger.error("purgeFwReport:" + e.getMessage(), e);
        }
        logger.info("Exit purgeFwReport");
    }

    /**
     * For check boxes: unchecked boxes are not submitted, so their values are reset to false.
     *
     * @param frm
     * @param request
     */
    protected void resetBool(DynaActionForm frm, HttpServletRequest request) {
        logger.debug("Enter resetBool");

        // Only clears the flag when the parameter is absent; a submitted value is left to the
        // form's normal population.
        String boolParam = request.getParameter("mailToDevOwnerEn");
        if (boolParam == null) {
            frm.set("mailToDevOwnerEn", Boolean.FALSE);
        }
        Vector admins = (Vector) frm.get("admins");
        int size = admins.size();
        for (int i = 0; i < size; i++) {
            String paraName = "admins[" + i + "].activeEN";
            boolParam = request.getParameter(paraName);
            if (boolParam == null) {
                ((DynaBean) admins.get(i)).set("activeEN", Boolean.FALSE);
            }
        }

        // Unlike admins, each flag is set both ways from whether its parameter is present, so the
        // flags reflect exactly the boxes submitted in this request.
        Vector flags = (Vector) frm.get("flags");
        size = flags.size();
        for (int i = 0; i < size; i++) {
            String param = "flags[" + i + "]";
            boolParam = request.getParameter(param);
            if (boolParam == null) {
                flags.set(i, Boolean.FALSE);
            } else {
                flags.set(i, Boolean.TRUE);
            }

        }

        logger.debug("Exit resetBool");
    }

    protected void test(DynaBean frm) {
        System.out.println("QQ_GED FirmwareReportAction.Test");
        System.out.println("Index: " + frm.get("index"));
        System.out.println();
    }

    /**
     * Paging firmware Report
     *
     * @param frm
     * @param request
     */
    public void paging(DynaActionForm frm, HttpServletRequest request) {
        logger.debug("Enter firmwareReport paging");

        HttpSession session = request.getSession();
        PageInformation pagingInfo = (PageInformation) session.getAttribute("PageInformation");

        /* Handle PageInformation */
        if (pagingInfo == null) {
            pagingInfo = new PageInformation();
            // store PageInformation
            session.setAttribute("PageInformation", pagingInfo);
        }
        Hashtable psMap = pagingInfo.getPagingInfosMap();
        if (psMap == null) {
            psMap = new Hashtable();
            pagingInfo.setPagingInfosMap(psMap);
        }

        int pageItems = 15;

        PageInformation infoPaging = (PageInformation) psMap.get("fwActionInfos");
        if (infoPaging == null) {
            infoPaging = new PageInformation();
            psMap.put("fwActionInfos", infoPaging);
        }
        Collection upgradeInfos = (Collection) frm.get("fwActionInfos");
        // fwActionInfos must be non-null in the form here, otherwise this throws.
        infoPaging.setDataSize(upgradeInfos.size());
        infoPaging.setMaxPageItems(pageItems);
        infoPaging.setForwardPath("/Monitor/FirmwareReport/FirmwareReport.do");

        PageInformation detailPaging = (PageInformation) psMap.get("detailInfos");
        if (detailPaging == null) {
            detailPaging = new PageInformation();
            psMap.put("detailInfos", detailPaging);
        }
        Collection detailInfos = (Collection) frm.get("fwDetailInfos");
        // fwDetailInfos must likewise be non-null; a null value would throw here.
        detailPaging.setDataSize(detailInfos.size());
        detailPaging.setMaxPageItems(pageItems);
        String detailIdx = request.getParameter("idx");
        // When idx is absent, string concatenation appends the text "null" to this path.
        detailPaging.setForwardPath("/Monitor/FirmwareReport/FirmwareReport.do?actionType=detail&idx=" + detailIdx);

        String idxStr = request.getParameter("nextIndex");

        // Without nextIndex, both lists go back to page 1 at offset 0; with it, only the list
        // named by pagingID moves.
        int nextIndex = 1;
        if (idxStr != null) {
            nextIndex = Integer.parseInt(idxStr);
        } else {
            infoPaging.setCurrentIndex(1);
            detailPaging.setCurrentIndex(1);

            infoPaging.setOffset(0);
            detailPaging.setOffset(0);
        }

        // The top-level PageInformation gets the page number even when no pagingID is sent, so it
        // defaults to 1.
        pagingInfo.setCurrentIndex(nextIndex);

        String pagingID = request.getParameter("pagingID");
        if (pagingID != null) {
            PageInformation curPaging = (PageInformation) psMap.get(pagingID);
            if (curPaging != null) {
                logger.info("paginID: " + pagingID + "setCurrentIndex " + nextIndex);

                curPaging.setCurrentIndex(nextIndex);

                // Offset is the first item on the page: nextIndex 3 with 15 items per page gives
                // (3 - 1) * 15 = 30.
                int offset = (nextIndex - 1) * curPaging.getMaxPageItems();
                curPaging.setOffset(offset);
            }
        }

        // The view reads these attributes to slice each list to the current page.
        request.setAttribute("infosOffset", new Integer(infoPaging.getOffset()));
        request.setAttribute("infosLength", new Integer(infoPaging.getMaxPageItems()));

        request.setAttribute("detailOffset", new Integer(detailPaging.getOffset()));
        request.setAttribute("detailLength", new Integer(detailPaging.getMaxPageItems()));

        logger.debug("Exit firmwareReport paging");
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError so callers need no
     * checked-exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    /**
     * Static cache for the service implementation class, shared by every instance of this action
     * and filled on first use.
     */
    private static Class firmwareReportServiceImplClass;
}
