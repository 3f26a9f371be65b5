package com.telvetor.vantage.web.controller.config;

import com.telvetor.vantage.commons.BBType;
import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;
import com.telvetor.vantage.web.commons.BaseAction;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.action.DynaActionFormClass;
import org.apache.struts.config.FormBeanConfig;

/**
 * The template of the configuration pages. It reads the session's device and
 * building-block (BB) context, runs startPart, then on action=save saves the
 * device's tab (saveConfiguration), saves the form as a new BB (bbTag, saveAsBB)
 * or edits the BB's tab (editBBConfiguration, finish=true ends the BB wizard);
 * otherwise it loads the device's or the BB's tab into the form (WebException
 * code 5: no data yet) and runs getDynaBeanFinally; then it pages the list
 * property if the page has one, runs endPart and forwards to "success".
 * Subclasses override the hooks they need.
 */
public class ConfigurationAction extends BaseAction {
    /** the state of the request being served: Struts shares one instance of the action between all requests */
    private static final ThreadLocal requestState = new ThreadLocal();

    private static class State {
        String di;
        String nt;
        String bbid;
        boolean bbFlag;
        String currentUser;
        String pagingProperty;
        HttpSession session;
        HttpServletRequest request;
        ActionMapping mapping;
    }

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) {
        Object outer = requestState.get();
        requestState.set(new State());
        try {
            return super.execute(mapping, form, request, response);
        } finally {
            requestState.set(outer);
        }
    }

    private static State state() {
        return (State) requestState.get();
    }

    protected ActionForward execute1(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        return dispose(mapping, form, request, response);
    }

    public ActionForward dispose(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        HttpSession session = request.getSession();
        setSession(session);
        setRequest(request);
        setMapping(mapping);
        setCurrentUser((String) session.getAttribute("user"));
        Hashtable param = (Hashtable) session.getAttribute("param");
        setDi((String) param.get("deviceId"));
        setNt((String) param.get("nodeType"));
        setBbFlag(initGetBbFlag(request));

        ActionForward forward = startPart(mapping, form, request, response);
        if (forward != null) {
            return forward;
        }
        if ("save".equals(request.getParameter("action"))) {
            if (!isBbFlag()) {
                String bbTag = request.getParameter("bbTag");
                if (bbTag == null || bbTag.equals("")) {
                    return saveConfiguration(form);
                }
                saveAsBB(mapping, form, request);
            } else {
                editBBConfiguration(form);
                if ("true".equals(request.getParameter("finish"))) {
                    return new ActionForward("/BB/All/listBB.do?dispatch=finish&cate="
                            + ((DynaActionForm) session.getAttribute("BBList")).get("category"));
                }
            }
        } else {
            try {
                DynaBean tab = isBbFlag() ? getBBDynaBean() : getTabDynaBean();
                if (tab != null) { // null: the page shows no stored tab (the WAN pages' BB tabs)
                    BeanUtils.copyProperties(form, tab);
                }
            } catch (WebException e) {
                // code 5: the tab holds no data yet, the form keeps its initial values; other codes are failures
                for (Iterator i = e.getExceptionVector().iterator(); i.hasNext(); ) {
                    if (((ErrorInfo) i.next()).getErrCode() != 5) {
                        throw e;
                    }
                }
            }
            forward = getDynaBeanFinally(mapping, form, request, response);
            if (forward != null) {
                return forward;
            }
        }
        if (ifPage()) {
            Collection rows = (Collection) ((DynaActionForm) form).get(getPagingProperty());
            initPage(null, null, request, rows == null ? 0 : rows.size(), getMaxPageItems(),
                    getPagingForward() + "?method=paging");
            setForward("success");
        }
        forward = endPart(mapping, form, request, response);
        return forward != null ? forward : mapping.findForward("success");
    }

    /** the BB flag of the session's menu, or of the request's bbFlag; in BB mode the request's bbid becomes the session's; the session's bbid (a BB edited or loaded) is the bbid */
    public boolean initGetBbFlag(HttpServletRequest request) {
        HttpSession session = request.getSession();
        Boolean flag = (Boolean) ((Hashtable) session.getAttribute("param")).get("bbFlag");
        boolean bbFlag = flag != null && flag.booleanValue();
        if (request.getParameter("bbFlag") != null) {
            bbFlag = Boolean.valueOf(request.getParameter("bbFlag")).booleanValue();
        }
        if (bbFlag && request.getParameter("bbid") != null) {
            session.setAttribute("bbid", request.getParameter("bbid"));
        }
        setBbid((String) session.getAttribute("bbid"));
        return bbFlag;
    }

    /** the record of a new configuration BB named by the request's bbTag, for saveAsBB */
    public DynaBean constructBBInfo(ActionMapping mapping, HttpServletRequest request, BBType type) throws Exception {
        FormBeanConfig config = mapping.getModuleConfig().findFormBeanConfig("InfoStatus");
        DynaActionForm info = (DynaActionForm) DynaActionFormClass.createDynaActionFormClass(config).newInstance();
        info.set("name", request.getParameter("bbTag"));
        info.set("uid", request.getSession().getAttribute("user"));
        info.set("category", new Byte((byte) 1));
        info.set("type", type);
        info.set("deviceType", TelveTorType.getTelveTorType(
                (String) ((Hashtable) request.getSession().getAttribute("param")).get("deviceType")));
        return info;
    }

    /** the operating mode of a device (tab 134): 1 bridge, 0 router or not known */
    public byte getDeviceMode(String deviceId) {
        try {
            IConfigurationService config = (IConfigurationService) createFactory(IConfigurationService.class);
            return ((Byte) config.getTabDynaBean(new Long(deviceId), 134).get("mode")).byteValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public ActionForward startPart(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        return null;
    }

    public ActionForward endPart(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        return null;
    }

    public ActionForward getDynaBeanFinally(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        return null;
    }

    public ActionForward saveConfiguration(ActionForm form) throws Exception {
        return getMapping().findForward("success");
    }

    public void editBBConfiguration(ActionForm form) throws Exception {
    }

    public void saveAsBB(ActionMapping mapping, ActionForm form, HttpServletRequest request) throws Exception {
    }

    public DynaBean getTabDynaBean() throws Exception {
        throw new WebException(5, "tab");
    }

    public DynaBean getBBDynaBean() throws Exception {
        throw new WebException(5, "tab");
    }

    /** the action the page links of a paged list go to */
    public String getPagingForward() {
        return getMapping().getPath() + ".do";
    }

    public String getDi() {
        return state().di;
    }

    public void setDi(String di) {
        state().di = di;
    }

    public String getNt() {
        return state().nt;
    }

    public void setNt(String nt) {
        state().nt = nt;
    }

    /** the view type is not kept: nothing reads it */
    public void setVt(String vt) {
    }

    public String getBbid() {
        return state().bbid;
    }

    public void setBbid(String bbid) {
        state().bbid = bbid;
    }

    public boolean isBbFlag() {
        return state().bbFlag;
    }

    public void setBbFlag(boolean bbFlag) {
        state().bbFlag = bbFlag;
    }

    public String getCurrentUser() {
        return state().currentUser;
    }

    public void setCurrentUser(String currentUser) {
        state().currentUser = currentUser;
    }

    public String getPagingProperty() {
        return state().pagingProperty;
    }

    public void setPagingProperty(String pagingProperty) {
        state().pagingProperty = pagingProperty;
    }

    public HttpSession getSession() {
        return state().session;
    }

    public void setSession(HttpSession session) {
        state().session = session;
    }

    public HttpServletRequest getRequest() {
        return state().request;
    }

    public void setRequest(HttpServletRequest request) {
        state().request = request;
    }

    public ActionMapping getMapping() {
        return state().mapping;
    }

    public void setMapping(ActionMapping mapping) {
        state().mapping = mapping;
    }
}
