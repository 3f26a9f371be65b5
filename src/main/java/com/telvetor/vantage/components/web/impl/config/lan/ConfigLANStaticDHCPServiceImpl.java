package com.telvetor.vantage.components.web.impl.config.lan;

import com.telvetor.vantage.commons.CheckNetTools;
import com.telvetor.vantage.commons.DeviceConstrainException;
import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.config.lan.IConfigLANStaticDHCPService;
import com.telvetor.vantage.web.commons.EJBResourceMgr;

import java.util.Vector;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * The static DHCP table (tab 12) of a device: staticDhcpRules, 8 rows of
 * macAddress and ipAddress ("" and 0.0.0.0 when unused). A table with rows in
 * use needs the DHCP server of the device's LAN (tab 11) on, and each row's
 * address in the LAN.
 */
public class ConfigLANStaticDHCPServiceImpl extends ConfigurationServiceImpl implements IConfigLANStaticDHCPService {

    public DynaActionForm getConfigData(DynaActionForm form, Long deviceId, int tabId) throws Exception {
        DynaBean tab = EJBResourceMgr.getTelveTorDeviceConfigLocal().getTabDynaBean(deviceId, tabId);
        if (tab == null) {
            throw new DeviceConstrainException(5, "staticDhcpRules");
        }
        BeanUtils.copyProperties(form, tab);
        return form;
    }

    public void setConfigData(DynaActionForm form, Long deviceId, int tabId) throws Exception {
        DynaBean lan = EJBResourceMgr.getTelveTorDeviceConfigLocal().getTabDynaBean(deviceId, 11);
        Vector rules = (Vector) form.get("staticDhcpRules");
        DeviceConstrainException errors = null;
        for (int i = 0; lan != null && i < rules.size(); i++) {
            String ip = (String) ((DynaBean) rules.get(i)).get("ipAddress");
            String lanIp = (String) lan.get("ipAddress");
            if (ip.equals("0.0.0.0")) {
                continue;
            }
            if (!new Byte((byte) 1).equals(lan.get("dhcpMode"))) {
                throw new DeviceConstrainException(160, "dhcpMode");
            }
            if (ip.equals(lanIp) || !CheckNetTools.checkSegment(lanIp, (String) lan.get("subnetMask"), ip)) {
                if (errors == null) {
                    errors = new DeviceConstrainException(4, String.valueOf(i));
                } else {
                    errors.getErrVector().add(new ErrorInfo(4, String.valueOf(i)));
                }
            }
        }
        if (errors != null) {
            throw errors;
        }
        editConfiguration(deviceId, tabId, form);
    }

    public void initForm(DynaActionForm form) {
        Vector rules = new Vector();
        for (int i = 0; i < 8; i++) {
            LazyDynaBean rule = new LazyDynaBean();
            rule.set("macAddress", "");
            rule.set("ipAddress", "0.0.0.0");
            rules.add(rule);
        }
        form.set("staticDhcpRules", rules);
    }
}
