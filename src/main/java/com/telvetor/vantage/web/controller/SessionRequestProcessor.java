/*
 * Routes each Struts request path through the Tiles request processor, but first checks the HTTP
 * session for every path except a fixed set of entry and status actions. For those listed actions
 * the path is resolved with no session check beyond a debug log. For any other path, a missing
 * session sends the request to /Relogon instead of the mapped action. So does a request attribute
 * IsMainSessionValid set to false, and in that case the session is invalidated first.
 */
package com.telvetor.vantage.web.controller;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.tiles.TilesRequestProcessor;

public class SessionRequestProcessor extends TilesRequestProcessor {
	private boolean bNewToWelcome=false;
	// cached class literal, resolved lazily by classForName
	static Class sessionRequestProcessorClass;
	/**
	 * The class is resolved by name during class initialization; a ClassNotFoundException there
	 * becomes a NoClassDefFoundError, so the class fails to load rather than running without a
	 * logger.
	 */
	protected static Log log = LogFactory.getLog(sessionRequestProcessorClass==null?(sessionRequestProcessorClass=classForName("com.telvetor.vantage.web.controller.SessionRequestProcessor")):sessionRequestProcessorClass);
	protected String processPath(HttpServletRequest request, HttpServletResponse response)
	    throws IOException {
			String path ;
		  String origPath = request.getServletPath(); // the action's path, as Struts maps it
	    // Matching uses endsWith, so any prefix counts: both /Welcome.do and /admin/Welcome.do
	    // skip the session check.
	    if (origPath.endsWith("/Welcome.do")||origPath.endsWith("/LogonSubmit.do")
	    		||origPath.endsWith("/Topology.do")||origPath.endsWith("/Tree.do")  
	    		||origPath.endsWith("/vpnMonitor.do")
	    		||origPath.endsWith("/AddMap.do")||origPath.endsWith("/status.do")
	    		||origPath.endsWith("/Logoff.do")) {
		  // getSession(false) never creates a session, so a new visitor on these paths stays
		  // without one.
		  HttpSession session = request.getSession(false);
		  if ( session != null ){
		  	log.debug("sessionrequestProcessor get session id "+ session.getId() + " and path is "+origPath);
		  }else
		  	log.debug("sessionrequestProcessor can not get session id and path is "+origPath);
		  path = super.processPath(request,response);
		  if (log.isDebugEnabled()){
		  	StringBuffer message = new StringBuffer("PROCESSED PATH");
		  	message.append(path);
				log.debug(message.toString());
		  }
		  return path;
	    } else {
		  HttpSession session = request.getSession(false);
	    	if (session != null) {
				// The null check lets requests without the attribute pass. When the attribute is
				// present it must be a Boolean, since any other type makes the cast throw, and
				// only an explicit false forces re-logon.
				if (request.getAttribute("IsMainSessionValid")!=null&& !(Boolean)request.getAttribute("IsMainSessionValid"))  {
					log.debug("Error: MainSession timeout"+origPath);
					bNewToWelcome=true;
					session.invalidate();
					// The returned path replaces the requested one for the later mapping lookup,
					// so /Relogon must be a configured action path.
					return "/Relogon" ;
				} else {
				if(log.isDebugEnabled()){
					StringBuffer message= new StringBuffer("a page with a session");
					message.append(origPath);
					log.debug(message.toString());
				}
		    	path = super.processPath(request,response);
				if ( log.isDebugEnabled() ) {
					StringBuffer message =new StringBuffer("processed path");
					message.append(path);
					log.debug(message.toString());
			  	}
	    		return path;
				}
	    	} else {
				// Example: /Device.do arriving after the session expired has no session, so it
				// goes to /Relogon with nothing to invalidate.
				log.debug("Error: Session timeout"+origPath);
				bNewToWelcome=true;
				return ("/Relogon");
	    	}
	    }
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked error so the lookup can sit
	 * inside a static field initializer.
	 */
	static Class classForName(String className)
	{
		try
		{
			return (Class.forName(className));

		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
