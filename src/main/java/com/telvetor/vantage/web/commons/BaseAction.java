package com.telvetor.vantage.web.commons;

import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.web.services.IServiceFactory;
import com.telvetor.vantage.web.view.paging.PageInformation;
import com.telvetor.vantage.web.view.paging.PagingUtil;

import java.util.Collection;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.actions.LookupDispatchAction;

/**
 * 本类为对Struts的ActionClass所进行的扩充性的应用。此类针对单向的方法，提供了一系列的直接的进行跳转的架构，
 * 同时对于Struts中的LookupDispatchAction类进行了封装，如果在Struts-Config.xml文件中的Action设定里没有定义
 * parameter的时候，则该类扩充的结构执行此类中本身的实现方法，但如果定义了parameter的时候，则将派发到具体
 * 的action方法处理
 * @see org.apache.struts.actions.LookupDispatchAction
 * 
 */
public class BaseAction  extends LookupDispatchAction{

    Logger log=Logger.getLogger(this.getClass());

	/** the request being served: Struts shares one instance of the action between all requests, so the
	 *  size, links and forward of a paged list are kept in the session's PageInformation */
	private static final ThreadLocal servedRequest = new ThreadLocal();
	private PagingUtil page=new PagingUtil();
	private int maxPageItems=15;
	
	/*
	 * 本类扩充实现的方法，在非特殊的处理情况下，可以直接调用该方法，无须在子类中重写该方法。
	 * 特殊情况下则需要重写这个方法，并且实现跳转的路径，同时调用initPage方法，初始化一些相关的
	 * 属性。
	 */
	public ActionForward execute(ActionMapping mapping,
                                   		 ActionForm form,
					               		 HttpServletRequest request,
					               		 HttpServletResponse response){
		servedRequest.set(request);
		try{
			//当Struts无法分配后续处理方法的时候，则执行此类中的同名方法execute1
			if(mapping.getParameter()==null){
				log.debug("begin: Action");
				if (request.getParameter("method")!=null && request.getParameter("method").equals("paging"))
				  return paging(mapping, form, request, response);
				else
				  return this.execute1(mapping, form, request, response);
			}
			else{
				if(mapping.getParameter().matches("method")){
					log.debug("begin: DispatchAction");
					String parameter = request.getParameter(mapping.getParameter());
					Class[] types = { 
					    actionMappingClass == null ? 
						(actionMappingClass = loadClass("org.apache.struts.action.ActionMapping")) :
							actionMappingClass, 
					    actionFormClass == null ?
					    (actionFormClass = loadClass("org.apache.struts.action.ActionForm")) :
					    	actionFormClass,
					    httpServletRequestClass == null ?
					    (httpServletRequestClass = loadClass("javax.servlet.http.HttpServletRequest")) :
					    	httpServletRequestClass,
					    httpServletResponseClass == null ?
					    (httpServletResponseClass = loadClass("javax.servlet.http.HttpServletResponse")):
					    	httpServletResponseClass
				    };
					return this.dispatchMethod(mapping, form, request, response, parameter);
				}
				else{
					log.debug("begin: LookupDispatchAction");
					return super.execute(mapping, form, request, response);
				}
			}
		}
		catch(Exception ex){
			/*
			 * 异常的系统错误的处理
			 */
			log.error(ex.getMessage(),ex.getCause());
			ActionErrors errors=new ActionErrors();
			errors.add("unknown",new ActionError("vantage.error.unknown"));
			errors.add("errorDetails",new ActionError("vatage.error.internal"));
			super.saveErrors(request, errors);
			//如果该mapping中设置了input，则直接返回设置过的inputForward
			if (mapping.getInput()!=null)
				return mapping.getInputForward();
			//没有则跳转到globalerror中
			return mapping.findForward("globalerror");
		}
		finally{
			servedRequest.set(null);
		}
	}
	
	protected ActionForward execute1(ActionMapping mapping,
                                   		 ActionForm form,
					               		 HttpServletRequest request,
					               		 HttpServletResponse response)throws Exception{
		
		return null;
	}
	
	protected Map getKeyMethodMap(){
		return null;
	}
	
	/**
	 * 该方法为在BaseAction中定义的分页跳转方法
	 * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward  
	 * @throws Exception
	 */
	public ActionForward paging(ActionMapping mapping,
	                            ActionForm form,
	                            HttpServletRequest request,
	                            HttpServletResponse response)
	                            throws Exception{
		
		int offset, j;
		PageInformation pageInfo = (PageInformation)request.getSession(false).getAttribute("PageInformation");
		pageInfo.setDataSize(getDataSize());
		pageInfo.setMaxPageItems(getMaxPageItems());
		pageInfo.setForwardPath(getDestPage());
		int currentIndex = ((PageInformation)request.getSession(false).getAttribute("PageInformation")).getCurrentIndex();
		int max = ((PageInformation)request.getSession(false).getAttribute("PageInformation")).getMaxPageItems();
		if (form != null) {
			if (request.getParameter("propertyName") != null) {
				if (form instanceof DynaActionForm) {
					Object o = ((DynaActionForm)form).get(request.getParameter("propertyName"));  
					/*取得propertyName所对应的Form中的Bean的property,对应checkbox或checkboxList*/ 
					if (o instanceof Collection) { 
						/*Boolean型集合判定
						 * 当check表示list的时候*/ 
						if (o instanceof Vector) {	     
							offset = (currentIndex -1)*max;
              			    StringBuffer para = new StringBuffer(request.getParameter("propertyName"));
                             para.append("[");	          	       
              			    if (getDataSize() - offset < max) max = 
								getDataSize() - offset;
              			     /*本页面要显示的checkBox*/
                			 for (j=0; j<max; j++) {
                				((Vector)o).setElementAt(Boolean.FALSE,offset+j);
                			    para.append(offset+j);
          	                    para.append("]");
                				System.out.println(para);
                			    if (request.getParameter(new String(para)) != null) {
                			    	System.out.println("para" + para);
          	                        ((Vector)o).setElementAt(Boolean.TRUE,offset+j);
          	                    }
          	                    para.delete(para.indexOf("[")+1,para.length());
                			}
 	                    }
					}
					/*Boolean型判定*/
					else 
					   if (o instanceof Boolean) {
					   
					   }
				}  
			}
        }        
		page.paging(mapping, form, request, response);
		
		return mapping.findForward(pageInfo.getForward());
	}
	
	/**
	 * 该方法可以对于一个含有Collection属性的Form，进行分页的相关功能，使得那些含有Collection
	 * 属性的Form也可以进行分页，该方法是对于在本页面进行跳转时候的调用。
	 * @param form ActionForm
	 * @param propertyName　拥有Collection类型的属性
	 * @param request HttpServletRequest
	 * @param dsize 数据总数
	 * @param maxPageItems　每页最大显示个数
	 * @param toDest　跳转的路径
	 */
	protected void initPage(ActionForm form,
	                        String propertyName,
	                        HttpServletRequest request,
	                        int dsize,
	                        int maxPageItems,
							String toDest){
		
		/*在Session中取得PageInfomation*/
		PageInformation pageInfo = (PageInformation)request.getSession(false).getAttribute("PageInformation");
		if (pageInfo == null ){
			/*如果session中没有,则重新生成*/
			pageInfo = new PageInformation();
			request.getSession(false).setAttribute("PageInformation",pageInfo);
        }			
		pageInfo.setCurrentIndex(1); // a list set up anew starts on its first page
		if (form != null){
            if (form instanceof DynaActionForm) {
				/*取得propertyName所对应的Form中的Bean的property*/
                Object o = ((DynaActionForm)form).get(propertyName);  
				 /*Collection型集合判定*/
				if (o instanceof Collection) {
					 /*Boolean型集合判定
					  * 当check表示list的时候*/
	                if (o instanceof Vector) {               
						/*在跳转路径中追加propertyName参数，并按dsize设置集合的大小*/  
						toDest = toDest + "&propertyName=" + propertyName;
						((Vector)o).setSize(dsize);
	                } 				
	            } 
				/*Boolean型判定*/
	            else if (o instanceof Boolean){
	            } 
            }   
		}
		pageInfo.setDataSize(dsize);
		pageInfo.setMaxPageItems(maxPageItems);
		pageInfo.setForwardPath(toDest);
		
		/*本类Attribute置值*/
		setDataSize(dsize);
		setMaxPageItems(maxPageItems);
		setDestPage(toDest);
		request.setAttribute("offsetColl", new Integer(0));
		request.setAttribute("lengthColl", new Integer(maxPageItems));
		
	}
	
	/**
	 * 该方法为设置请求过来的参数，通过这些参数传递到action中，保证能正常的进行分页，设置了三个参数。
	 * @param request
	 */
	public void setPageNo(HttpServletRequest request){
		
		PageInformation pageInfo = (PageInformation)request.getSession(false).getAttribute("PageInformation");
		request.setAttribute("nextIndex", Integer.toString(pageInfo.getCurrentIndex()));
		request.setAttribute("offsetColl", new Integer(pageInfo.getOffset()));
		request.setAttribute("lengthColl", new Integer(pageInfo.getMaxPageItems()));
	}
	/**
	 * 删除所有通过session缓存到服务器的分页过程当中需要存储的信息。
	 * @param request HttpServletRequest
	 */
	public void clearPageInfo(HttpServletRequest request){
		PageInformation pageInfo = (PageInformation)request.getSession(false).getAttribute("PageInformation");
		if (pageInfo != null)
		  request.getSession(false).removeAttribute("PageInformation");
	}
	
	/**
	 * 通过Service的类，创建service对象
	 * @param clazz
	 * @return
	 */
	protected IService createFactory(Class clazz){
		IServiceFactory factory = (IServiceFactory)servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		return factory.createService(clazz);
	}
	
	protected void setForward(String forward){
		pageInformation().setForward(forward);
	}

	/** the session's paging state of the list */
	private PageInformation pageInformation(){
		return (PageInformation)((HttpServletRequest)servedRequest.get()).getSession(false).getAttribute("PageInformation");
	}
	
	protected boolean ifPage(){
		return false;
	}
	
	protected void setDestPage(String toDest){
		pageInformation().setForwardPath(toDest);
	}
	
	protected String getDestPage(){
		return pageInformation().getForwardPath();
	}
	
	protected void setDataSize(int size){
		pageInformation().setDataSize(size);
	}
	
	protected int getDataSize(){
		return pageInformation().getDataSize();
	}
	
	protected void setMaxPageItems(int max){
		this.maxPageItems=max;
	}
	
	protected int getMaxPageItems(){
		return maxPageItems;
	}
	
  static Class actionMappingClass;
  static Class actionFormClass;
  static Class httpServletRequestClass;
  static Class httpServletResponseClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
