package com.telvetor.vantage.web.controller.device.Rom;

import static org.junit.Assert.assertTrue;

import com.telvetor.vantage.config.TelveTorDeviceConfigLocalHome;
import com.telvetor.vantage.standin.VantageServer;

import org.apache.commons.beanutils.LazyDynaBean;
import org.junit.Test;

/** RomFileDetect, a helper nothing in the console calls yet, against the server stand-in. */
public class RomFileDetectTest {

    @Test
    public void statusIsTheBackupStateTheDeviceReports() throws Exception {
        VantageServer.start();
        try {
            LazyDynaBean device = new LazyDynaBean();
            device.set("name", "rom");
            Long id = new TelveTorDeviceConfigLocalHome().create().addDevice(device);
            assertTrue(RomFileDetect.detectStatus(id.longValue()).startsWith("BackUp: Success"));
        } finally {
            VantageServer.stop();
        }
    }
}
