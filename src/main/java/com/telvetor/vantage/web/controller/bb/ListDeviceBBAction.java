/*
 * Lists device-category BB entries. When the menu parameters carry a true bbFlag and a bbid is
 * known from the request or the session, it forwards to the configuration listing for that bbid
 * instead.
 */
package com.telvetor.vantage.web.controller.bb;

import com.telvetor.vantage.web.commons.util.IConstants;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForward;

public class ListDeviceBBAction extends ListBBAction {

	private Logger log = Logger.getLogger(this.getClass());

	public byte getCategory() {
		return 0;
	}
	public ActionForward finish(){
		String bbid = null;
		 if(getRequest().getParameter("bbid")!=null)
		 	bbid = getRequest().getParameter("bbid");
		 else
		 	bbid = (String)this.getSession().getAttribute("bbid");
		 this.getForm().set("category",IConstants.BB_DEVICE);
		 boolean bFlag = ((Boolean)this.getMenuParam().get("bbFlag")).booleanValue();
        	 log.debug("==>==>==>bbid"+bbid);
        	 if(bFlag && bbid!=null)
        	 return new ActionForward("/BB/All/listConfs.do?bbFlag=true&bbid="+bbid);
         else{
        		 // Otherwise the flag is cleared, nodeType is restored from origNodeType, and the
        		 // menu parameters are stored back in the session as param, so later requests see
        		 // the reset.
        		 this.getMenuParam().put("bbFlag",new Boolean(false));
        		 this.getMenuParam().put("nodeType",this.getMenuParam().get("origNodeType"));
	        	 this.getSession().setAttribute("param",this.getMenuParam());	        	
        	 }
         this.getForm().set("category",IConstants.BB_DEVICE);
          return null;
	}
}
