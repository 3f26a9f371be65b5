/*
 * Struts handler for the system log pages, where a request's method name selects the handler. Each
 * handler gets an ILogsService from createFactory. retrieve loads the first ten entries that match
 * the form's filter, sets up paging, and stores in the session the entries, the total log size and
 * the matching count. report, purgeApply and paging read back the "logs" and "currentcnmLogSize"
 * attributes that retrieve or paging stored. purgeApply and unspecified end by calling retrieve,
 * so the page reloads from the service.
 */
package com.telvetor.vantage.web.controller.system.logs;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.system.logs.ILogsService;
import com.telvetor.vantage.web.commons.BaseAction;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class LogsAction extends BaseAction
{
   Logger log = Logger.getLogger(this.getClass());

   /**
    * Holds the ILogsService Class once a handler has looked it up through classForName; later
    * handlers reuse it instead of looking the class up by name again.
    */
   static Class iLogsServiceClass;


   /**
     * Process the specified HTTP request, and create the corresponding HTTP
     * response (or forward to another web component that will create it).
     * Return an <code>ActionForward</code> instance describing where control
     * should be forwarded, or <code>null</code> if the response has already
     * been completed.
     *
     * @param mapping The ActionMapping used to select this instance
     * @param form The optional ActionForm bean for this request (if any)
     * @param request The HTTP request we are processing
     * @param response The HTTP response we are creating
     *
     * @exception Exception if business logic throws an exception
     */
    public ActionForward retrieve(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response)
    throws Exception
    {
      DynaActionForm theForm =(DynaActionForm)form;
      // Passing false means no new session is created, so the setAttribute calls below need a
      // session the client already has.
      HttpSession session=request.getSession(false);
      try{
          log.debug("Entry Systemlogs:retrieve");
          ILogsService config=(ILogsService)createFactory(iLogsServiceClass==null?(iLogsServiceClass=classForName("com.telvetor.vantage.components.web.interfaces.system.logs.ILogsService")):iLogsServiceClass);
          long size=config.getCurrentLogSize();
          // Counts the entries that match the filter fields in the form, passing the total size
          // from the previous call.
          long counts=config.getCurrentLogSizeByCondition(((DynaBean)form),size);
		  // Asks for ten entries at index 1, the same argument slot that paging fills from the
		  // nextIndex parameter.
		  Collection coll=config.getVantageLogInfoByCondition(theForm, 10L,1L,size);
		  // The matching count is narrowed to int for initPage, with ten rows per page and a link
		  // back to this action's paging method.
		  initPage(null,null,request,(int)counts,10,"/System/logs/vantagelogs.do?method=paging");
          setForward("success");
          session.setAttribute("logs",coll);
          // The unfiltered total is kept as a Long, because paging and purgeApply cast this
          // attribute back to Long.
          session.setAttribute("currentcnmLogSize",new Long(size));
          session.setAttribute("cnmLogSize",new Long(counts));
          }catch(WebException e){
          	// Logged and then rethrown to the framework, whereas report and purgeApply only log a
          	// WebException and carry on.
          	log.debug(e.getExceptionInfo());
          	throw e;
          }
          log.debug("Leave Systemlogs:retrieve");
          return (mapping.findForward("success"));
    }

    // ------------------------------------------------------ report
    /**
     * Report Logs.
     *
     * @exception Exception   no database gots.
     * @exception WebException  service failure.
     */
    public ActionForward report(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response)
    throws Exception
    {
      DynaActionForm theForm =(DynaActionForm)form;
      HttpSession session=request.getSession(false);
      try{
      	  log.debug("Entry Systemlogs:report");
          ILogsService config=(ILogsService)createFactory(iLogsServiceClass==null?(iLogsServiceClass=classForName("com.telvetor.vantage.components.web.interfaces.system.logs.ILogsService")):iLogsServiceClass);
          // Reports whatever collection is in the session, which is the page that retrieve or
          // paging loaded last.
          config.reportLog((Collection)request.getSession(false).getAttribute("logs"));
          setPageNo(request);
          }catch(WebException e){
           // A failed report is only logged, and the request still forwards to "success".
           log.debug(e.getExceptionInfo());
          }
       log.debug("Leave Systemlogs:report");
       return (mapping.findForward("success"));
    }

    // ------------------------------------------------------ purge Apply
    /**
     * Set purge apply
     *
     * @exception Exception   no database gots.
     * @exception WebException  service failure.
     */
    public ActionForward purgeApply(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response)
    throws Exception
    {
       DynaActionForm theForm =(DynaActionForm)form;
       HttpSession session=request.getSession(false);
       try{
       	  log.debug("Entry Systemlogs:purgeApply");
          ILogsService config=(ILogsService)createFactory(iLogsServiceClass==null?(iLogsServiceClass=classForName("com.telvetor.vantage.components.web.interfaces.system.logs.ILogsService")):iLogsServiceClass);
          // An unchecked HTML checkbox is not submitted, so a null sendmail means no mail was
          // asked for and the email address is blanked.
          if(theForm.get("sendmail")==null){
		      theForm.set("email","");
	      }
	      // Gives the purge call an explicit false when the export checkbox was not submitted.
	      if(theForm.get("exportreport")==null){
 	    	  theForm.set("exportreport",Boolean.FALSE);
		  }

          // A missing or non-numeric days parameter throws NumberFormatException, which the
          // WebException handler does not catch.
          int days=Integer.parseInt(request.getParameter("days"));
          // Passes the total log size that retrieve stored earlier in the session, together with
          // the form and the number of days.
          config.purgeLog((Long)request.getSession(false).getAttribute("currentcnmLogSize"),theForm,days);
          }catch(WebException e){
          	log.debug(e.getExceptionInfo());
          }
          log.debug("Leave Systemlogs:purgeApply");
          // Calls retrieve again so the page shows the log as it is after the purge.
          return retrieve(mapping, form, request, response);
    }


    protected ActionForward unspecified(ActionMapping mapping,
                                        ActionForm form,
                                        HttpServletRequest request,
                                        HttpServletResponse response)
    throws Exception
    {
        log.debug("Entry Systemlogs:unspecified");
        log.debug("Leave Systemlogs:unspecified");
        // A request with no method name gets the same result as retrieve.
        return retrieve(mapping,form,request,response);
    }
    // ------------------------------------------------------ Paging

    /**
     * Go to page No of the specified .
     *
     * @exception Exception  get collection failure.
     */
    public ActionForward paging(ActionMapping mapping,
                                  ActionForm form,
                                  HttpServletRequest request,
                                  HttpServletResponse response)
    throws Exception
    {
         ILogsService config=(ILogsService)createFactory(iLogsServiceClass==null?(iLogsServiceClass=classForName("com.telvetor.vantage.components.web.interfaces.system.logs.ILogsService")):iLogsServiceClass);
         // Uses the same filter form and stored total as retrieve, but takes the index from the
         // nextIndex request parameter, then replaces the session's "logs" entry.
         Collection coll =config.getVantageLogInfoByCondition((DynaBean)form, 10L,Long.parseLong(request.getParameter("nextIndex")),(Long)request.getSession(false).getAttribute("currentcnmLogSize"));
         request.getSession(false).setAttribute("logs",coll);
         // The base class finishes the paging work and chooses the forward.
         return super.paging(mapping,form,request,response);
   }

   // Find system class by name
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error, so the lookup can run inside the
            // handlers' ternary expressions without its own try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
