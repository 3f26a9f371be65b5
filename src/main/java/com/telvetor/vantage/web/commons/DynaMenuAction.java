/*
 * Struts action that turns a menu or tree click into a forward path, keeping the selected node's
 * context in a session Hashtable under "param" and leaving most choices to rules of the session
 * Menu. A request with nodeType is a tree-node selection: it rebuilds the context for a device,
 * uid or scope, then picks a forward from the node type, from device rules or from the current
 * menu entry. Any other request is a menu selection named by "menu", resolved to an Item's
 * forward, after which the stored context is refreshed. A session without a "user" attribute goes
 * to the relogon page with an error.
 */
package com.telvetor.vantage.web.commons;

import com.telvetor.vantage.components.web.impl.config.ConfigurationServiceImpl;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.IConfigurationService;
import com.telvetor.vantage.web.commons.util.WebUtils;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DynaMenuAction extends Action {
  private Logger log = Logger.getLogger(this.getClass());

  /**
   * Process the specified HTTP request, and create the corresponding HTTP
   * response (or forward to another web component that will create it).
   * Return an <code>ActionForward</code> instance describing where and how
   * control should be forwarded.
   *
   * @param mapping     The ActionMapping used to select this instance
   * @param actionForm  The ActionForm bean for this request (if any)
   * @param request     The HTTP request we are processing
   * @param response    The HTTP response we are creating
   *
   * @exception Exception if a system error occurs processing special error handling request
   */

  public ActionForward execute(ActionMapping         mapping,
                               ActionForm            actionForm,
                               HttpServletRequest    request,
                               HttpServletResponse   response)
                        throws Exception {
    ActionErrors errors = new ActionErrors();
    Item item          = null;
    String deviceId    = null;
    String nodeType    = null;
    String viewType    = null;
    String uid         = null;
    String scope       = null;
    String currentMenu = null;
    String currentForward = null;
    Hashtable menuParam = new Hashtable();
    HttpSession session = request.getSession();
    String user = (String) session.getAttribute("user");
    log.debug("Enter  DynaMenuAction.execute");
    // The factory comes from a servlet-context attribute and is used only to build the
    // configuration service that maps a device id to its type.
    IServiceFactory factory = (IServiceFactory)servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
    // Without a logged-in user, the session contents and Referer header are only logged. An error
    // is saved and control goes to the relogon action, so no later step runs without a session
    // context.
    if (user == null) {
      Enumeration sessionParm = session.getAttributeNames();
      log.debug("session variables:");
      while (sessionParm.hasMoreElements()) {
        String name = (String) sessionParm.nextElement();
        Object value = session.getAttribute(name);
        log.debug(name+" = "+value);
      }
      String refererPath =  request.getHeader("Referer");
      log.debug("request.getHeader(\"Referer\"): refererPath="+refererPath);

      errors.add("unknown", new ActionError("error.menu.unknown"));
      saveErrors(request, errors);
      return new ActionForward("/Relogon.do");
    }
    Menu menu = (Menu)session.getAttribute("com.telvetor:vantage.web.commons.Menu_2.0");
    // Rules that need the Struts context get it as a Vector in this fixed order: mapping, form,
    // request, response.
    Vector param = new Vector();
    param.add(mapping);
    param.add(actionForm);
    param.add(request);
    param.add(response);
    menu.executeRule("beginmenuaction", param);
    DynaMenuItem.getMenuInstance();
    // Tree-node selection: the node context is rebuilt, and every path inside this block returns.
    if (request.getParameter("nodeType")!=null){
      viewType = request.getParameter("viewType");
      nodeType = request.getParameter("nodeType");
      deviceId = new String("0");
      scope=new String("");
      
      // The existing session context is reused, so keys not set here, such as currentMenu, carry
      // over from the previous selection.
      if( session.getAttribute("param")!=null) {
    	menuParam=(Hashtable)session.getAttribute("param");
      } else {
    	menuParam = new Hashtable();
      }
      
      String objPath;
      if (request.getParameter("objpath") != null) {
   	  objPath=request.getParameter("objpath");
   	  menuParam.put("objpath", WebUtils.stripObjectPath(objPath));
      }
      
      // The device type is looked up only for a nonzero id, and a failed lookup stores "Unknown"
      // instead of failing the request. origDeviceId keeps the selected id so a later menu request
      // can restore deviceId.
      if (request.getParameter("deviceId") != null) {
        deviceId = request.getParameter("deviceId");
        IService serviceImpl = factory.createService(ConfigurationServiceImpl.class);
        String model=null;
        if(deviceId!=null && !deviceId.equals("0")) {
           try { 
                model = ((IConfigurationService )serviceImpl).getDeviceType(new Long(deviceId));
           } catch(Exception e) {
             model="Unknown";
           }
           log.debug("Put deviceType:"+model);
           if(model!=null) menuParam.put("deviceType",model);
        }
        menuParam.put("deviceId",deviceId);
        menuParam.put("origDeviceId",deviceId);
        uid= null;
        scope=null;
          log.debug("set param in the session. deviceId"+ menuParam.get("deviceId"));
      }
      // A uid or scope selection resets deviceId to "0" and deviceType to "na". Scope is checked
      // last, so a request with both ends with scope set and uid cleared to "".
      if (request.getParameter("uid") !=null){
           uid=request.getParameter("uid");
           deviceId="0";
           scope="";
           menuParam.put("scope",scope);
           menuParam.put("deviceId",deviceId);
           menuParam.put("origDeviceId",deviceId);
           menuParam.put("uid",uid);
           menuParam.put("deviceType", "na");

           log.debug("set param in the session. uid"+ menuParam.get("uid"));
      }
      if (request.getParameter("scope") !=null){
           scope=request.getParameter("scope");
           menuParam.put("scope",scope);
           uid="";
           deviceId="0";
           menuParam.put("deviceId",deviceId);
           menuParam.put("deviceType", "na");
           menuParam.put("origDeviceId",deviceId);
           menuParam.put("uid",uid);
           log.debug("set param in the session. scope"+ menuParam.get("scope"));
      }
      if(viewType!=null)  menuParam.put("viewType",viewType);
      menuParam.put("nodeType",nodeType);
      menuParam.put("origNodeType",nodeType);
      // currentMenu is only defaulted, so a submenu chosen earlier stays selected when another
      // node is clicked.
      if(menuParam.get("currentMenu")==null)
          menuParam.put("currentMenu",("default"));
      menuParam.put("bbFlag", new Boolean(false));


      log.debug("set param in the session. viewType"+ menuParam.get("viewType"));
      log.debug("set param in the session. nodeType"+ menuParam.get("nodeType"));
      log.debug("set param in the session. bbFlag"+ menuParam.get("bbFlag"));
      log.debug(" menu params"+menuParam);
      currentMenu = (String) menuParam.get("currentMenu");
      log.debug("current menu:"+currentMenu);
      log.debug("current node type:"+nodeType);
      // The context is stored before any forward is chosen, so every return below leaves it in the
      // session.
      session.setAttribute("param",menuParam);
      // A request with first=true takes its forward from the "first" rule and skips all node-type
      // handling.
      if (request.getParameter("first") != null) {
        log.debug("first enter menu.");
        String s = request.getParameter("first");
          if(s.equals("true")) {
            currentForward=(String)menu.executeRule("first",null);
            return new ActionForward(currentForward);
          }
      }
      // Group-folder and admin nodes reset currentMenu to "default" and take their forward
      // straight from a rule, skipping the device rules.
      if(nodeType.equals("GROUPFOLDER")) {
        log.debug(" GROUPFOLDER forward to DEVICE.STATUS");
        log.debug("Leave DynaMenuAction.execute");
        menuParam.put("currentMenu",("default"));
        menu.executeRule("clickgroupfolder",null);
        if("MainView".equals(viewType))
          menu.executeRule("onlymainview",null);
        return new ActionForward((String)menu.executeRule("forwardforgroupfolder",null));
      }
      if(nodeType.equals("ADMIN")) {
        log.debug(" ADMIN forward to SYSTEM.ADMIN");
        menuParam.put("currentMenu",("default"));
        menu.executeRule("clickadmin",null);
        return new ActionForward((String)menu.executeRule("clickadmin",null));
      }
      // Only this one hard-coded device type runs the mode rule with the Struts context; every
      // other type gets the no-bridge rule.
      if("ZyWALL5".equals(menuParam.get("deviceType"))) {
          Vector p=new Vector();
          p.add(mapping);
          p.add(actionForm);
          p.add(request);
          p.add(response);
          menu.executeRule("zywall5mode",p);
      } else {
          menu.executeRule("nobridgemode",null);
      }
      // The device rules receive the device type and the current menu in that order, for example
      // [deviceType, "default"].
      Vector v= new Vector(0);
      v.add((String) menuParam.get("deviceType"));
      v.add(currentMenu);
      menu.executeRule("clickdevice",v);
      String forward=null;
      Vector p=new Vector();
      p.add(mapping);
      p.add(actionForm);
      p.add(request);
      p.add(response);
      // The mode-check rule must return a Byte. A value of 1 selects the bridge-mode forward rule
      // instead of the device forward rule.
      Byte mode=(Byte)menu.executeRule("checkzw5mode",p);
      // mode 1: ZyWALL 5 in bridge mode
      if(mode.byteValue()==1) {
        forward=(String)menu.executeRule("forzw5bridge",v);
      } else {
        forward=(String)menu.executeRule("fordevice",v);
      }
      // A non-null forward from a rule wins; otherwise the forward comes from the current menu
      // entry.
      if (forward!=null ){
        return new ActionForward(forward);
      }
      if(currentMenu.equals("default")) {
        currentForward = (String) menu.executeRule(currentMenu, null);
      } else {
        // A non-default menu name is a dot-separated path; for example "a.b" is split into the
        // tokens "a" and "b" to find the Item.
        StringTokenizer cm=new StringTokenizer(currentMenu,".");
        item =  menu.getItem(cm);
        currentForward = item.getForward();
        System.out.println(currentMenu);
        // For menu names starting with "vrpt", the item's forward is kept in the request attribute
        // currForward and control goes through /vrpt/vrpt.do instead.
        if (currentMenu.startsWith("vrpt")) {
          String currForward = new String(currentForward);
          request.setAttribute("currForward", currForward);
          currentForward = "/vrpt/vrpt.do";
        }
      }
      log.debug(" Device forward to currentForward:"+currentForward);
      log.debug("Leave DynaMenuAction.execute");
      return new ActionForward(currentForward);
    }
    // Menu selection: the "menu" parameter is resolved as above, but through getToken and the
    // first match returned by getItemAsTokenizer.
    currentMenu = request.getParameter("menu");
    if(currentMenu.equals("default")) {
      currentForward = (String) menu.executeRule(currentMenu, null);
    } else {
      StringTokenizer cm=new StringTokenizer(currentMenu,".");
      String [] name = menu.getToken(cm);
      item =  ((Item) menu.getItemAsTokenizer(name).elementAt(0));
      currentForward = item.getForward();
    }
    if (currentMenu.startsWith("vrpt")) {
      String currForward = new String(currentForward);
      request.setAttribute("currForward", currForward);
      currentForward = "/vrpt/vrpt.do";
    }
    menuParam=(Hashtable)session.getAttribute("param");


    log.debug("check permission of uid = "+user);
    // Popup items return at once and leave the session context unchanged.
    if (item != null && item.getStatus().equals("POPUP")) {
      return new ActionForward(currentForward);
    }

    log.debug("## menu params"+menuParam);
    // The chosen menu becomes current, and nodeType is restored from origNodeType.
    menuParam.put("currentMenu", currentMenu);
    menuParam.put("bbFlag", new Boolean(false));
    menuParam.put("nodeType", menuParam.get("origNodeType"));
    IService serviceImpl = factory.createService(ConfigurationServiceImpl.class);
    String model = null;
    // This reads the same Hashtable as menuParam, since the session attribute is not replaced in
    // between. Here a failed type lookup is not caught, so it propagates out of execute.
    deviceId=(String) ((Hashtable) session.getAttribute("param")).get("deviceId");
    if(deviceId!=null && !deviceId.equals("0")) {
      log.debug("get the deviceType device id="+deviceId);
      model = ((IConfigurationService )serviceImpl).getDeviceType(new Long(deviceId));
      log.debug("get the deviceType device type="+model);
      if(model!=null) menuParam.put("deviceType",model);
    }
    if(menuParam.get("origDeviceId")!=null) {
      menuParam.put("deviceId",menuParam.get("origDeviceId"));
    }
    session.setAttribute("param", menuParam);
    log.debug("Current Menu:"+currentMenu);
    log.debug("Current Menu Forward:"+currentForward);
    log.debug("Leave DynaMenuAction.execute");
    String deviceType = (String) menuParam.get("deviceType");
    // The mode rules run after the context is stored. A device type of "na", set by uid or scope
    // selections, skips the no-bridge rule.
    if("ZyWALL5".equals(menuParam.get("deviceType"))) {
        Vector p=new Vector();
        p.add(mapping);
        p.add(actionForm);
        p.add(request);
        p.add(response);
        menu.executeRule("zywall5mode",p);
   } else if(!"na".equals(deviceType)) {
        menu.executeRule("nobridgemode",null);
   }
    return new ActionForward(currentForward);
  }
}
