/*
 * Pushes text messages from a JMS topic to browsers that hold a monitor page open. The constructor
 * subscribes this instance to the topic and starts the connection, so onMessage runs on JMS
 * delivery threads. A normal execute call writes the page head with an unload script and registers
 * the response writer in responseMap under the session's user name. It then holds the request
 * thread in a loop while onMessage writes each incoming text to every registered writer. A later
 * request with action=unload and an admin parameter removes that entry, which ends the holding
 * loop on its next pass.
 */
package com.telvetor.vantage.web.controller.monitor.status;

import com.telvetor.vantage.statusmonitor.JMSUtilities;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.config.ModuleConfig;

public class MessageAction extends Action 
implements MessageListener
{
    final String CONTROL_QUEUE = "controlQueue" ;
    /**
     * Name of the topic looked up in the constructor and subscribed to.
     */
    String topicName = "topic/VantageTopic" ;
    int exitResult = 0 ;
    TopicConnectionFactory topicConnectionFactory = null;
    TopicConnection topicConnection = null;
    TopicSession topicSession = null;
    Topic topic = null;
    TopicSubscriber topicSubscriber = null;
    // admin user name -> PrintWriter of that admin's open monitor page
    Hashtable responseMap = new Hashtable() ;
    /**
     * Filled only by addMessage; onMessage reads nothing from it but its size, for logging.
     */
    Vector messagesVec = new Vector() ; 
    
    Logger logger = Logger.getLogger(this.getClass());
    
    /**
     * Struts reuses one Action instance for all requests, so there is one subscription and one
     * responseMap shared by every monitor page. A failure at any step is only logged, leaving the
     * later fields null and no listener registered.
     */
    public MessageAction()
    {       
        try
        {
            topicConnectionFactory = JMSUtilities.getTopicConnectionFactory() ;
            topicConnection = topicConnectionFactory.createTopicConnection() ;
            topicSession = topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE) ;
            topic = JMSUtilities.getTopic(topicName, topicSession) ;
            topicSubscriber = topicSession.createSubscriber(topic) ;
            topicSubscriber.setMessageListener(this) ;
            // Delivery to the listener set above starts only after start(), so registering the
            // listener first means no message arrives before it exists.
            topicConnection.start() ;
            
        }
        catch(Exception e)
        {
            logger.info("Exception in onMessage(): " + e.toString()); 
        }
    }
    
    public synchronized void addMessage(String msg)
    {
        messagesVec.add(msg) ;
    }
    
    public synchronized void getMessage(int index)
    {
        
    }
    
    /**
     * Messages that are not TextMessage are ignored.
     */
    public void onMessage(Message message) 
    {             
        if (message instanceof TextMessage) 
        {        	
            TextMessage msg = (TextMessage) message;
            logger.info("onMessage---------------" + messagesVec.size());   
            
            try 
            {
                logger.info("********************Reading message: " + msg.getText());
                Collection c = responseMap.values() ;
                        
                // push the message to every open monitor page
                if(c.size() != 0)
                {
                    // PrintWriter swallows I/O errors, so a writer whose browser is gone does not
                    // stop the loop; its failure is seen later by checkError in execute.
                    Iterator i = c.iterator() ;
                    while(i.hasNext()) 
                    {
                    	PrintWriter out =(PrintWriter) i.next() ;
                	    out.println("<br><font face=\"Arial\">" + msg.getText() + "</font>");
                	    out.flush() ;
                    } 
                }
            } 
            catch (JMSException e) 
            {
            	logger.info("Exception in onMessage(): " + e.toString()); 
            } 
        }        
    }
    
    /**
     * Returns null in every path, which tells Struts the response was written directly and no
     * forward follows.
     */
    public ActionForward execute(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request, 
            HttpServletResponse response)
        {
            logger.debug("Enter execute");

            HttpSession session = request.getSession(); 
            // Key for responseMap; if the session has no user, Hashtable.get and put throw
            // NullPointerException, which the final catch turns into a plain null return.
            String curAdmin = (String)session.getAttribute("user");            
            ModuleConfig config = (ModuleConfig)request.getAttribute(
                "org.apache.struts.action.MODULE");                   
            
           
        
        try
        {
            String action = request.getParameter("action");
            String unloadAdmin = request.getParameter("admin");
            logger.info("Message Action: " + action);
            
            ServletOutputStream outStream = response.getOutputStream();
            
               
                
            // Not auto-flushing, so each writer must be flushed after writing, as onMessage and
            // the code below do.
            PrintWriter out = new PrintWriter(outStream);
            
            // Returns before anything is written; removing the entry makes the other request's
            // loop see null within one 5 second pass.
            if("unload".equals(action))
            {
                logger.info("[MessageAction-------------Unload");
                
                responseMap.remove(unloadAdmin) ;
                logger.debug("Exit execute");
                return null;
            }
        	out.println("<html>");
            out.println("<head>");
            
            String pageURL = request.getContextPath() + config.getPrefix(); ;
            
              pageURL = "/monitor/status/status.do?action=unload&admin=" + curAdmin ;
              
              
             
            
             
             
              String serverName=request.getServerName();
              logger.info("YY_NOTE:Server Name= "+serverName);
              // Builds an absolute URL, e.g. http, host, 8080, context /app and the module prefix,
              // followed by the relative path above and admin=a1.
              pageURL=request.getScheme()+"://"+serverName+":"+request.getServerPort()+request.getContextPath()+config.getPrefix()+pageURL;
              
            
            // Adds the session id to the URL when the container needs URL rewriting.
            pageURL = response.encodeURL(pageURL);
            // page tells the server to stop monitoring when it is closed
            out.println("<script language=\"javascript\">");
            out.println("<!--");
            // Closing or leaving the page navigates to the unload URL, which removes this user's
            // writer.
            out.println("window.onbeforeunload = unloadMess;");
            out.println("function unloadMess(){");
            out.println("window.location=\"" + pageURL + "\";");
            // Busy loop of 600000 iterations run after window.location is set.
            out.println("for(var i=0; i<600000; i++) ;");
            out.println("}");
            out.println("//-->");
            out.println("</script>");
            
            out.println("</head>");
            out.println("<body bgcolor=\"#888888\">");
            out.println("<BR><font face=\"Arial\">&nbsp;</font>");
            out.println("<BR><font face=\"Arial\">Begin to monitor......</font>");
            
            // Sends the page head and text before the thread blocks in the loop below.
            out.flush() ;
            logger.info("out---------------begin");
            if(responseMap.get(curAdmin) != null)
                logger.info("[MessageAction-----------re-request");
            // A second request for the same user replaces the older writer; the older loop still
            // finds a non-null entry, so it ends only when its own checkError reports a failed
            // write.
            responseMap.put(curAdmin, out) ;
            
            // keep the response open until the page is unloaded or the browser is gone
            while(true)
            {
                // Each 5 second pass writes a blank line, and checkError flushes it and reports
                // true once any write to the client has failed.
                Thread.sleep(5000);
                out.println();
                if(responseMap.get(curAdmin) == null || out.checkError())
                    break ;
            }
            logger.info("Stop Status Monitor of User: " + curAdmin);
            
        }
        catch (Exception ne)
        {
        	// Interruption, I/O and null-user failures all end here, without removing the entry
        	// from responseMap.
        	logger.debug("Exit execute");
            return null;            
        }        
        logger.debug("Exit execute");
        return null;
    }
}
