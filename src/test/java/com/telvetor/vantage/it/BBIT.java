package com.telvetor.vantage.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Building blocks: the lists, the BB wizard, a device BB's sections, component BBs, save as / load from BB. */
public class BBIT {
    static final String PROCESS = "BB/All/processBB.do";

    /** root on the administration node, at the list of that category (0 device, 1 configuration, 2 component) */
    static WebClient list(String cate) throws Exception {
        WebClient root = WebClient.root();
        root.get("DynaMenu.do?nodeType=ADMIN&first=true&uid=root");
        root.get("BB/All/listBB.do?cate=" + cate);
        return root;
    }

    /** adds a BB from the list: the add form, then its save with the fields given */
    static String add(WebClient root, String... fields) throws Exception {
        root.post(PROCESS, "dispatch", "add");
        String[] all = new String[fields.length + 4];
        System.arraycopy(new String[] {"dispatch", "add", "bbaction", "bbSave"}, 0, all, 0, 4);
        System.arraycopy(fields, 0, all, 4, fields.length);
        return root.post(PROCESS, all);
    }

    /** the last page of root's list of that category: the newest BBs are there */
    static String last(WebClient root, int cate) throws Exception {
        String[] lists = {"BB/Device/listDeviceBB.do", "BB/Configuration/listConfigurationBB.do", "BB/Component/listComponentBB.do"};
        return root.get(lists[cate] + "?method=paging&nextIndex=99");
    }

    /** the id of the BB of that name on the list page */
    static String id(String page, String name) {
        Matcher m = Pattern.compile("dispatch=edit&amp;id=(\\d+)\">" + Pattern.quote(name) + "<").matcher(page);
        assertTrue(name + " is listed", m.find());
        return m.group(1);
    }

    static String unique(String prefix) {
        return prefix + DeviceIT.mac().replace(":", "");
    }

    @Test
    public void deviceBBIsConfiguredSectionBySectionAndCancelAfterAddDeletesIt() throws Exception {
        WebClient root = list("0");
        String name = unique("dev-");
        String confs = add(root, "name", name, "bbDevice", "6");
        assertTrue(confs.contains("setDispatch('general')") && confs.contains("name=\"behavior\" value=\"add\""));
        String bbid = confs.replaceAll("(?s).*var bbid = '(\\d+)'.*", "$1");
        WebClient other = list("0");
        other.get(PROCESS + "?dispatch=edit&id=" + bbid);
        assertTrue("another administrator edits a BB meanwhile", other.post(PROCESS, "dispatch", "edit", "bbaction", "bbSave",
                "name", name).contains("name=\"behavior\" value=\"edit\""));
        assertTrue(root.get("Config/General/configGeneralSystem.do?bbFlag=true&bbid=" + bbid).contains("Finish the building block"));
        confs = root.post("Config/General/configGeneralSystem.do", "action", "save", "systemName", name, "finish", "true");
        assertTrue("finish goes back to the sections of the BB being added", confs.contains("name=\"behavior\" value=\"add\""));
        assertTrue(root.get("Config/General/configGeneralSystem.do?bbFlag=true&bbid=" + bbid).contains("value=\"" + name + "\""));
        assertTrue(root.post(PROCESS + "?dispatch=cancel&bbid=" + bbid, "behavior", "add").contains("Building blocks > Device"));
        assertFalse("cancel after add deletes the BB", last(root, 0).contains(">" + name + "<"));
    }

    @Test
    public void deviceBBIsAppliedEditedKeptByCancelAndDeletedAndNamesAreUnique() throws Exception {
        WebClient root = list("0");
        String name = unique("keep-");
        add(root, "name", name, "bbDevice", "101");
        root.post(PROCESS + "?dispatch=apply", "behavior", "add");
        String id = id(last(root, 0), name);
        assertTrue(add(root, "name", name, "bbDevice", "3").contains("You already have a building block of this name."));
        root.get(PROCESS + "?dispatch=add&bbaction=bbCancel");
        assertTrue(root.get(PROCESS + "?dispatch=edit&id=" + id).contains("Prestige 652HW-31"));
        String confs = root.post(PROCESS, "dispatch", "edit", "bbaction", "bbSave", "name", name + "b", "note", "renamed");
        assertTrue(confs.contains("name=\"behavior\" value=\"edit\""));
        root.post(PROCESS + "?dispatch=cancel&bbid=" + id, "behavior", "edit");
        String listed = last(root, 0);
        assertTrue("cancel after edit keeps the BB", listed.contains(">" + name + "b<") && listed.contains("renamed"));
        root.post(PROCESS, "dispatch", "delete", "checkbox", id);
        assertFalse(last(root, 0).contains(">" + name + "b<"));
    }

    @Test
    public void configurationBBOpensThePageOfItsTypeAndFinishListsIt() throws Exception {
        WebClient root = list("1");
        String name = unique("conf-");
        String page = add(root, "name", name, "bbDevice", "5", "bbType", "ZyWALL General");
        assertTrue(page.contains("<h1>System</h1>") && page.contains("Finish the building block") && !page.contains(">Contact<"));
        root.post("Config/General/configGeneralSystem.do", "action", "save", "systemName", name, "finish", "true");
        String listed = last(root, 1);
        String id = id(listed, name);
        assertTrue(listed.contains("ZyWALL General") && listed.contains("ZyWALL35"));
        assertTrue(root.get(PROCESS + "?dispatch=edit&id=" + id).contains("value=\"" + name + "\""));
        page = root.post(PROCESS, "dispatch", "edit", "bbaction", "bbSave", "name", name);
        assertTrue("saving the record opens the BB's page", page.contains("value=\"" + name + "\""));
    }

    @Test
    public void configurationBBEditedFromItsListKeepsTheDeviceUntouched() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL35", "ZYWALL");
        root.post(LogAlarmIT.SETTINGS, "action", "save", "syslogServer", "device.test");
        root.get("BB/All/listBB.do?cate=1");
        String name = unique("log-");
        add(root, "name", name, "bbDevice", "5", "bbType", "Log Setting");
        root.post(LogAlarmIT.SETTINGS, "action", "save", "bbFlag", "true", "syslogServer", "bb.test", "finish", "true");
        root.post("Config/Overall/overall.do", "bbTag", name); // a device BB of the same name: the configuration BB stays listed
        root.get(PROCESS + "?dispatch=edit&id=" + id(last(root, 1), name));
        String page = root.post(PROCESS, "dispatch", "edit", "bbaction", "bbSave", "name", name);
        String bbFlag = page.replaceAll("(?s).*name=\"bbFlag\" value=\"(\\w*)\".*", "$1");
        root.post(LogAlarmIT.SETTINGS, "action", "save", "bbFlag", bbFlag, "syslogServer", "edited.test");
        assertTrue(root.get(LogAlarmIT.SETTINGS + "?bbFlag=false").contains("value=\"device.test\""));
    }

    @Test
    public void componentBBsAreAddedEditedAndDeleted() throws Exception {
        WebClient root = list("2");
        String ip = unique("ip-");
        assertTrue(add(root, "name", ip, "bbType", "0").contains("<h1>IP address building block</h1>"));
        root.get("BB/All/listBB.do?cate=2");
        String id = id(last(root, 2), ip);
        assertTrue("a new BB opens", root.get("BB/Component/processIPBB.do?dispatch=edit&bbid=" + id).contains("<h1>IP address building block</h1>"));
        assertTrue("the BB widget lists it", ConfigIT.device("ZyWALL70", "ZYWALL").get("Config/General/configGeneralTime.do").contains("alt='Save as BB'"));
        root.post("BB/Component/processIPBB.do", "action", "save", "type", "2", "start", "10.0.0.1", "end", "10.0.0.9");
        String edit = root.get("BB/Component/processIPBB.do?dispatch=edit&bbid=" + id);
        assertTrue(edit.contains("value=\"2\" selected") && edit.contains("10.0.0.9"));
        root.post("BB/Component/processIPBB.do", "action", "save", "type", "1", "start", "10.0.0.5", "end", "");
        assertTrue(root.get("BB/Component/processIPBB.do?dispatch=edit&bbid=" + id).contains("value=\"10.0.0.5\""));
        String mail = unique("mail-");
        assertTrue(add(root, "name", mail, "bbType", "1").contains("<h1>E-mail address building block</h1>"));
        root.post("BB/Component/processEmailBB.do", "action", "save", "emailAddr", "ops@example.test");
        String mailId = id(last(root, 2), mail);
        assertTrue(root.get("BB/Component/processEmailBB.do?dispatch=edit&bbid=" + mailId).contains("ops@example.test"));
        root.get("BB/Component/processEmailBB.do?dispatch=delete&checkbox=" + mailId + "&checkbox=" + id);
        String listed = last(root, 2);
        assertFalse(listed.contains(">" + ip + "<") || listed.contains(">" + mail + "<"));
    }

    @Test
    public void listIsPagedTenToAPage() throws Exception {
        WebClient root = list("2");
        String prefix = unique("p-");
        for (int i = 0; i < 11; i++) {
            add(root, "name", prefix + i, "bbType", "1");
            root.post("BB/Component/processEmailBB.do", "action", "save", "emailAddr", i + "@example.test");
        }
        String first = root.get("BB/Component/listComponentBB.do");
        assertEquals(10, first.split("name=\"checkbox\"").length - 1);
        assertFalse(first.contains(">" + prefix + "10<"));
        assertTrue(last(root, 2).contains(">" + prefix + "10<"));
    }

    @Test
    public void configurationPageSavesItsAddressAsAComponentBBAndOffersItForLoading() throws Exception {
        WebClient root = ConfigIT.device("ZyWALL70", "ZYWALL");
        String name = unique("ntp-");
        String save = "BB/Component/saveasIpBB.do?action=saveAsBB&type=0&id=0&typeValue=1_2_3&formName=timeForm";
        root.referer = "Config/General/configGeneralTime.do";
        root.post(save, "timeServer", "192.0.2.10", "bbTag_0", name, "type", "0", "ipType_0", "1", "startIP_0", "192.0.2.10");
        assertEquals(302, root.status);
        assertTrue(root.location.endsWith("/vantage/Config/General/configGeneralTime.do"));
        root.post(save, "timeServer", "192.0.2.11", "bbTag_0", name, "type", "0", "ipType_0", "1", "startIP_0", "192.0.2.11");
        String page = root.get("Config/General/configGeneralTime.do");
        assertEquals("the same name is overwritten", 1, page.split("<option >" + name + "</option>").length - 1);
        assertTrue(page.contains("\"1\",\"192.0.2.11\"") && page.contains("alt='Save as BB'"));
    }
}
