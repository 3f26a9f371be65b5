package com.telvetor.vantage.it;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Licence activation, the communication server's address and licence management. */
public class LicenseIT {
    static final String ACTIVE = "License/LicenseActive.do";
    static final String MGT = "System/License/LicenseMgt.do";

    static String activationCode(String page) {
        Matcher m = Pattern.compile("name=\"ac\" value=\"([^\"]+)\"").matcher(page);
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void onlineRegistrationIsRefused() throws Exception {
        WebClient client = WebClient.root();
        String ac = activationCode(client.get(ACTIVE + "?method=rgMethod&Rgmethod=online"));
        String page = client.post(ACTIVE, "method", "onlineRegister", "username", "lic-it", "password", "pw",
                "ac", ac, "sn", "SN-IT", "lk", "LK-IT");
        assertTrue(page.contains("Online licence registration"));
        assertTrue(page.contains("The licence server could not be reached."));
    }

    @Test
    public void onlineFieldsLeftEmptyOrWrongGiveTheirOwnErrors() throws Exception {
        WebClient client = WebClient.root();
        String page = client.post(ACTIVE, "method", "onlineRegister", "username", "", "password", "",
                "ac", "0000", "sn", "", "lk", "");
        assertTrue(page.contains("The myTelveTor user name is not valid."));
        assertTrue(page.contains("The myTelveTor password is not valid."));
        assertTrue(page.contains("The activation code is not the one of this server."));
        assertTrue(page.contains("The serial number is not valid."));
        assertTrue(page.contains("The licence key is not valid."));
        assertFalse(page.contains("could not be reached"));
    }

    @Test
    public void offlineRegistrationAndUpgradeAreRefusedOnTheKeyOrTheSku() throws Exception {
        WebClient client = WebClient.root();
        String page = client.get(ACTIVE + "?method=rgMethod&Rgmethod=offline");
        assertTrue(page.contains("Offline licence registration"));
        activationCode(page);
        page = client.post(ACTIVE, "method", "offlineRegister", "ak", "AK-IT", "sku", "");
        assertTrue(page.contains("Offline licence registration"));
        assertTrue(page.contains("The SKU is not valid."));
        assertFalse(page.contains("The activation key is not valid."));
        page = client.post(ACTIVE, "method", "upgrade", "ak", "AK-IT", "sku", "SKU-IT");
        assertTrue(page.contains("Licence upgrade"));
        assertTrue(page.contains("The activation key is not valid."));
    }

    @Test
    public void comServerAddressIsSetAndShownAgain() throws Exception {
        WebClient client = WebClient.root();
        client.post("License/BeforeOperate.do", "method", "fillComserverIp", "comserverIP", "127.0.0.31");
        assertTrue(client.get(client.location.substring(WebClient.BASE.length())).contains("value=\"127.0.0.31\""));
        assertTrue(client.get("License/BeforeOperate.do").contains("value=\"127.0.0.31\""));
        assertTrue(client.get("License/BeforeOperate.do?method=trial").contains("Trial edition"));
    }

    @Test
    public void comServerAddressIsSetThroughTheServerInfoInVaMode() throws Exception {
        WebClient client = WebClient.vaRoot();
        assertTrue(client.get("Main.do").contains("menu=VA.TIME"));
        client.post("License/BeforeOperate.do", "method", "fillComserverIp", "comserverIP", "127.0.0.32");
        assertTrue(client.get("License/BeforeOperate.do?method=getComserverIp").contains("value=\"127.0.0.32\""));
    }

    @Test
    public void licenceRecordIsShownAndSaved() throws Exception {
        WebClient client = WebClient.root();
        String page = client.get(MGT);
        assertTrue(page.contains("No licence is registered."));
        assertTrue(page.contains("Capacity: 0 devices"));
        assertTrue(Pattern.compile("Registered devices: \\d+").matcher(page).find());
        client.post(MGT, "actionType", "save", "action", "get", "isLicenseNull", "false", "sn", "SN-LicenseIT");
        assertTrue(client.get(MGT).contains("value=\"SN-LicenseIT\""));
        assertTrue(client.get(MGT + "?actionType=loginCheck").contains("Licence registration"));
    }

    @Test
    public void licenceManagementUpgradeIsRefused() throws Exception {
        WebClient client = WebClient.root();
        String page = client.post(MGT, "actionType", "upgrade", "ak", "AK-IT", "sku", "SKU-IT");
        assertTrue(page.contains("Licence upgrade"));
        assertTrue(page.contains("The activation key is not valid."));
    }
}
