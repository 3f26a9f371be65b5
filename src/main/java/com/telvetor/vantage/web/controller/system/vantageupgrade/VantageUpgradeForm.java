package com.telvetor.vantage.web.controller.system.vantageupgrade;

import java.util.Vector;

import org.apache.struts.action.DynaActionForm;
import org.apache.struts.upload.FormFile;

public class VantageUpgradeForm extends DynaActionForm {

    private FormFile vantageFile;
    
    private String lastUpgradeTime;
    
    private Vector admins = null;

    /**
     * @return the vantage file which is to be upgraded.
     */
    public FormFile getVantageFile() {
        return vantageFile;
    }
    
    public void setVantageFile(FormFile theFile) {
        vantageFile = theFile;
    }

    /**
     * @return last upgrade time.
     */
    public String getLastUpgradeTime() {
        return lastUpgradeTime;
    }
    
    public void setLastUpgradeTime(String lastTime) {
        lastUpgradeTime = lastTime;
    }

    /**
     * @return Returns the admins.
     */
    public Vector getAdmins() {
        return admins;
    }
    
    /**
     * @param admins The admins to set.
     */
    public void setAdmins(Vector admins) {
        this.admins = admins;
    }
}
