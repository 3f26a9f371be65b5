/*
 * Wraps a JMS topic publisher and subscriber for one menu. Each constructor takes a connection,
 * the default topic session, a publisher and a subscriber on the default topic from a MessageMgr.
 * It then registers itself as the subscriber's message listener and the connection's exception
 * listener, and starts the connection. Incoming text messages are printed, and sendMessage
 * publishes through the same publisher. Processors built from one MessageMgr share its cached
 * topic connection and default session.
 */
package com.telvetor.vantage.web.commons;

import javax.jms.Connection;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageFormatException;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

public class MenuMessageProcessor implements MessageListener, ExceptionListener {
	/**
	 * Builds its own MessageMgr, so this processor does not share a connection or default session
	 * with processors made from any other MessageMgr.
	 */
	public MenuMessageProcessor() throws Exception{
		MessageMgr messageMgr = new MessageMgr();
		conn = (TopicConnection)messageMgr.getConnection("topic", false);
		session = (TopicSession)messageMgr.getSession("topic", null, false);
		publisher = (TopicPublisher)messageMgr.getProducer("topic");
		subcriber = (TopicSubscriber)messageMgr.getConsumer("topic");
		// Both listeners are set before start(), because start() begins delivery and messages
		// should go straight to onMessage.
		try{
			subcriber.setMessageListener(this);
			conn.setExceptionListener(this);
			conn.start();
		}catch(JMSException e){
			// A JMSException is wrapped in a plain Exception that carries it as the cause.
			throw new Exception(e);
		}
		
	}
	
	public void setManagedMenu(Menu m){
		this.menu = m;
	}
	private Menu menu = null;
	
	public Connection getConnection(){
		return conn;
	}
	public  Session getSession(){
		return session;
	}
	private Connection       conn         = null;
	private Session session = null; 
	private TopicPublisher publisher = null;
	private TopicSubscriber subcriber = null;
	
	public MenuMessageProcessor(MessageMgr messageMgr) throws Exception{
		conn = (TopicConnection)messageMgr.getConnection("topic", false);
		session = (TopicSession)messageMgr.getSession("topic", null, false);
		publisher = (TopicPublisher)messageMgr.getProducer("topic");
		subcriber = (TopicSubscriber)messageMgr.getConsumer("topic");
		try{
			subcriber.setMessageListener(this);
			conn.setExceptionListener(this);
			conn.start();
		}catch(JMSException e){
			throw new Exception(e);
		}		
	}

	/**
	 * Like the constructor above, except that the subscriber is created with the selector's
	 * string, so onMessage sees only messages that match it.
	 */
	public MenuMessageProcessor(MessageMgr messageMgr, MessageSelector messageSelector) throws Exception{
		conn = (TopicConnection)messageMgr.getConnection("topic", false);
		session = (TopicSession)messageMgr.getSession("topic", null, false);
		publisher = (TopicPublisher)messageMgr.getProducer("topic");
		subcriber = (TopicSubscriber)messageMgr.getConsumer("topic", messageSelector);
		try{
			subcriber.setMessageListener(this);
			conn.setExceptionListener(this);
			conn.start();
		}catch(JMSException e){
			throw new Exception(e);
		}
	}
	
	/**
	 * Only TextMessage bodies are printed, and any other message type is ignored. A JMSException
	 * while reading the text is printed, not rethrown.
	 */
	public void onMessage(Message message) {
		System.out.println("onMessage onMessage onMessage");		
		if(message instanceof TextMessage)
			try {
				System.out.println(((TextMessage)message).getText());
			} catch (JMSException e) {
				e.printStackTrace();
			}
	}

	/**
	 * Publishes to the default topic through the publisher made in the constructor, and wraps a
	 * JMSException in a plain Exception.
	 */
	public void sendMessage(Message message) throws MessageFormatException, Exception{		
		try{
			publisher.publish(message);
		}catch(JMSException jmsE){
			throw new Exception(jmsE);
		}
	}
	
	public void setMessageSelector(){
		
	}
	
	/**
	 * The provider calls this on connection errors; it only prints the trace and leaves the
	 * connection as it is.
	 */
	public void onException(JMSException jmsE) {
		System.out.println("ddd eee");
		jmsE.printStackTrace();
	}

}
