package com.telvetor.vantage.components.web.impl.config.lan;

import com.telvetor.vantage.commons.CheckNetTools;
import com.telvetor.vantage.components.web.interfaces.config.lan.IConfigLANIPAliasService;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.DynaActionForm;

/**
 * The LAN IP alias page (tab 13) of a device or of a LAN BB: two aliases, each
 * active or not, with an address and a mask.
 */
public class ConfigLANIPAliasServiceImpl extends ConfigLANIPServiceImpl implements IConfigLANIPAliasService {

    protected int tab() {
        return 13;
    }

    protected void check(DynaActionForm form, ActionErrors errors) {
        for (int i = 1; i <= 2; i++) {
            String ip = (String) form.get("alias" + i + "IP");
            String mask = (String) form.get("alias" + i + "Mask");
            if (Boolean.TRUE.equals(form.get("alias" + i + "Active"))
                    && (!CheckNetTools.checkMask(mask) || !CheckNetTools.checkSegment(ip, mask, ip))) {
                errors.add("lan", new ActionError("config.lan.ipAlias.invalid", String.valueOf(i)));
            }
        }
    }
}
