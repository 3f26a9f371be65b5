package com.telvetor.vantage.web.controller.monitor.vpnmonitor;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

public class MapForm extends ActionForm
{

    public MapForm()
    {
        super();
    }

    /**
     * @return Returns the mapFile.
     */
    public FormFile getMapFile()
    {
        return mapFile;
    }
    /**
     * @param theFile The mapFile to set.
     */
    public void setMapFile(FormFile theFile)
    {
        mapFile = theFile;
    }
    
    private FormFile mapFile;
}
