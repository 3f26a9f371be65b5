/*
 * Lists the current user's BBs for one category. Subclasses pick the category with getCategory and
 * can use the finish hook to adjust the form and session before the query. execute1 stores the
 * request and form in thread-locals so that finish and the getters can reach them without
 * parameters. It then redirects, returns finish's forward, or loads the list into the form's
 * allBBInfo and sets up paging.
 */
package com.telvetor.vantage.web.controller.bb;

import com.telvetor.vantage.components.web.impl.bb.ListBBServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.bb.IListBBService;
import com.telvetor.vantage.web.commons.BaseAction;
import com.telvetor.vantage.web.commons.util.WebUtils;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * BB列表的基类, 子类通过getCategory()指定要查询的类别
 */
public class ListBBAction extends BaseAction {

	private Logger log = Logger.getLogger(this.getClass());

	/** the request being served and its form, for finish(): Struts shares one instance of the action between all requests */
	private static final ThreadLocal servedRequest = new ThreadLocal();

    private static final ThreadLocal servedForm = new ThreadLocal();
    
	/**
	 * 由子类覆盖
	 */
	public byte getCategory() throws Exception {

		// The base class has no category of its own.
		return -1;

	}

	/**
	 * Returning null means listing goes on; a non-null forward ends execute1 before the query.
	 */
	public ActionForward finish() throws Exception {

		return null;
	}

	public ActionForward execute1(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)  throws Exception{
      		
        IServiceFactory sf = (IServiceFactory)servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
        IService serviceImpl= sf.createService(ListBBServiceImpl.class);
			        
        /*Defined dbCollection to store results*/
        HttpSession session = request.getSession();
        Collection dbCollection = new Vector(0);
        
        String user = (String) session.getAttribute("user");
		Hashtable menuParam = (Hashtable)session.getAttribute("param");
		servedRequest.set(request);
		servedForm.set(form);
		Class clazz = this.getClass();
		log.debug("className:"+clazz.getName());
		// Only a direct ListBBAction with a cate parameter redirects to that category's list page;
		// subclasses ignore cate.
		if((request.getParameter("cate")!=null) && (clazz.equals(ListBBAction.class))){
		  String cate = request.getParameter("cate");
		  request.getParameter("dispatch");
		  log.debug("forward to bb, category ="+cate);		   
		  return WebUtils.getListBBForward(cate);
		}
		
		ActionForward af = this.finish();
		if(af != null){
			return af;
		}

        log.debug("BB category:"+this.getCategory());
        // The owner is the session's "user" attribute, so each user sees only their own BBs of the
        // category.
        dbCollection = ((IListBBService)serviceImpl).getBBInfoByOwnerAndCategory(user, this.getCategory());
        log.debug("BB List :"+dbCollection);
        ((DynaActionForm)form).set("allBBInfo",dbCollection);
        log.debug("form ---"+form);
		ActionForward successForward = mapping.findForward("success");
		successForward.getPath();
		// Paging links go back to this category's list path with method=paging appended.
		initPage(null,null,request,dbCollection.size(),10,WebUtils.getListBBForward(this.getCategory()).getPath()+"?method=paging");
		setForward("success");
		return successForward;
	}

	/**
	 * These getters are only meaningful on the thread running execute1, after it has set the
	 * thread-locals; before that, getRequest returns null.
	 */
	public Hashtable getMenuParam() {
		return (Hashtable)getSession().getAttribute("param");
	}

	public HttpSession getSession() {
		return getRequest().getSession();
	}

	public HttpServletRequest getRequest() {
		return (HttpServletRequest)servedRequest.get();
	}
	
	public DynaActionForm getForm(){
		return (DynaActionForm)servedForm.get();
	}

}
