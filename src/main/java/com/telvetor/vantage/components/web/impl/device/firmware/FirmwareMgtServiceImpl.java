package com.telvetor.vantage.components.web.impl.device.firmware;

import com.telvetor.vantage.commons.DeviceConstrainException;
import com.telvetor.vantage.components.web.interfaces.device.firmware.IFirmwareMgtService;
import com.telvetor.vantage.maint.firmware.FirmwareMgrLocal;
import com.telvetor.vantage.maint.firmware.FirmwareMgrLocalHome;
import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.web.services.ServiceImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

/**
 * The firmware repository, kept by the server's firmware manager.
 */
public class FirmwareMgtServiceImpl extends ServiceImpl implements IFirmwareMgtService {

    public String getFirmwareRepositoryPath() throws Exception {
        return getFirmwareMgr().getRepositoryPath();
    }

    public void getAllFirmwares(DynaActionForm form) throws Exception {
        Vector infos = new Vector();
        for (Iterator i = getFirmwareMgr().getFirmwares().iterator(); i.hasNext(); ) {
            DynaBean info = (DynaBean) i.next();
            info.set("delActive", Boolean.FALSE);
            infos.add(info);
        }
        form.set("firmwareInfos", infos);
    }

    public void deleteFirmwares(DynaActionForm form) throws Exception {
        DeviceConstrainException inUse = null;
        for (Iterator i = ((Collection) form.get("firmwareInfos")).iterator(); i.hasNext(); ) {
            DynaBean info = (DynaBean) i.next();
            if (Boolean.TRUE.equals(info.get("delActive"))) {
                try {
                    getFirmwareMgr().deleteFirmware((Long) info.get("id"));
                } catch (DeviceConstrainException e) {
                    if (inUse == null) {
                        inUse = e;
                    } else {
                        inUse.getErrVector().addAll(e.getErrVector());
                    }
                }
            }
        }
        if (inUse != null) {
            throw inUse;
        }
    }

    public void updateFirmwareInfos(String fwDir, String fwAlias, String admin) throws Exception {
        getFirmwareMgr().addFirmware(fwDir, fwAlias, admin);
    }

    /** the server's firmware manager */
    public static FirmwareMgrLocal getFirmwareMgr() throws Exception {
        return (FirmwareMgrLocal) EJBResourceMgr.getTelveTorMgrLocal("FirmwareMgrLocal", FirmwareMgrLocalHome.class);
    }
}
