/*
 * Applies or stages edits to a device's NAT settings, choosing the branch from the integer request
 * parameter "apply". The rule lists live in the HTTP session as DynaBeans ("nattype", "natsua",
 * "natmapping", "nattrigger"), together with the row pointers that EditNATAction stores there.
 * Single-rule edits therefore change those session objects in place. Only the apply branches push
 * a whole bean to IConfigNATService.editNAT with a section code: 51 general, 52 SUA, 63 mapping,
 * 65 trigger, or 51 plus a map set number. The device id is read from the session "param"
 * Hashtable before any branch runs, so the code expects an existing session holding that entry.
 */
package com.telvetor.vantage.web.controller.config.nat;

import com.telvetor.vantage.components.web.commons.WebException;
import com.telvetor.vantage.components.web.interfaces.config.nat.IConfigNATService;
import com.telvetor.vantage.web.commons.BaseAction;
import com.telvetor.vantage.web.view.paging.PageInformation;

import java.util.Collection;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class ApplyEditNATAction extends BaseAction {
	Logger log = Logger.getLogger(getClass());

	public ApplyEditNATAction() {	
	}

	/**
	 * Returns the forward named by the branch taken, or "success" when an apply branch finishes or
	 * no case matches. A WebException from the service is wrapped in a plain Exception.
	 */
	public ActionForward execute1(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			log.debug("entry ApplyEditNATAction::execute1");
			IConfigNATService config = (IConfigNATService)createFactory(IConfigNATService.class);
			HttpSession session = request.getSession(false);
			DynaBean suapointer, suaConfig , dyna , mappingpointer , am ;
			Vector sua;
			Collection rule;
			String[] name, startP, endP, serIp, para;
			int max, cix, correctPos;
			log.debug("begin to apply nat setting");
                       
			String di = (String) ((Hashtable) session.getAttribute("param")).get("deviceId");
			DynaActionForm theForm = (DynaActionForm) actionForm;
			// A missing or non-numeric "apply" parameter makes parseInt throw
			// NumberFormatException before any branch runs.
			switch (Integer.parseInt(request.getParameter("apply"))) {
			case 1: // apply general
				// matches("2") is a whole-string regex match, so only the exact value "2" selects
				// the full-feature type. That type is refused while the device has no full-feature
				// rules yet.
				if (((String) theForm.get("type")).matches("2")) {
					if (config.isFullFeatureExist(new Long(di)) == false) {
					Vector err=new Vector();
					DynaProperty[] dynaProps = {
					        new DynaProperty("name", String.class)
					    };
					BasicDynaClass dynaClass = 
					        new BasicDynaClass("detail", 
					                Class.forName("org.apache.commons.beanutils.BasicDynaBean"), dynaProps);
					DynaBean detail = dynaClass.newInstance();
					detail.set("name","Please edit Full Feature rules first");
					err.add(detail);
					// The message travels as a one-property DynaBean list under "commonEdetails",
					// and the general setting is left unchanged.
					request.setAttribute("commonEdetails", err);
		            return actionMapping.findForward("success");
					}
				}

				((DynaBean) session.getAttribute("nattype")).set(
						"natType", new java.lang.Byte((String) theForm.get("type")));
				// The session bean already carries the new natType as a Byte, so the same object
				// is kept for the page and sent to the device with code 51.
				config.editNAT((DynaBean) session.getAttribute("nattype"), new Long(
						di), 51); // general
				break;
			case 2: // apply sua
				log.debug("apply edited sua");
				para = request.getParameterValues("active");
				suaConfig = (DynaBean) session.getAttribute("natsua");
				sua = (Vector) suaConfig.get("suaServer");
				// Every row is first marked inactive because unticked boxes send nothing. Each
				// value in "active" is then an absolute row index that is switched back on.
				for (int n = sua.size(); n > 0; n--) {
					((DynaBean) sua.get(n - 1)).set("active", new Boolean(
							"false"));
				}
				if (para != null) {
					for (int n = para.length; n > 0; n--) {
						((DynaBean) sua.get(Integer.parseInt(para[n - 1]))).set(
								"active", new Boolean("true"));
					}

				}
				suaConfig.set("defaultServer", theForm.get("defaultServer"));

				name = request.getParameterValues("name");
				startP = request.getParameterValues("startPort");
				endP = request.getParameterValues("endPort");
				serIp = request.getParameterValues("serverIP");
				cix = ((PageInformation) session.getAttribute("PageInformation"))
						.getCurrentIndex();
				max = ((PageInformation) session.getAttribute("PageInformation"))
						.getMaxPageItems();
				// The request arrays hold only the rows of the current page, so correctPos turns a
				// page row into a list index. With a 1-based current index, 15 items per page and
				// page 2, row 0 maps to element 15.
				correctPos = max * (cix - 1);

				TreeSet portsTree = new TreeSet(); // the ranges of the rows before this one
				// serverIP decides how many rows are read. startPort and endPort are read at the
				// same positions, and names only when the page sent them.
				for (int r = 0; r < serIp.length; r++) {
				if (name != null)
					((DynaBean) sua.elementAt(r + correctPos)).set("name",
							name[r]);

				((DynaBean) sua.elementAt(r + correctPos)).set("startPort",
						new Integer(startP[r]));
				((DynaBean) sua.elementAt(r + correctPos)).set("endPort",
						new Integer(endP[r]));
				((DynaBean) sua.elementAt(r + correctPos)).set("serverIP",
						serIp[r]);
					// TreeSet.contains tests membership by comparison rather than equals, so
					// Ports' own ordering decides what counts as a clash.
					Ports port = new Ports(new Integer(startP[r]), new Integer(endP[r]));
					
					// The duplicate check runs only on a direct submit, not on a paging
					// round-trip. It skips rows whose start or end port is "0", the value used for
					// cleared rules.
					if ((request.getParameter("frompage") == null)&&!startP[r].equals("0")&&!endP[r].equals("0")) {

						
						if (portsTree.contains(port)) {
							ActionErrors errors = new ActionErrors();
							errors.add("startport", new ActionError("nat.error.start"));
							errors.add("endport", new ActionError("nat.error.end"));
							saveErrors(request, errors);
							
							// On a clash, the values already written into the session rows stay
							// there and the device is not updated. The list is reloaded at the
							// current page index along with the error messages.
							cix = ((PageInformation) session.getAttribute("PageInformation")).getCurrentIndex();
							initPage(null, null, request, sua.size(), 15, "/Config/NAT/ApplyEditNAT.do?apply=2&frompage=true");
				        	request.setAttribute("nextIndex", Integer.toString(cix));
				        	setForward("sua");
							return new ActionForward("/Config/NAT/ApplyEditNAT.do?method=paging&nextIndex=" + Integer.toString(cix));
						}
						
						else{
							port.addCount();
							portsTree.add(port);
						}
												
					}

				}
				// A paging request (frompage=true) only stores this page's values in the session
				// list and shows the requested page. Nothing reaches the device until a submit
				// without that flag.
				if ((request.getParameter("frompage") != null)&&request.getParameter("frompage").equals("true")) {
					
					initPage(null, null, request, sua.size(), 15, "/Config/NAT/ApplyEditNAT.do?apply=2&frompage=true");
					setForward("sua");
		            return paging(actionMapping, actionForm, request, response);																							
				}

				// This is reached only when no clash was found, so the whole SUA bean, including
				// rows from other pages, is sent in one call.
				config.editNAT(suaConfig, new Long(di), 52);

				break;
			case 3: // apply mapping
				config.editNAT((DynaBean) session.getAttribute("natmapping"),
						new Long(di), 63);
				break;
			case 4: // apply trigger
				config.editNAT((DynaBean) session.getAttribute("nattrigger"),new Long(di), 65);
				break;
			case 5: // edit sua rule
				suapointer = (DynaBean) request.getSession(false).getAttribute(
						"suarulePointer");
				dyna = (DynaBean) request.getSession(false).getAttribute(
						"natsua");
				// The edited row's position is found so it can be skipped in the overlap test. The
				// pointer is the same object that is held in the session list.
				int index = ((Vector)dyna.get("suaServer")).indexOf(suapointer);
				for (int i = 0 ; i < ((Vector)dyna.get("suaServer")).size(); i++) {
					DynaBean at = (DynaBean) ((Vector) dyna.get("suaServer"))
							.elementAt(i);
					// Two ranges clash when the new end is at or above the other row's start and
					// the new start is at or below its end. Editing 100-200 against an existing
					// 150-300 gives 200 >= 150 and 100 <= 300, so it is rejected, while 100-149
					// passes. A "0" in either form port skips the test.
					if (!(index == i)&&!((String) theForm.get("startPort")).matches("0")
							&&!((String) theForm.get("endPort")).matches("0")
							&& new Integer((String) theForm.get("endPort")).compareTo((Integer)at.get("startPort"))>=0 //endport >= sp2
							&& new Integer((String) theForm.get("startPort")).compareTo((Integer)at.get("endPort"))<=0 ) {//startport<=ep2

						ActionErrors errors = new ActionErrors();
						errors.add("startport", new ActionError(
								"nat.error.start"));
						errors.add("endport", new ActionError("nat.error.end"));
						saveErrors(request, errors);
						return actionMapping.findForward("editsua");
					}
					
				}
				// These writes change the session row in place. The device sees them only after a
				// later SUA apply (apply=2).
				suapointer.set("name",theForm.get("name"));
				// Ports are replaced only when the page posted at least one port field; otherwise
				// the stored ports stay.
				if (request.getParameter("startPort")!=null||request.getParameter("endPort")!=null){
					suapointer.set("startPort", new Integer((String) theForm.get("startPort")));
					suapointer.set("endPort", new Integer((String) theForm.get("endPort")));
				}
				suapointer.set("serverIP", theForm.get("serverIP"));
				return actionMapping.findForward("sua");

			case 6: // edit full feature
				// Each address field absent from the request is stored as "NA" instead of keeping
				// its old value.
				mappingpointer = (DynaBean) session.getAttribute("mappingrulePointer");
                if(request.getParameter("localstartIP")!=null)
					mappingpointer.set("localstartIP",theForm.get("localstartIP"));
				else
					mappingpointer.set("localstartIP", "NA");
                if(request.getParameter("localendIP")!=null)
					mappingpointer.set("localendIP",theForm.get("localendIP"));
				else
					mappingpointer.set("localendIP", "NA");	
				if(request.getParameter("globalstartIP")!=null)
					mappingpointer.set("globalstartIP", theForm.get("globalstartIP"));
				else
					mappingpointer.set("globalstartIP", "NA");
				if(request.getParameter("globalendIP")!=null)
					mappingpointer.set("globalendIP", theForm.get("globalendIP"));
				else
					mappingpointer.set("globalendIP", "NA");
				mappingpointer.set("type",new Byte((String) theForm.get("mappingtype")));
				mappingpointer.set("servermapset", new Byte((String) theForm.get("servermapset")));
				am = (DynaBean) session.getAttribute("natmapping");
				rule = (Collection) am.get("addrMapping");
				cix = ((PageInformation) session.getAttribute("PageInformation")).getCurrentIndex();
				// Paging is rebuilt over the mapping list, and the user returns to the same page
				// index of the full-feature list. Nothing is sent to the device here.
				initPage(null, null, request, rule.size(), 15, "/Config/NAT/EditNAT.do?method=paging");
	        	request.setAttribute("nextIndex", Integer.toString(cix));
	        	setForward("fullfeature");
				return new ActionForward("/Config/NAT/EditNAT.do?method=paging&nextIndex=" + Integer.toString(cix));
			case 7: // edit trigger port
				DynaBean triggers = (DynaBean) session.getAttribute("nattrigger");
				DynaBean triggerpointer = (DynaBean) session.getAttribute("triggerPointer");
				// As with the SUA edit, the row's own index is excluded from the duplicate search.
				int idx = ((Vector)triggers.get("triggerPort")).indexOf(triggerpointer);
				for (int i = 0 ; i < ((Vector)triggers.get("triggerPort")).size(); i++) {
					DynaBean at = (DynaBean) ((Vector) triggers.get("triggerPort"))
							.elementAt(i);
					// An empty name never counts as a duplicate, so several blank trigger rows may
					// coexist.
					if (!(idx == i) && !((String) theForm.get("name")).equals("") 
							&& ((String) theForm.get("name")).equals(at.get("name"))) { 
						ActionErrors errors = new ActionErrors();
						errors.add("commonE", new ActionError("nat.error.triggernamedup"));
						saveErrors(request, errors);
						return actionMapping.findForward("edittrigger");
					}
				}
				triggerpointer.set("name",theForm.get("name"));
				triggerpointer.set("incomstartPort", new Integer((String)theForm.get("startPortIn")));
				triggerpointer.set("incomendPort", new Integer((String)theForm.get("endPortIn")));
				triggerpointer.set("trigstartPort", new Integer((String)theForm.get("startPortTrig")));
				triggerpointer.set("trigendPort", new Integer((String)theForm.get("endPortTrig")));
				return actionMapping.findForward("trigger");

			case 21:
				// The map set number comes from the "tabNo" stored by EditNATAction when it loaded
				// the set. The section code is 51 plus that number, so map set 1 is written with
				// code 52.
				final Byte mapset = new Byte(((DynaBean) session.getAttribute("natsua")).get("tabNo").toString());
				((DynaBean) session.getAttribute("natsua")).set("defaultServer",theForm.get("defaultServer"));
				startP = request.getParameterValues("startPort");
				endP = request.getParameterValues("endPort");
				serIp = request.getParameterValues("serverIP");

				sua = (Vector) ((DynaBean) session.getAttribute("natsua")).get("suaServer");
				// Unlike the SUA apply, rows are written from index 0 with no page offset and no
				// overlap check.
				for (int r = 0; r < serIp.length; r++) {
					((DynaBean) sua.elementAt(r)).set("startPort",new Integer(startP[r]));
					((DynaBean) sua.elementAt(r)).set("endPort",new Integer(endP[r]));
					((DynaBean) sua.elementAt(r)).set("serverIP", serIp[r]);
				}
				config.editNAT((DynaBean) session.getAttribute("natsua"), new Long(di), 51 + mapset.byteValue());
				return actionMapping.findForward("editmapping");
			case 61:
				setPageNo(request);
				return actionMapping.findForward("fullfeature");																																											
			// Unknown codes fall through to the "success" forward without changing anything.
			default:
				break;
			}
			log.debug("leave ApplyEditNATAction::execute1");
			return actionMapping.findForward("success");
		} catch (WebException e) {
			throw new Exception(e);
		}
	}

}
