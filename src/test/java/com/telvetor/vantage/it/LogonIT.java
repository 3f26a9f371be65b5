package com.telvetor.vantage.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Log on, log off, the session guard, the menu, help and the error page. */
public class LogonIT {

    @Test
    public void wrongPasswordOrUnknownUserStaysOnTheLogonPage() throws Exception {
        WebClient client = new WebClient();
        assertTrue(client.post("LogonSubmit.do", "uid", "root", "password", "wrong").contains("The password is incorrect."));
        assertTrue(client.post("LogonSubmit.do", "uid", "nobody", "password", "x").contains("The user does not exist."));
    }

    @Test
    public void rootLandsOnTheLicencePageWithItsMenu() throws Exception {
        WebClient client = WebClient.root();
        assertTrue(client.page.contains("Licence registration"));
        String main = client.get("Main.do");
        assertTrue(main.contains("menu=SYSTEM.LICENSE"));
        assertFalse("VA items need VA mode", main.contains("menu=VA.TIME"));
    }

    @Test
    public void menuItemForwardsToItsPage() throws Exception {
        WebClient client = WebClient.root();
        assertTrue(client.get("DynaMenu.do?nodeType=ADMIN&first=true&uid=root").contains("About Vantage"));
        assertTrue(client.get("DynaMenu.do?menu=SYSTEM.ABOUT").contains("Version 2.0"));
    }

    @Test
    public void logoffEndsTheSessionAndTheGuardSendsToRelogon() throws Exception {
        WebClient client = WebClient.root();
        client.get("Logoff.do");
        assertTrue(client.location.endsWith("/vantage/Welcome.do"));
        assertTrue(client.get("System/About/About.do").contains("Your session has ended"));
    }

    @Test
    public void backdoorLogsOffOnlyWithTheRightPassword() throws Exception {
        WebClient client = new WebClient();
        assertTrue(client.post("Backdoor/Logoff.do", "uid", "root", "password", "wrong").contains("The user name or password is incorrect."));
        String page = client.post("Backdoor/Logoff.do", "uid", "root", "password", "vantage");
        assertTrue(page.contains("<title>Vantage - Log a user off</title>") && !page.contains("incorrect"));
        WebClient root = WebClient.root();
        assertTrue("the applet logs off the user of its own session only",
                client.post("Backdoor/Logoff.do", "loginUser", "true", "uid", "root").contains("The user name or password is incorrect."));
        assertFalse(root.post("Backdoor/Logoff.do", "loginUser", "true", "uid", "root").contains("incorrect"));
    }

    @Test
    public void helpLinkRedirectsToTheTabsHelp() throws Exception {
        WebClient client = WebClient.root();
        client.get("DynaMenu.do?nodeType=ADMIN&first=true&uid=root");
        client.get("helpLink.do?tabid=BB_DEVICEBB_CONF_TAB");
        assertEquals(302, client.status);
        assertTrue(client.location.endsWith("/vantage/help/index.html#bb"));
    }

    @Test
    public void failingActionShowsTheErrorPage() throws Exception {
        WebClient client = WebClient.root();
        String page = client.get("System/About/About.do?method=paging");
        assertTrue(page.contains("An unexpected error occurred."));
        assertTrue(page.contains("The operation failed."));
    }
}
