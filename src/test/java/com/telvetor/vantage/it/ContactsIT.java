package com.telvetor.vantage.it;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** System > Contacts: list, add, edit, save, delete. */
public class ContactsIT {
    static final String PAGE = "System/ContactInfo/ContactInfo.do";
    static final String DUPLICATE = "A contact with this name already exists.";

    @Test
    public void addEditAndDeleteAContact() throws Exception {
        WebClient root = WebClient.root();
        String name = "it-contact-" + System.nanoTime();
        assertTrue(root.get(PAGE + "?operate=add").contains("name=\"new\""));
        assertTrue(root.post(PAGE, "operate", "save", "new", "true", "id", "", "contactName", name, "city", "Ghent").contains(name));
        assertTrue(root.get(PAGE + "?operate=edit&index=" + index(root, name)).contains("value=\"normal\""));
        String id = field(root.page, "id");
        assertTrue(root.post(PAGE, "operate", "save", "id", id, "category", "normal", "contactName", name, "city", "Bruges")
                .contains("Bruges"));
        root.post(PAGE, "operate", "delete", "selected", index(root, name));
        assertNull(index(root, name));
    }

    @Test
    public void contactNamesAreUniqueOnAddAndOnSave() throws Exception {
        WebClient root = WebClient.root();
        String first = "it-first-" + System.nanoTime();
        String second = "it-second-" + System.nanoTime();
        root.post(PAGE, "operate", "save", "new", "true", "contactName", first);
        root.post(PAGE, "operate", "save", "new", "true", "contactName", second);
        String page = root.post(PAGE, "operate", "save", "new", "true", "contactName", first);
        assertTrue(page.contains(DUPLICATE));
        assertTrue("the form stays a new contact", page.contains("name=\"new\""));
        root.get(PAGE + "?operate=edit&index=" + index(root, second));
        String id = field(root.page, "id");
        assertTrue(root.post(PAGE, "operate", "save", "id", id, "contactName", first).contains(DUPLICATE));
        assertFalse("saving under its own name is no duplicate",
                root.post(PAGE, "operate", "save", "id", id, "contactName", second).contains(DUPLICATE));
    }

    /** the row index of the named contact, or null */
    static String index(WebClient root, String name) throws Exception {
        return find(root, PAGE, "index=(\\d+)\">" + Pattern.quote(name) + "<");
    }

    /** the first group of the pattern on the pages of a paged list, or null */
    static String find(WebClient client, String list, String pattern) throws Exception {
        client.get(list);
        for (int p = 1; p <= 20; p++) {
            Matcher m = Pattern.compile(pattern).matcher(client.get(list + "?method=paging&nextIndex=" + p));
            if (m.find()) {
                return m.group(1);
            }
            if (!client.page.contains("nextIndex=" + (p + 1) + "\"")) {
                return null;
            }
        }
        return null;
    }

    static String field(String page, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(page);
        assertTrue(m.find());
        return m.group(1);
    }
}
