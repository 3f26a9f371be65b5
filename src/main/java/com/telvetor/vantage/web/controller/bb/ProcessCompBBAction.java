/*
 * Handles add, edit, delete and save-as requests for IP or email component BBs, choosing the
 * operation from a dispatch value and the action parameter. The dispatch value comes from the
 * request or is remembered in the session. An add or edit request stores the bbid and a
 * compBBParam table in the session and forwards to a page. A later request with action=save, or
 * with no recognised dispatch, reads that bbid back and writes the configuration, built as a dyna
 * bean by editIPBB or editEmailBB. Services come from the servlet context's service factory, and
 * their implementation classes are loaded once into static fields.
 */
package com.telvetor.vantage.web.controller.bb;

import com.telvetor.vantage.commons.BBLevel;
import com.telvetor.vantage.commons.BBType;
import com.telvetor.vantage.components.web.interfaces.bb.IBBService;
import com.telvetor.vantage.components.web.interfaces.bb.IListBBService;
import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;
import com.telvetor.vantage.web.commons.util.IConstants;
import com.telvetor.vantage.web.commons.util.WebUtils;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Collection;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.action.DynaActionFormClass;
import org.apache.struts.config.FormBeanConfig;
import org.apache.struts.config.ModuleConfig;
import org.apache.struts.util.RequestUtils;

public class ProcessCompBBAction extends Action {
    private Logger log = Logger.getLogger(this.getClass());


    /**
     * Reads the type, start and end properties of a dynamic form and delegates to the
     * four-argument overload, so the form must be a DynaActionForm with those properties.
     */
    public DynaBean editIPBB(Long bbid,ActionForm form) throws Exception{
        Byte ipType = (Byte) ((DynaActionForm)form).get("type");
        log.debug("Insert type:"+ipType);
        String startIP = (String) ((DynaActionForm)form).get("start");
        log.debug("Insert startIP:"+startIP);
        String endIP = (String)((DynaActionForm)form).get("end");
        log.debug("Insert endIP:"+endIP);

        return editIPBB(bbid,ipType,startIP,endIP);

    }



    /**
     * Builds a bean with Long id, Byte type and String start and end, creating a new
     * BasicDynaClass on each call and storing the arguments as given.
     */
    public DynaBean editIPBB( Long bbid,Byte ipType,String startIP,String endIP)  throws Exception{
        DynaProperty[] dynaProps = new DynaProperty[] {
            new DynaProperty("id", Class.forName("java.lang.Long")),
            new DynaProperty("type", Class.forName("java.lang.Byte")),
            new DynaProperty("start", Class.forName("java.lang.String")),
            new DynaProperty("end", Class.forName("java.lang.String"))
        };
            BasicDynaClass dynaIpBBClass = new BasicDynaClass("ip",Class.forName("org.apache.commons.beanutils.BasicDynaBean"), dynaProps);
            DynaBean ipBB = dynaIpBBClass.newInstance();
            ipBB.set("id",bbid);
            ipBB.set("type",ipType);
            ipBB.set("start",startIP);
            ipBB.set("end",endIP);
            return ipBB;
    }

    /**
     * Reads emailAddr from a dynamic form and builds the email bean from it.
     */
    public DynaBean editEmailBB(Long bbid,ActionForm form) throws Exception{
        String email = (String) ((DynaActionForm)form).get("emailAddr");
        return editEmailBB(bbid,email);

    }

    /**
     * Follows the same pattern as the IP bean, with only the id and emailAddr properties.
     */
    public DynaBean editEmailBB(Long bbid,String email) throws Exception{
                DynaProperty[] dynaProps = new DynaProperty[] {
            new DynaProperty("id",Class.forName("java.lang.Long")),
            new DynaProperty("emailAddr",Class.forName("java.lang.String"))
        };
            BasicDynaClass dynaEmailBBClass = new BasicDynaClass("email", Class.forName("org.apache.commons.beanutils.BasicDynaBean"), dynaProps);
            DynaBean emailBB = dynaEmailBBClass.newInstance();
            emailBB.set("id",bbid);
            emailBB.set("emailAddr",email);
        return emailBB;
    }



    /**
     * Branches are tested in order, so dispatch add, delete and edit win unless action equals
     * save. action=saveAsBB is honoured only when dispatch is not add or delete. Everything else,
     * including a null dispatch, falls through to the final save branch.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
        // Without a mapped form, one is built from the form bean named by the formName parameter,
        // filled from the request and stored through WebUtils under that name; the form argument
        // itself stays null.
        if(form==null){
            String formName = request.getParameter("formName");
            ModuleConfig moduleConfig = mapping.getModuleConfig();
            FormBeanConfig fbconfig = moduleConfig.findFormBeanConfig(formName);
            DynaActionFormClass dynaClass = DynaActionFormClass.createDynaActionFormClass(fbconfig);
            DynaActionForm instance =
            (DynaActionForm)dynaClass.newInstance();
            RequestUtils.populate(instance, null, null, request);
            log.debug("save as component bb. prior form:"+instance);
            
            WebUtils.insertObject(request, formName, instance);
            log.debug("test :::" + request.getSession().getAttribute("formName"));
        }else
            log.debug("process component bb. form:"+(DynaActionForm)form);
        HttpSession session = request.getSession();
        ActionErrors errors = new ActionErrors();
        IServiceFactory sf = (IServiceFactory)servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
         // On first use the conditional assigns the static class field, so loadClass runs only
         // while the field is null, and later requests reuse the cached class.
         IBBService bbService = (IBBService)sf.createService(bbServiceImplClass == null
         ? bbServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.bb.BBServiceImpl")
                 : bbServiceImplClass);
         IListBBService listBBService = (IListBBService)sf.createService(listBBServiceImplClass == null
         ? listBBServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.bb.ListBBServiceImpl")
                 : listBBServiceImplClass);

         IConfigurationService configService = (IConfigurationService)
                    sf.createService(configurationServiceImplClass == null
                    ? configurationServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl")
                            : configurationServiceImplClass) ;


      	 	// A new table is built on each request, and storing it replaces the session copy, so
      	 	// only entries put below survive.
      	 	Hashtable compBBParam = new Hashtable();
      	 	//from session
      	 	String dispatch = null;
        	// The session value is only a fallback: a dispatch request parameter overrides it, and
        	// only that parameter is copied into the new table here.
        	if(session.getAttribute("compBBParam")!=null)
        	{
        	  Hashtable tmpParam = (Hashtable)session.getAttribute("compBBParam");
        	  dispatch = (String)tmpParam.get("dispatch");
        	  
        	}
        	if( request.getParameter("dispatch")!= null)
        	{
        	  dispatch = request.getParameter("dispatch");
        	  compBBParam.put("dispatch",dispatch);
        	}
        	
        	log.debug("Action NOW !!!"+dispatch);
        	// Add records the mapping parameter as the BB type and the request's bbid in the
        	// session, then forwards to the add page without saving anything.
        	if(dispatch != null && dispatch.equals("add") && (request.getParameter("action")==null || !request.getParameter("action").equals("save"))){
        	 log.debug("Add component bb.");
        	 String type = mapping.getParameter();
        	 compBBParam.put("dispatch","add");
        	 compBBParam.put("type",type);
        	 String bbid = request.getParameter("bbid");
		 session.setAttribute("bbid",bbid);
        	 session.setAttribute("compBBParam",compBBParam);
			return mapping.findForward("add");


        	//delete here	
        	} else if(dispatch != null && dispatch.equals("delete")  && (request.getParameter("action")==null || !request.getParameter("action").equals("save"))){
        	 log.debug("Delete component bb.");
        	 String []tmpIds = new String[0];
        	 // With no boxes checked the loop runs zero times; each checked value must parse as a
        	 // Long, or the constructor throws NumberFormatException.
        	 if(request.getParameterValues("checkbox")!=null)
				    tmpIds = request.getParameterValues("checkbox");
			for(int i =0;i<tmpIds.length;i++){

				 bbService.deleteBBInfo(new Long(tmpIds[i]));

			}
		
		 return WebUtils.getListBBForward(IConstants.BB_COMPONENT);
			

        	}else if(request.getParameter("action")!=null && request.getParameter("action").equals("saveAsBB")){


        		log.debug("==process save as bb");
        		String bbName = null;
        		Byte ipType = null;
        		String startIP = null;
        		String endIP = null;
        		String email = null;
        	
        		// Each field of the submitted row is named with the row id as a suffix, for
        		// example bbTag_3 and startIP_3 when id is 3.
        		String tagId = request.getParameter("id");
        		bbName = request.getParameter("bbTag_"+tagId);
        		if(request.getParameter("ipType_"+tagId) !=null ){
        			
        			 ipType = new Byte(request.getParameter("ipType_"+tagId));
        			 // typeValue holds at least three codes joined by underscores, and the
        			 // submitted code is matched by position and normalised to 1, 2 or 3. For
        			 // typeValue 4_5_6 and ipType_3 equal to 6, ipType becomes 3 and endIP is read
        			 // from subnetMask_3 if present. An unmatched code is kept as submitted, with
        			 // endIP null.
        			 String typeValue =request.getParameter("typeValue");
        			 String []tmpType = typeValue.split("_");
        			 if(ipType.equals(new Byte(tmpType[0]))){
        			 	ipType = new Byte("1");endIP = null;
        			 }
        			 else if(ipType.equals(new Byte(tmpType[1]))){
        			 	ipType = new Byte("2");
        			 	endIP = request.getParameter("endIP_"+tagId);
        			 }
        			 else if(ipType.equals(new Byte(tmpType[2]))){
        			 	ipType = new Byte("3");
        			 	if(request.getParameter("subnetMask_"+tagId)!=null)
        			 		endIP = request.getParameter("subnetMask_"+tagId);
        			 	else
        			 		endIP = request.getParameter("endIP_"+tagId);
        			 }
        			 log.debug(" save as bb iptype "+ipType );
        			 
        			 startIP = request.getParameter("startIP_"+tagId);
        		}
        		email = request.getParameter("email_"+tagId);

			log.debug("==bbName:"+bbName);

        		//save into db
			DynaActionForm dForm = new DynaActionForm();
			// The save-as record uses the InfoStatus form bean; type is set only when the request
			// type is 0 (IP) or 1 (email).
			ModuleConfig moduleConfig = mapping.getModuleConfig();
			FormBeanConfig fbconfig = moduleConfig.findFormBeanConfig("InfoStatus");
			DynaActionFormClass dynaClass = DynaActionFormClass.createDynaActionFormClass(fbconfig);
			dForm = (DynaActionForm)dynaClass.newInstance();
			dForm.set("name",bbName);
			String user = (String)session.getAttribute("user");
			dForm.set("uid",user);
			
			dForm.set("category",new Byte((byte)2));
			
			if(request.getParameter("type").equals("0"))
				dForm.set("type",BBType.IP);
			if(request.getParameter("type").equals("1"))
				dForm.set("type",BBType.EMAIL);
				
				
			log.debug("instance :"+dForm);
			//check exist for name
			Long id=null;
			// An existing BB with the same name, type label and owner is updated rather than
			// duplicated; otherwise a new one is created and its returned id is put on the form.
			Collection bb = listBBService.getBBInfoByNameAndTypeAndOwner(bbName,null,((BBType)dForm.get("type")).getLabel(),user);
			if(bb.isEmpty()){
				id = bbService.createBBInfo(dForm);
				dForm.set("id",id);
			}
			else{
				// Only the first match is used: its id, level and note are copied onto the form
				// before the edit.
				bb = bbService.convertLocalToDynaBean(bb);
				Object []dyObj = bb.toArray();

				DynaBean tempBB = (DynaBean)dyObj[0];
				dForm.set("id",(Long)tempBB.get("id"));
				dForm.set("uid",user);//anyway, the owner of BB is the user who save as bb
				dForm.set("level",(BBLevel)tempBB.get("level"));
				dForm.set("note",(String)tempBB.get("note"));
				bbService.editBBInfo(dForm);
				
			}
				log.debug("Component bb id ="+dForm.get("id"));

			if(request.getParameter("type")!=null && request.getParameter("type").equals("0")){

				//edit bb configuration ip


        			log.debug("process component bb action editBBConfiguration: id="+id+",ipType="+ipType+",startIP="+startIP+",endIP="+endIP);

				// The configuration is keyed by the form's id, which both the create path and the
				// update path set; 124 is the table id the edit branch uses for ip.
				configService.editBBConfiguration((Long)dForm.get("id"),124,editIPBB(id,ipType,startIP,endIP)) ;
        		}
			if(request.getParameter("type")!=null && request.getParameter("type").equals("1")){

				//edit bb configuration email
        			
        			log.debug("process component bb action editBBConfiguration: id="+id+",email="+email);
				// 125 is the table id the edit branch uses for email.
				configService.editBBConfiguration((Long)dForm.get("id"),125,editEmailBB(id,email)) ;
        		}
        		
       			// The browser is sent back to the referring page, and a URL containing save loses
       			// its query string through removeParams. InfoStatus is removed from the session
       			// first, and null is returned because the redirect has already committed the
       			// response.
       			String refererPath = request.getHeader("Referer");
       			log.debug("save as bb request.getHeader():"+refererPath);
       			String redirectURL = response.encodeRedirectURL(refererPath);
       			log.debug("response.encodeRedirectURL():"+redirectURL);
			log.debug("requestURL "+request.getRequestURL()+", getServletPath() "+request.getServletPath());
			log.debug("remove params "+removeParams(redirectURL));
       			session.removeAttribute("InfoStatus");
       			if(redirectURL.indexOf("save")!=-1)
       				response.sendRedirect(removeParams(redirectURL));
       			else
       				response.sendRedirect(redirectURL);

       			return null;



        	}else if(dispatch != null && dispatch.equals("edit") &&  (request.getParameter("action")==null || !request.getParameter("action").equals("save"))){
			log.debug("Edit component bb");
			// id stays empty when no bbid is sent, and new Long on an empty string throws
			// NumberFormatException.
			String id = new String();
			compBBParam.put("dispatch","edit");
			if(request.getParameter("bbid")!=null)
				id = request.getParameter("bbid");
			String type = mapping.getParameter();
			// tabid selects the table, 124 for ip and 125 for email, compared case-insensitively;
			// any other mapping parameter leaves it at 0.
			int tabid = 0;
			if(type.toLowerCase().equals("ip")){
				tabid = 124;
				compBBParam.put("type","ip");
			}
			if(type.toLowerCase().equals("email")){
				tabid = 125;
				compBBParam.put("type","email");
			}
			log.debug("component bb id ="+id);
			log.debug("component bb tabid ="+tabid);
			DynaBean db =configService.getBBDynaBean(new Long(id),tabid);
			// When a configuration is found, its properties are copied into the form shown on the
			// edit page.
			if(db!=null)
				BeanUtils.copyProperties(form,db);
			log.debug("form ="+(DynaActionForm)form);
			// The later save request reads back the bbid and compBBParam stored here.
			session.setAttribute("bbid",id);
			session.setAttribute("compBBParam",compBBParam);
			return mapping.findForward("edit");

        	}else {
        		// Expects the bbid stored in the session by an earlier add or edit; a missing
        		// value makes Long.valueOf throw NumberFormatException.
        		String bbid = (String)session.getAttribute("bbid");
			log.debug("save a component bb. id="+bbid);
			
			Long id = Long.valueOf(bbid);
			new Byte((byte)2);
			String type = mapping.getParameter();
			log.debug("bbid ===>"+id+",type===>"+type);


			// Here the mapping parameter is compared case-sensitively, unlike in the edit branch;
			// a matched type writes its configuration and records the type in the session.
			if(type!=null && type.equals("ip")){
				log.debug("editBBConfiguration ip ! bbid"+id);
				log.debug("ip bb form:"+(DynaActionForm)form);
				configService.editBBConfiguration(id,124,editIPBB(id,form)) ;
				compBBParam.put("type","ip");
				session.setAttribute("compBBParam",compBBParam);

				return WebUtils.getListBBForward(IConstants.BB_COMPONENT);
			}
			if(type!=null && type.equals("email")){
				log.debug("editBBConfiguration email ! bbid"+id);
				configService.editBBConfiguration(id,125,editEmailBB(id,form)) ;
				compBBParam.put("type","email");
				session.setAttribute("compBBParam",compBBParam);
				return WebUtils.getListBBForward(IConstants.BB_COMPONENT);

			}

			// Any other type saves nothing and returns to the component list.
			return WebUtils.getListBBForward(IConstants.BB_COMPONENT);
            }
	  }

/**
 * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError, so callers
 * need not handle a checked exception.
 */
static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
 /**
  * Cuts the URL at its first question mark, so a/list.do?x=1 becomes a/list.do; a URL without one
  * is returned unchanged.
  */
 public String removeParams(String url){
 	int i = url.indexOf("?");
 	if(i!=-1)
 		return url.substring(0,i);
 	return url;
 }   

    /**
     * Implementation classes shared by all instances, filled on first use by execute and reused
     * afterwards.
     */
    static Class bbServiceImplClass;
    static Class listBBServiceImplClass;
    static Class configurationServiceImplClass;


}
