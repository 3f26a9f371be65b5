/*
 * Struts plug-in that builds one MenuMgr from a configured path when the module starts. It
 * publishes that MenuMgr both as a servlet-context attribute and through WebUtils.
 */
package com.telvetor.vantage.web.core;

import com.telvetor.vantage.web.commons.MenuMgr;
import com.telvetor.vantage.web.commons.util.WebUtils;

import javax.servlet.ServletException;

import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

public class MenuPlugIn implements PlugIn {

  public void destroy() {
  }

  public void init(ActionServlet servlet, ModuleConfig config)
          throws ServletException {
    System.out.println(xmlConfig);
    // xmlConfig comes from setConfig, which Struts calls for the plug-in's config property before
    // init. If no property is given, MenuMgr receives null.
    MenuMgr menu = new MenuMgr(xmlConfig, servlet, config);
    servlet.getServletContext().setAttribute("com.telvetor.vantage.web.menuMgr", menu);
    WebUtils.setMenuMgr(menu);
  }

  public void setConfig(String config) {
    xmlConfig = config;
  }

  private String xmlConfig = null;
}
