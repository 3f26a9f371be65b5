/*
 * Lists the BBs of category 2, and before the query sets the shared form's category to the
 * component constant.
 */
package com.telvetor.vantage.web.controller.bb;

import com.telvetor.vantage.web.commons.util.IConstants;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForward;

/**
 * 列出component类别的BB
 */
public class ListComponentBBAction extends ListBBAction{

	private Logger log = Logger.getLogger(this.getClass());
	public byte getCategory(){
		return 2;
	}
	public ActionForward finish(){
		this.getForm().set("category",IConstants.BB_COMPONENT);
		return null;
	}
}
