package com.telvetor.vantage.components.web.impl.va;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.va.IVaTimeSettingService;
import com.telvetor.vantage.system.VAMgrLocal;
import com.telvetor.vantage.system.VAMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.io.IOException;
import java.util.Calendar;

import org.apache.struts.action.DynaActionForm;

/**
 * Reads and sets the appliance's clock through the server's VA part.
 */
public class VaTimeSettingServiceImpl extends ServiceImpl implements IVaTimeSettingService {
    private static final String[] FIELDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] UNITS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public void getVATime(DynaActionForm form) throws Exception {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(getVAMgr().getTime());
        for (int i = 0; i < FIELDS.length; i++) {
            // months count from 1 on the page, from 0 in Calendar
            form.set(FIELDS[i], String.valueOf(time.get(UNITS[i]) + (UNITS[i] == Calendar.MONTH ? 1 : 0)));
        }
    }

    public void vaTimeSetting(DynaActionForm form) throws Exception {
        if ("true".equals(form.get("isManual"))) {
            Calendar time = Calendar.getInstance();
            time.clear();
            for (int i = 0; i < FIELDS.length; i++) {
                time.set(UNITS[i], Integer.parseInt(((String) form.get(FIELDS[i])).trim())
                        - (UNITS[i] == Calendar.MONTH ? 1 : 0));
            }
            getVAMgr().setTime(time.getTimeInMillis());
        } else {
            try {
                getVAMgr().setTimeServer((String) form.get("timeServer"));
            } catch (IOException e) {
                throw new WebException("timeserver: " + e);
            }
        }
    }

    private VAMgrLocal getVAMgr() throws Exception {
        return (VAMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("VAMgrLocal", VAMgrLocalHome.class);
    }
}
