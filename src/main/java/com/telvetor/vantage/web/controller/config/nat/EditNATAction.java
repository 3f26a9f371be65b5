/*
 * Loads NAT rule sets from the device into the HTTP session, prepares single-rule edit forms, or
 * clears selected rows, choosing the branch from the integer request parameter "edit". It stores
 * the rule lists ("natsua", "natmapping", "nattrigger") and the selected row objects
 * ("suarulePointer", "mappingrulePointer", "triggerPointer") in the session. ApplyEditNATAction
 * later edits those same objects and sends them with IConfigNATService.editNAT. Clearing rows here
 * changes only the session copy.
 */
package com.telvetor.vantage.web.controller.config.nat;

import com.telvetor.vantage.components.web.interfaces.config.nat.IConfigNATService;
import com.telvetor.vantage.web.commons.BaseAction;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class EditNATAction extends BaseAction {

	Logger log = Logger.getLogger(getClass());

	public EditNATAction() {
	}

	/**
	 * Returns the forward for the chosen screen, or "nat" when the type or code selects no branch.
	 * Exceptions are rethrown unchanged.
	 */
	public ActionForward execute1(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {
		try {
			log.debug("entry EditNATAction::execute1");
			Collection coll = null;
			Object object = null;
			DynaBean sua = null, full = null, trigger = null;
			Iterator iterate = null;
			DynaActionForm theForm = (DynaActionForm) actionForm;
			HttpSession session = request.getSession(false);
			IConfigNATService config = (IConfigNATService) createFactory(IConfigNATService.class);

			switch (Integer.parseInt(request.getParameter("edit"))) {
			case 1: // jump according to the natType
				// forward to function page
				// get natType
				if (theForm.get("type").toString().matches("1")) {
					// get the nat service interface, edit the sua rules
					String di = (String) ((Hashtable) request.getSession(false)
							.getAttribute("param")).get("deviceId");
					String nt = (String) ((Hashtable) request.getSession(false)
							.getAttribute("param")).get("nodeType");
					sua = config.getNATConfig(new Long(di), 52);
					// set sua rules to global session
					TreeSet portsTree = new TreeSet();
					Vector v=(Vector)sua.get("suaServer");
					for (int p=0;p<v.size();p++){
                        Ports port=new Ports((Integer)((DynaBean)v.elementAt(p)).get("startPort"),(Integer)((DynaBean)v.elementAt(p)).get("endPort"));
						port.addCount();
						portsTree.add(port);
					}
					session.setAttribute("portsTree",portsTree);
					session.setAttribute("natsua", sua);
					Collection rule = (Collection) sua.get("suaServer");
					// set collection and to pagination
					initPage(null, null, request,rule.size(), 15, "/Config/NAT/ApplyEditNAT.do?apply=2&frompage=true");
					 setForward("sua");
					
					return actionMapping
							.findForward("sua");
				}
				if (theForm.get("type").toString().matches("2")) {
					// get the nat service interface, edit the mapping rules
					String di = (String) ((Hashtable) request.getSession(false)
							.getAttribute("param")).get("deviceId");
					String nt = (String) ((Hashtable) request.getSession(false)
							.getAttribute("param")).get("nodeType");
					log.debug("get address mapping");
					DynaBean addressmapping = config.getNATConfig(new Long(di), 63);
					// This debug line reads the first mapping rule, so the loaded list is expected
					// to hold at least one rule; with none, next() throws NoSuchElementException.
					log.debug(((DynaBean)((Collection)addressmapping.get("addrMapping")).iterator().next()).get("localstartIP").toString());
					session.setAttribute("natmapping", addressmapping);
					// set collection and to pagination
					Collection rule = (Collection) addressmapping.get("addrMapping");
					initPage(null, null, request, rule.size(), 15, "/Config/NAT/EditNAT.do?method=paging");
					setForward("fullfeature");
					// Trigger ports (section 65) are loaded only when the session's nodeType
					// matches the literal tested here; otherwise "nattrigger" keeps what the
					// session already held.
					if (nt.matches("ZYWALL")) {
						DynaBean triggerport = config.getNATConfig(new Long(di), 65);
						session.setAttribute("nattrigger", triggerport);
					}
					return actionMapping.findForward("fullfeature");
				}
				break;
			case 2:
				// General -> editsua
				log.debug("edit a sua rule");
				sua = (DynaBean) request.getSession(false).getAttribute("natsua");
				// get the current collection of sua rules
				coll = (Collection) sua.get("suaServer");
				// get seleted record
				object = ((Vector) coll).get(Byte.parseByte((String) theForm.get("selectedRule")));
				// put the reocrd pointer to session
				session.setAttribute("suarulePointer", object);

				// The form is prefilled from the row, and toString() requires each of these
				// properties to be non-null.
				theForm.set("name", ((DynaBean) object).get("name").toString());
				theForm.set("startPort", ((DynaBean) object).get("startPort").toString());
				theForm.set("endPort", ((DynaBean) object).get("endPort").toString());
				theForm.set("serverIP", ((DynaBean) object).get("serverIP").toString());

				log.debug("edited a sua rule");
				return actionMapping.findForward("editsua");
			case 3:
				// Full Feature -> editmapping
				// get the current collection of full feature
				full = (DynaBean) session.getAttribute("natmapping");
				coll = (Collection) full.get("addrMapping");
				// get seleted record
				object = ((Vector) coll).get(Byte.parseByte((String) theForm.get("selectedRule")));
				// put the reocrd pointer to session
				session.setAttribute("mappingrulePointer", object);

				theForm.set("localstartIP", ((DynaBean) object).get("localstartIP").toString());
				theForm.set("localendIP", ((DynaBean) object).get("localendIP").toString());
				theForm.set("globalstartIP", ((DynaBean) object).get("globalstartIP").toString());
				theForm.set("globalendIP", ((DynaBean) object).get("globalendIP").toString());
				theForm.set("mappingtype", ((DynaBean) object).get("type").toString());
				theForm.set("servermapset", ((DynaBean) object).get("servermapset").toString());

				return actionMapping.findForward("editmapping");
			case 4: // edit trigger
				trigger = (DynaBean) session.getAttribute("nattrigger");
				coll = (Collection) trigger.get("triggerPort");
				// get seleted record
				object = ((Vector) coll).get(Byte.parseByte((String) theForm.get("selectedRule")));
				// put the reocrd pointer to session
				session.setAttribute("triggerPointer", object);
				
				theForm.set("name", ((DynaBean) object).get("name").toString());
				theForm.set("startPortIn", ((DynaBean) object).get("incomstartPort").toString());
				theForm.set("endPortIn", ((DynaBean) object).get("incomendPort").toString());
				theForm.set("startPortTrig", ((DynaBean) object).get("trigstartPort").toString());
				theForm.set("endPortTrig", ((DynaBean) object).get("trigendPort").toString());
				return actionMapping.findForward("edittrigger");
			case 5: //clear the selected sua rules
				sua = (DynaBean) session.getAttribute("natsua");
				coll = (Collection) sua.get("suaServer");
				String[] suas = request.getParameterValues("selectedRule");
				if (suas!=null)
				for (int i = 0; i < suas.length; i++) {
					object = ((Vector) coll).get(Byte.parseByte(suas[i]));
					((DynaBean) object).set("name", "");
					((DynaBean) object).set("startPort", new Integer("0"));
					((DynaBean) object).set("endPort", new Integer("0"));
					((DynaBean) object).set("serverIP", "0.0.0.0");
				}
				return actionMapping.findForward("sua");
			case 6: //clear the full feature rules
				full = (DynaBean) session.getAttribute("natmapping");
				coll = (Collection) full.get("addrMapping");
				String[] mappings = request.getParameterValues("selectedRule");
				// Cleared mapping rows get "..." addresses, type 0 and servermapset 2, and
				// setPageNo keeps the list on the current page.
				if (mappings!=null)
				for (int i = 0; i < mappings.length; i++) {
					object = ((Vector) coll).get(Byte.parseByte(mappings[i]));
					((DynaBean) object).set("localstartIP", "...");
					((DynaBean) object).set("localendIP", "...");
					((DynaBean) object).set("globalstartIP", "...");
					((DynaBean) object).set("globalendIP", "...");
					((DynaBean) object).set("type", new Byte("0"));
					((DynaBean) object).set("servermapset", new Byte("2"));
				}
				setPageNo(request);
				return actionMapping.findForward("fullfeature");
			case 7://clear the trigger port
				trigger = (DynaBean) session.getAttribute("nattrigger");
				coll = (Collection) trigger.get("triggerPort");
				String[] triggers = request.getParameterValues("selectedRule");
				// Cleared trigger rows get zero ports and an empty name, which the duplicate-name
				// check in ApplyEditNATAction ignores.
				if (triggers!=null)
				for (int i = 0; i < triggers.length; i++) {
					object = ((Vector) coll).get(Byte.parseByte(triggers[i]));
					((DynaBean) object).set("name", "");
					((DynaBean) object).set("incomstartPort", new Integer("0"));
					((DynaBean) object).set("incomendPort", new Integer("0"));
					((DynaBean) object).set("trigstartPort", new Integer("0"));
					((DynaBean) object).set("trigendPort", new Integer("0"));
				}
				return actionMapping.findForward("trigger");
			case 31:
				setPageNo(request);
				return actionMapping.findForward("fullfeature");
			case 11: // edit sua of the selected server map set
				String di = (String) ((Hashtable) request.getSession(false).getAttribute("param")).get("deviceId");
				// The map set number picks the section as 51 plus the number, so map set 2 loads
				// code 53. tabNo records it so that ApplyEditNATAction's code 21 writes back to
				// the same section.
				Byte mapset = new Byte(theForm.get("servermapset").toString());
				sua = config.getNATConfig(new Long(di), 51 + mapset.byteValue());
				sua.set("tabNo",new Integer(theForm.get("servermapset").toString()));
				log.debug(sua.get("tabNo"));
				session.setAttribute("natsua", sua);
				return actionMapping.findForward("sua");
			default:
				break;
			}
			log.debug("leave EditNATAction::execute1");
			return actionMapping.findForward("nat");
		} catch (NullPointerException NPE) {
			throw NPE;
		} catch (Exception ex) {
			throw ex;
		}
	}

}
