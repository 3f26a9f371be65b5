/*
 * Lists the BBs of category 1; before the query its finish hook leaves BB mode in the menu and
 * tags the form with the configuration category.
 */
package com.telvetor.vantage.web.controller.bb;

import com.telvetor.vantage.web.commons.util.IConstants;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForward;

/**
 * 列出configuration类别的BB
 */
public class ListConfigurationBBAction extends ListBBAction {
	private Logger log = Logger.getLogger(this.getClass());

	public byte getCategory() {
		return 1;
	}

	public ActionForward finish() {
		this.getMenuParam().put("bbFlag", new Boolean(false));
		// Hashtable rejects null, so origNodeType must be in the menu when this list is shown.
		this.getMenuParam().put("nodeType", this.getMenuParam().get("origNodeType"));
		this.getSession().setAttribute("param", this.getMenuParam());
		this.getForm().set("category", IConstants.BB_CONFIGURATION);
		return null;
	}
}
