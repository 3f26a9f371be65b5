package com.telvetor.vantage.it;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** System > Administrators, the administrator groups and the user-access preferences. */
public class AdministratorsIT {
    static final String ADMIN = "System/Admin/Admin.do";
    static final String GROUPS = "System/Preference/Permissions.do";
    static final String ACCESS = "System/Preference/UserAccess.do";

    /** creates the account through the two pages of the wizard; returns the page apply answers */
    static String create(WebClient root, String uid, String password, String gid) throws Exception {
        root.get(ADMIN + "?method=add&new=true");
        assertTrue(root.post(ADMIN, "method", "save", "page", "permission", "new", "true", "uid", uid,
                "password", password, "repassword", password).contains("Permissions of " + uid));
        return root.post(ADMIN, "method", "apply", "page", "detail", "new", "true", "uid", uid, "gid", gid,
                "state", "logout", "devicesetup", "on");
    }

    static String logon(String uid, String password) throws Exception {
        return new WebClient().post("LogonSubmit.do", "uid", uid, "password", password);
    }

    @Test
    public void newAccountIsListedAndIsRefusedAtTheLicenceStep() throws Exception {
        WebClient root = WebClient.root();
        String uid = "it-a" + System.nanoTime();
        assertTrue(create(root, uid, "secret", "Custom").contains("uid=" + uid));
        assertTrue(logon(uid, "secret").contains("No valid licence is registered."));
        String edit = root.get(ADMIN + "?method=edit&uid=" + uid);
        assertTrue(edit.contains("value=\"*****\"") && edit.contains("Custom"));
        assertTrue(root.post(ADMIN, "method", "save", "page", "permission", "uid", uid, "password", "*****",
                "repassword", "*****").contains("name=\"devicesetup\" value=\"on\" checked"));
        root.post(ADMIN, "method", "apply", "page", "detail", "uid", uid, "gid", "Custom", "state", "disable");
        assertTrue("the blank password kept the old one", logon(uid, "secret").contains("The account is disabled."));
        root.post(ADMIN, "method", "delete", "selected", index(root, uid));
        assertNull(index(root, uid));
    }

    @Test
    public void applyAndDeleteReportTheServersErrors() throws Exception {
        WebClient root = WebClient.root();
        String uid = "it-b" + System.nanoTime();
        create(root, uid, "secret", "Custom");
        String page = create(root, uid, "other", "Custom");
        assertTrue(page.contains("An account with this user name already exists.") && page.contains("name=\"new\""));
        root.get(ADMIN + "?method=add&new=true");
        root.post(ADMIN, "method", "save", "page", "permission", "new", "true", "uid", uid + "x", "password", "a", "repassword", "b");
        page = root.post(ADMIN, "method", "apply", "page", "detail", "new", "true", "uid", uid + "x", "gid", "Custom");
        assertTrue(page.contains("give a user name and the same password twice") && !page.contains("already exists"));
        assertTrue(root.get(ADMIN + "?method=edit&uid=" + uid + "x").contains("The account could not be found or changed."));
        assertTrue(root.post(ADMIN, "method", "delete", "selected", index(root, "root"))
                .contains("The account could not be deleted."));
        assertTrue("none selected", root.post(ADMIN, "method", "delete").contains("uid=" + uid + "\""));
        root.post(ADMIN, "method", "delete", "selected", index(root, uid));
    }

    @Test
    public void groupGivesItsPermissionsAndCannotBeDeletedWhileUsed() throws Exception {
        WebClient root = WebClient.root();
        String gid = "it-g" + System.nanoTime();
        root.get(GROUPS + "?actionType=addview");
        assertTrue(root.post(GROUPS, "actionType", "create", "yyNewGid", gid, "monitoring", "on").contains(">" + gid + "<"));
        assertTrue(root.post(GROUPS, "actionType", "create", "yyNewGid", gid).contains("The group name is blank or already taken."));
        String detail = root.get(GROUPS + "?actionType=detail&theGidIdx=" + groupIndex(root, gid));
        assertTrue(detail.contains("name=\"monitoring\" value=\"on\" checked"));
        root.post(GROUPS, "actionType", "edit", "deviceconfig", "on");
        detail = root.get(GROUPS + "?actionType=detail&theGidIdx=" + groupIndex(root, gid));
        assertTrue(detail.contains("name=\"deviceconfig\" value=\"on\" checked") && !detail.contains("name=\"monitoring\" value=\"on\" checked"));

        String uid = "it-c" + System.nanoTime();
        create(root, uid, "secret", gid);
        assertTrue(root.get(ADMIN + "?method=edit&uid=" + uid).contains(gid));
        root.post(ADMIN, "method", "save", "page", "permission", "uid", uid, "password", "*****", "repassword", "*****");
        assertTrue("the account has the group's flags", root.page.contains("name=\"deviceconfig\" value=\"on\" checked"));
        String page = root.post(GROUPS, "actionType", "delete", "yyDelGidIdxs[" + groupIndex(root, gid) + "]", "on");
        assertTrue(page.contains("A group that administrators belong to cannot be deleted.") && page.contains(">" + gid + "<"));
        root.post(ADMIN, "method", "delete", "selected", index(root, uid));
        root.post(GROUPS, "actionType", "delete", "yyDelGidIdxs[" + groupIndex(root, gid) + "]", "on");
        assertNull(groupIndex(root, gid));
    }

    @Test
    public void accountIsLockedAfterTheAllowedFailedLogons() throws Exception {
        WebClient root = WebClient.root();
        String uid = "it-d" + System.nanoTime();
        create(root, uid, "secret", "Custom");
        String saved = root.get(ACCESS);
        try {
            root.post(ACCESS, "actionType", "save", "maxUsers", field(saved, "maxUsers"), "idleTimeout", field(saved, "idleTimeout"),
                    "allowedAttempts", "2", "waitInterval", "7", "expiredDays", field(saved, "expiredDays"));
            assertTrue(root.get(ACCESS).contains("name=\"waitInterval\" value=\"7\""));
            assertTrue(logon(uid, "wrong").contains("The password is incorrect."));
            assertTrue(logon(uid, "wrong").contains("The password is incorrect."));
            assertTrue(logon(uid, "secret").contains("Too many failed logons. Try again in 7 minute(s)."));
        } finally {
            root.post(ACCESS, "actionType", "save", "maxUsers", field(saved, "maxUsers"), "idleTimeout", field(saved, "idleTimeout"),
                    "allowedAttempts", field(saved, "allowedAttempts"), "waitInterval", field(saved, "waitInterval"),
                    "expiredDays", field(saved, "expiredDays"));
        }
        root.post(ADMIN, "method", "delete", "selected", index(root, uid));
    }

    /** the row index of the account, or null */
    static String index(WebClient root, String uid) throws Exception {
        return ContactsIT.find(root, ADMIN,
                "value=\"(\\d+)\"/></td>\\s*<td><a href=\"[^\"]*uid=" + Pattern.quote(uid) + "\"");
    }

    /** the index of the group, or null */
    static String groupIndex(WebClient root, String gid) throws Exception {
        return ContactsIT.find(root, GROUPS, "theGidIdx=(\\d+)\">" + Pattern.quote(gid) + "<");
    }

    static String field(String page, String name) {
        return ContactsIT.field(page, name);
    }
}
