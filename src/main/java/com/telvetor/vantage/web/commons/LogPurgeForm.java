package com.telvetor.vantage.web.commons;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * The form of a log list (system or device logs), kept in the session for its
 * filter and pages. A browser sends no check box left unticked, so the purge
 * check boxes sendmail and exportreport are cleared before each request fills
 * the form: purgeApply then reads an unticked box as null, as on a request form.
 */
public class LogPurgeForm extends DynaActionForm {

    public void reset(ActionMapping mapping, HttpServletRequest request) {
        set("sendmail", null);
        set("exportreport", null);
    }
}
