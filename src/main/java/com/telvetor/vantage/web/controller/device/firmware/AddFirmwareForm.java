/*
 * Struts form bean carrying an uploaded firmware file and the alias entered with it; the framework
 * fills both fields through the setters when the upload request is bound, and both start out null.
 */
package com.telvetor.vantage.web.controller.device.firmware;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * The form used by AddFirmwareAction.
 */

public class AddFirmwareForm extends ActionForm{
    private FormFile firmwareFile; //form file
    private String fileAlias; //firmware alias
    
    public AddFirmwareForm(){
        super();
    }

    public FormFile getFirmwareFile() {
        return firmwareFile;
    }

    public void setFirmwareFile(FormFile theFile) {
        this.firmwareFile = theFile;
    }
    
    public String getFileAlias() {
        return fileAlias;
    }

    public void setFileAlias(String alias) {
        this.fileAlias = alias;
    }
}
