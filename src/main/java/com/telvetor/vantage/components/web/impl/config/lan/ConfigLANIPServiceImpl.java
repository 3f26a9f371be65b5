package com.telvetor.vantage.components.web.impl.config.lan;

import com.telvetor.vantage.commons.BBType;
import com.telvetor.vantage.commons.CheckNetTools;
import com.telvetor.vantage.commons.TelveTorType;
import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.commons.util.Utils;
import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.lan.IConfigLANIPService;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * The LAN IP page (tab 11) of a device or of a LAN BB: the LAN address and
 * mask, the DHCP mode (0 none, 1 server, 2 relay) and the client pool.
 * Subclasses give another tab and its checks.
 */
public class ConfigLANIPServiceImpl extends ConfigurationServiceImpl implements IConfigLANIPService {

    /** the tab the page edits */
    protected int tab() {
        return 11;
    }

    /** adds the errors of the form's values */
    protected void check(DynaActionForm form, ActionErrors errors) {
        String ip = (String) form.get("ipAddress");
        String mask = (String) form.get("subnetMask");
        if (!CheckNetTools.checkMask(mask) || !CheckNetTools.checkSegment(ip, mask, ip)) {
            errors.add("lan", new ActionError("config.lan.ip.invalid"));
        } else if (new Byte((byte) 1).equals(form.get("dhcpMode"))
                && !CheckNetTools.checkSegment(ip, mask, (String) form.get("poolStart"))) {
            errors.add("lan", new ActionError("config.lan.ip.poolInvalid"));
        }
    }

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        HttpSession session = request.getSession();
        Hashtable param = (Hashtable) session.getAttribute("param");
        request.setAttribute("YYLANNodeType", param.get("nodeType"));
        boolean bbFlag = Boolean.TRUE.equals(param.get("bbFlag"));
        if (request.getParameter("bbFlag") != null) {
            bbFlag = Boolean.valueOf(request.getParameter("bbFlag")).booleanValue();
        }
        if (bbFlag && request.getParameter("bbid") != null) {
            session.setAttribute("bbid", request.getParameter("bbid"));
        }
        Long bbid = bbFlag ? new Long((String) session.getAttribute("bbid")) : null;
        if (!"save".equals(request.getParameter("actionType"))) {
            try {
                BeanUtils.copyProperties(form, bbFlag ? getBBDynaBean(bbid, tab())
                        : getTabDynaBean(new Long((String) param.get("deviceId")), tab()));
            } catch (WebException e) {
                // code 5: nothing kept yet, the form keeps its initial values
            }
            return mapping.findForward("success");
        }
        ActionErrors errors = new ActionErrors();
        check((DynaActionForm) form, errors);
        String bbTag = request.getParameter("bbTag");
        if (!errors.isEmpty()) {
            Utils.saveErrors(request, errors);
        } else if (bbFlag) {
            editBBConfiguration(bbid, tab(), form);
            if ("true".equals(request.getParameter("finish"))) {
                return new ActionForward("/BB/All/listBB.do?dispatch=finish&cate="
                        + ((DynaActionForm) session.getAttribute("BBList")).get("category"));
            }
        } else if (bbTag != null && !bbTag.equals("")) {
            LazyDynaBean bbInfo = new LazyDynaBean();
            bbInfo.set("name", bbTag);
            bbInfo.set("uid", session.getAttribute("user"));
            bbInfo.set("category", new Byte((byte) 1));
            bbInfo.set("type", "PRESTIGE".equals(param.get("nodeType")) ? BBType.ADSLLAN : BBType.ZYWALLLAN);
            bbInfo.set("deviceType", TelveTorType.getTelveTorType((String) param.get("deviceType")));
            saveAsBB((String) param.get("deviceId"), bbInfo, (DynaActionForm) form, tab(),
                    (String) session.getAttribute("user"));
        } else {
            setConfigData((DynaActionForm) form, new Long((String) param.get("deviceId")), tab());
        }
        return mapping.findForward("success");
    }

    public void setConfigData(DynaActionForm form, Long deviceId, int tabId) throws Exception {
        editConfiguration(deviceId, tabId, form);
    }

    public DynaActionForm getConfigData(DynaActionForm form, Long deviceId, int tabId) throws Exception {
        BeanUtils.copyProperties(form, getTabDynaBean(deviceId, tabId));
        return form;
    }
}
