package com.telvetor.vantage.web.commons;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.junit.Test;

/** The menu read from menu-config.xml without a web application: its permissions and its rules. */
public class MenuTest {

    /** the target of an execute rule */
    public static class Target {
        public Object run(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
            return "ran";
        }
    }

    @Test
    public void permissionsAndRulesOfAMenuReadFromItsFile() throws Exception {
        Menu menu = new MenuMgr("src/main/webapp/WEB-INF/menu-config.xml").newMenuInstance(null);
        assertEquals("/System/About/About.do", menu.executeRule("first", null));

        Item item = menu.getItem("SYSTEM", "ABOUT");
        item.setPermission("monitoring");
        item.setPermission("root");
        item.removePermission("monitoring");
        assertEquals("an exclude takes away its permission only", "root", item.getPermission());
        assertEquals("an undefined category is skipped", 0, menu.getItemAsTokenizer(new String[] {"NOSUCH", "ITEM"}, true).size());

        Rule rule = new Rule();
        rule.setType("execute");
        rule.setName("run");
        rule.setTarget(Target.class.getName());
        rule.setMethod("run");
        menu.setRules(rule);
        Vector param = new Vector();
        param.setSize(4);
        assertEquals("ran", menu.executeRuleAsType("run", "execute", param));
    }
}
