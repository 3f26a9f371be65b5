/*
 * Hands out JMS objects looked up through JNDI for the destination types "queue" and "topic". It
 * caches one connection per type, named sessions, and one default session per type, so repeated
 * calls reuse them. getProducer and getConsumer both use the default session and the default
 * destination. For queues that destination is a temporary queue created once; for topics it is the
 * JNDI topic "topic/testTopic". Failures are caught and returned as null, and any other type
 * string yields null.
 */
package com.telvetor.vantage.web.commons;

import java.util.Hashtable;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;

public class MessageMgr {

	// shared connections: [0] queue, [1] topic
	private Connection[] conn = new Connection[] { null, null };

	/**
	 * With forNew true, a fresh connection is created and not cached. With false, the cached slot
	 * for the type is reused or filled on first call. Connections are not started here, and each
	 * call builds a new InitialContext.
	 */
	public Connection getConnection(String destinationType, boolean forNew) {
		try {
			Context ctx = new InitialContext();
			Connection connection = null;
			if (destinationType.equals("queue")) {
				if (forNew)
					connection = ((QueueConnectionFactory) ctx.lookup("java:/ConnectionFactory"))
							.createQueueConnection();
				else {
					if (conn[0] == null)
						conn[0] = connection = ((QueueConnectionFactory) ctx.lookup("java:/ConnectionFactory"))
								.createQueueConnection();
					else
						connection = conn[0];
				}
			} else if (destinationType.equals("topic")) {
				if (forNew)
					connection = ((TopicConnectionFactory) ctx.lookup("java:/ConnectionFactory")).createTopicConnection();
				else {
					if (conn[1] == null)
						conn[1] = connection = ((TopicConnectionFactory) ctx.lookup("java:/ConnectionFactory"))
								.createTopicConnection();
					else
						connection = conn[1];
				}
			}
			// Any exception, including a NullPointerException from a null destinationType, is
			// printed and turned into a null return.
			return connection;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** the temporary queue of the default queue session: the default producer and consumer share it */
	private Queue temporaryQueue = null;

	/** sessions stored by name */
	private Hashtable sessionMap = new Hashtable();
	
	/**
	 * With a name, the stored session is returned. If none is stored, a queue session is created
	 * and stored only when needCreate is true; otherwise the result is null. Without a name, the
	 * default session for the type is reused or created once.
	 */
	public Session getSession(String destinationType, String sessionName, boolean needCreate){
		try{
			Connection connection = getConnection(destinationType, false);
			Session session = null;
			if(sessionName != null){
				session = (Session) sessionMap.get(sessionName);							
				if(session == null){
					if(needCreate){
						session = ((QueueConnection)connection).createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
						sessionMap.put(sessionName, session);
					}
				}					
			}else{
				// without a session name, a shared default session per destination type is used
				if(destinationType.equals("queue")){
					if(sessionMap.get("defaultQueueSession") != null)
						session = (QueueSession) sessionMap.get("defaultQueueSession");
					else{
						session = ((QueueConnection)connection).createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
						sessionMap.put("defaultQueueSession", session);
					}
				}
				else if(destinationType.equals("topic")){
					if(sessionMap.get("defaultTopicSession") != null){
						System.out.println("defaultTopicSession");
						session = (TopicSession) sessionMap.get("defaultTopicSession");
						if(session == null)
							System.out.println("defaultTopicSession is null");
					}
					else{
						// This default topic session is created once per MessageMgr and then
						// shared by every publisher and subscriber that getProducer and
						// getConsumer make for topics.
						session = ((TopicConnection)connection).createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
						sessionMap.put("defaultTopicSession", session);
						System.out.println("TopicSession");
						if(session == null)
							System.out.println("TopicSession is null");
					}
				}
			}
			return session;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}

	// Creates a destination 
	public Destination getDestination(String destinationType, String type) {
		try {
			Context ctx = new InitialContext();
			Destination destination = null;
			if (destinationType.equals("queue")) {
				if (type != null)
					destination = (Queue)ctx.lookup("queue/" + type);
				else { // Create a temporary queue
					if (temporaryQueue == null)
						temporaryQueue = ((QueueSession)getSession(destinationType, null, false)).createTemporaryQueue();
					destination = temporaryQueue;
				}
			} else if (destinationType.equals("topic")) {
				if (type != null)
					destination = (Topic)ctx.lookup("topic/" + type);
				else {
					destination = (Topic)ctx.lookup("topic/testTopic");
				}
			}
			return destination;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Creates a producer which is used to send message(s)
	 * to the default queue or topic.
	 */
	public MessageProducer getProducer(String destinationType) {
		try {
			Session session = getSession(destinationType, null, false);
			MessageProducer producer = null;
			if (destinationType.equals("queue")) {
				producer = ((QueueSession)session).createSender((Queue)getDestination(destinationType, null));

			} else if (destinationType.equals("topic")) {
				producer = ((TopicSession)session).createPublisher((Topic)getDestination(destinationType, null));
			}						

			return producer;
		} catch (Exception e) {
			return null;
		}
		
	}

	
	/** 
	* Creates a consumer which is used to receive message(s) 
	* sent to either a queue or a topic.     
	* */
	
	public MessageConsumer getConsumer(String destinationType) {
		return getConsumer(destinationType, null);
	}
		
	public MessageConsumer getConsumer(String destinationType, MessageSelector messageSelector) {
		try {
			Session session = getSession(destinationType, null, false);
			MessageConsumer consumer = null;
			/** specially need mesage selector */ 
			if(messageSelector != null){
				if (destinationType.equals("queue")) {
					// The selector string filters which messages the consumer receives.
					consumer = ((QueueSession)session).createReceiver((Queue)getDestination(destinationType, null), messageSelector.getSelect());
				} else if (destinationType.equals("topic")) {
					// noLocal is false, so this subscriber also receives messages published
					// through the same connection, including its own processor's.
					consumer = ((TopicSession)session).createSubscriber((Topic)getDestination(destinationType, null), 
							messageSelector.getSelect(), false);
				}				
			}else {//message selector is null.
				if (destinationType.equals("queue")) {
					consumer = ((QueueSession)session).createReceiver((Queue)getDestination(destinationType, null));
				} else if (destinationType.equals("topic")) {
					consumer = ((TopicSession)session).createSubscriber((Topic)getDestination(destinationType, null));
				}
			}
			return consumer;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}	

}
