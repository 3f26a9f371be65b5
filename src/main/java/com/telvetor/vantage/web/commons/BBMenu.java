package com.telvetor.vantage.web.commons;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class BBMenu {

	public void begin(ActionMapping mapping,
			               			 ActionForm form,
			               			 HttpServletRequest request,
			               			 HttpServletResponse response) {
		
		if (request.getSession(false).getAttribute("bbid") != null) {
	      request.getSession(false).removeAttribute("bbid");  
		}
		  
		if (request.getSession(false).getAttribute("param") != null) {
		  Hashtable param = (Hashtable)request.getSession(false).getAttribute("param");
		  param.put("bbFlag", new Boolean(false));
		}
	}
}
