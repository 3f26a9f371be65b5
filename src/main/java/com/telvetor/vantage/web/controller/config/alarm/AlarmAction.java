/*
 * Lists a device's alarms and lets the user respond to, clear or report them. unspecified, current
 * and historical query the alarm service, using filters from the form and the deviceId in the
 * session's "param" Hashtable, then set up paging at 8 rows per page. The current alarm list is
 * stored in the session as "allalarms" and the responder accounts as "allresponder". respond,
 * clear and report read "allalarms", so a listing call must come first in the same session. After
 * acting they call retrieve again to rebuild the listing.
 */
package com.telvetor.vantage.web.controller.config.alarm;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.monitor.alarm.IAlarmService;
import com.telvetor.vantage.web.commons.BaseAction;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

/**
 * Struts action for listing, responding to, clearing and reporting
 * the alarms of a device.
 */
public class AlarmAction extends BaseAction {


	/**
	 * Routes on the "page" request parameter. matches() is a whole-string regex test, so only
	 * exactly "current" selects current alarms and any other value selects historical ones. The
	 * forward it returns is the one chosen by current or historical.
	 */
	public ActionForward retrieve(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		DynaActionForm theForm = (DynaActionForm) form;

		HttpSession session = request.getSession(false);
		
		if(request.getParameter("page").matches("current")){
			return current(mapping, form, request, response);	
		
		}else{
			return historical(mapping, form, request, response);
		}
		
		

	}


	//响应
	public ActionForward respond(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		DynaActionForm theForm = (DynaActionForm) form;

		HttpSession session = request.getSession(false);
		try{
		
		// The service interface class is resolved by name once and cached in the static
		// iAlarmServiceClass field. Later calls reuse it.
		IAlarmService config =
			(IAlarmService) createFactory(iAlarmServiceClass==null?(iAlarmServiceClass=classForName("com.telvetor.vantage.components.web.interfaces.monitor.alarm.IAlarmService")):iAlarmServiceClass);
		

		// Selected indices point into this copy of the list from the last current or unspecified
		// call. historical stores its results under a different key, so it does not change what
		// these indices refer to.
		Vector alarm = new Vector((Collection) session.getAttribute("allalarms"));
		
		Vector alarmsId = new Vector();
		
		String doesSelectAll = request.getParameter("selectAllPages");
		
		// Any value of selectAllPages, even an empty one, selects every alarm in the stored list
		// across all pages, not only the rows on screen.
		if (doesSelectAll != null) {
			for (int n = 0; n < alarm.size(); n++) {
				alarmsId.add(((DynaBean) alarm.elementAt(n)).get("alarmID"));
			}
		} else {
			String[] alarms = request.getParameterValues("selectedAlarm");

			if (alarms != null) {
				for (int n = 0; n < alarms.length; n++) {
					// Each submitted value is a position in the stored list. For example,
					// selectedAlarm values "0" and "3" collect the alarmID of the first and fourth
					// beans.
					alarmsId.add(
						((DynaBean) alarm.elementAt(Integer.parseInt(alarms[n]))).get("alarmID"));
				}
			}
		}
		
		// The logged-in user from the session is passed to the service as the one responding.
		String user=(String)request.getSession(false).getAttribute("user");

	
		
		config.respondAlarm(alarmsId,user);
				
		// Rebuilds the listing so the session shows the changed alarms. retrieve's own forward is
		// ignored and this method always returns "success".
		retrieve(mapping, form, request, response);
		

		}catch(WebException e){
			e.printStackTrace();
			throw e;
		}
		return mapping.findForward("success");
	}


	// 清除问题
	public ActionForward clear(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		DynaActionForm theForm = (DynaActionForm) form;

		
		IAlarmService config =
			(IAlarmService) createFactory(iAlarmServiceClass==null?(iAlarmServiceClass=classForName("com.telvetor.vantage.components.web.interfaces.monitor.alarm.IAlarmService")):iAlarmServiceClass);

		Vector alarm = new Vector((Collection) request.getSession(false).getAttribute("allalarms"));
		Vector alarmsId = new Vector();
		String doesSelectAll = request.getParameter("selectAllPages");

		
		// Uses the same selection rule as respond: either every stored alarm or the indices in
		// selectedAlarm.
		if (doesSelectAll != null) {
			for (int n = 0; n < alarm.size(); n++) {
				alarmsId.add(((DynaBean) alarm.elementAt(n)).get("alarmID"));
			}
		} else {
			String[] alarms = request.getParameterValues("selectedAlarm");
			if (alarms != null) {
				for (int n = 0; n < alarms.length; n++) {
					alarmsId.add(
						((DynaBean) alarm.elementAt(Integer.parseInt(alarms[n]))).get("alarmID"));
				}
			}

		}
	
		// Unlike respondAlarm, no user is passed when clearing.
		config.clearAlarm(alarmsId);

		retrieve(mapping, form, request, response);

		return mapping.findForward("success");
	}


	public ActionForward report(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		DynaActionForm theForm = (DynaActionForm) form;
		HttpSession session = request.getSession(false);

		IAlarmService config =
			(IAlarmService) createFactory(iAlarmServiceClass==null?(iAlarmServiceClass=classForName("com.telvetor.vantage.components.web.interfaces.monitor.alarm.IAlarmService")):iAlarmServiceClass);
		// Reports the whole stored collection, whatever the user selected.
		config.reportAlarm((Collection) session.getAttribute("allalarms"));

		retrieve(mapping, form, request, response);

		return mapping.findForward("success");
	}


	protected ActionForward unspecified(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		DynaActionForm theForm = (DynaActionForm) form;
		HttpSession session = request.getSession(false);
		// Runs the query through getAlarm. Depending on the "historical" parameter, the result can
		// be current or historical alarms, and either way it is stored as "allalarms".
		Collection coll=getAlarm(mapping, theForm, request, session);
		session.setAttribute("allalarms", coll);
		
		// Paging uses the collection size and 8 rows per page. For example, 20 alarms give 3
		// pages.
		initPage(null,  null,  request,  coll.size(),  8,  "/Config/alarm/devicealarm.do?method=paging");
		setForward("success");
		
		IAlarmService config =
			(IAlarmService) createFactory(iAlarmServiceClass==null?(iAlarmServiceClass=classForName("com.telvetor.vantage.components.web.interfaces.monitor.alarm.IAlarmService")):iAlarmServiceClass);
		
		session.setAttribute("allresponder", config.getMonitorAccountAll());
		return mapping.findForward("success");
	}

	/**
	 * Writes the filters straight into the form. The device id goes into source, and severity 5 or
	 * responder "All" becomes null, meaning no filter on that field. msgType is always set to 0.
	 */
	private Collection getAlarm(
		ActionMapping mapping,
		DynaActionForm form,
		HttpServletRequest request,
		HttpSession session)
		throws Exception {

		//Get the Service
		IAlarmService config =
			(IAlarmService) createFactory(iAlarmServiceClass==null?(iAlarmServiceClass=classForName("com.telvetor.vantage.components.web.interfaces.monitor.alarm.IAlarmService")):iAlarmServiceClass);
		
		String di=(String)((Hashtable)request.getSession(false).getAttribute("param")).get("deviceId");
		
		form.set("source",di);
		
		if(((Byte)form.get("severity")).equals(new Byte("5"))){
		form.set("severity",null);
		}
		
		if(((String)form.get("responder")).matches("All")){
			form.set("responder",null);
		}
		
		form.set("msgType",new Byte("0"));

		Collection coll;
		// Current alarms are the default. Any "historical" parameter, whatever its value, switches
		// to the historical query.
		if(request.getParameter("historical")==null){
			coll=config.getCurrentAlarmByConditions(form);
		
		}else{
			coll=config.getHisAlarmByConditions(form);
		
		}
		// Removes the form bean stored in the session under the mapping's name, so the next
		// request starts with a fresh form.
		session.removeAttribute(mapping.getName());
		return  coll;
	}



	private ActionForward current(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception{
			
		IAlarmService config =
			(IAlarmService) createFactory(iAlarmServiceClass==null?(iAlarmServiceClass=classForName("com.telvetor.vantage.components.web.interfaces.monitor.alarm.IAlarmService")):iAlarmServiceClass);
		DynaActionForm theForm = (DynaActionForm) form;
		
		// Builds a new bean of the form's own dyna class, so the filter changes below leave the
		// submitted form values as they were.
		DynaBean dyna =theForm.getDynaClass().newInstance();
		dyna.set("days",theForm.get("days"));
		String di=(String)((Hashtable)request.getSession(false).getAttribute("param")).get("deviceId");
		dyna.set("source",di);
		// Severity 5 stands for all severities here too and becomes a null filter. Any other byte
		// is passed through.
		if(((Byte)theForm.get("severity")).equals(new Byte("5"))){
		dyna.set("severity",null);
		}else{
		dyna.set("severity",(Byte)theForm.get("severity"));
		}
		
		if(((String)theForm.get("responder")).matches("All")){
			System.out.println((String)theForm.get("responder"));
			dyna.set("responder",null);
		}else{
			dyna.set("responder",(String)theForm.get("responder"));
		}
	
		
		dyna.set("msgType",new Byte("0"));
		
		
		Collection coll=config.getCurrentAlarmByConditions(dyna);
		
		// Replacing "allalarms" here means later respond or clear indices refer to this result.
		request.getSession(false).setAttribute("allalarms", coll);
		

initPage(null,	null,	request,	coll.size(),8,"/Config/alarm/devicealarm.do?method=paging");

	setForward("success");

	IAlarmService accountService= 
	(IAlarmService) createFactory(iAlarmServiceClass==null?(iAlarmServiceClass=classForName("com.telvetor.vantage.components.web.interfaces.monitor.alarm.IAlarmService")):iAlarmServiceClass);

	request.getSession(false).setAttribute("allresponder",accountService.getMonitorAccountAll());

	
	return  mapping.findForward("success");				
	}

	/**
	 * Works like current, but stores its results as "historicalAlarms" and forwards to
	 * "historical". It does not touch "allalarms".
	 */
	public ActionForward historical(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws Exception {
		DynaActionForm theForm = (DynaActionForm) form;
		HttpSession session = request.getSession(false);
		IAlarmService config =
			(IAlarmService) createFactory(iAlarmServiceClass==null?(iAlarmServiceClass=classForName("com.telvetor.vantage.components.web.interfaces.monitor.alarm.IAlarmService")):iAlarmServiceClass);


		DynaBean dyna =theForm.getDynaClass().newInstance();
		dyna.set("days",theForm.get("days"));

		String di=(String)((Hashtable)request.getSession(false).getAttribute("param")).get("deviceId");
		

		dyna.set("source",di);
		
		if(((Byte)theForm.get("severity")).equals(new Byte("5"))){
		dyna.set("severity",null);
		}else{
		dyna.set("severity",(Byte)theForm.get("severity"));
		}

				if(((String)theForm.get("responder")).matches("All")){
			System.out.println((String)theForm.get("responder"));
			dyna.set("responder",null);
		}else{
			dyna.set("responder",(String)theForm.get("responder"));
		}
		
		request.getSession(false).setAttribute("allresponder",config.getMonitorAccountAll());
		dyna.set("msgType",new Byte("0"));
		Collection coll=config.getHisAlarmByConditions(dyna);
	
		session.setAttribute("historicalAlarms", coll);


		
		initPage(null,	null,	request,	coll.size(),8,"/Config/alarm/devicealarm.do?method=paging");
		
		setForward("historical");
		
		// As in getAlarm, the session copy of the form is dropped after the query.
		request.getSession(false).removeAttribute(mapping.getName());
		return mapping.findForward("historical");
	}


static Class iAlarmServiceClass;
/**
 * Turns the checked ClassNotFoundException into NoClassDefFoundError. Because that is an Error,
 * callers need no catch or throws for it.
 */
static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
	
}
