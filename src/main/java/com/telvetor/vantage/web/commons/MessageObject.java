/*
 * Builds a text message on the given session. It optionally sets JMSType and copies a table of
 * header values onto the message as typed properties.
 */
package com.telvetor.vantage.web.commons;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.jms.Session;
import javax.jms.TextMessage;

public class MessageObject {
	
	/**
	 * Each value's wrapper type picks the matching typed setter. String goes to setStringProperty,
	 * and any other object type goes to setObjectProperty.
	 */
	public static TextMessage getTextMessage(Session normalSession, String JMSTYPE, Hashtable headerTable, String messageBody){
		try{
			TextMessage message = normalSession.createTextMessage(messageBody);
			if(JMSTYPE != null)
				message.setJMSType(JMSTYPE);
			if(headerTable != null)
			for(Enumeration en = headerTable.keys();en.hasMoreElements();){
				// Keys must be Strings: any other key makes this cast throw ClassCastException,
				// which the catch below turns into null.
				String key = (String)en.nextElement();
				Object obj = headerTable.get(key); 
				if(obj instanceof Boolean)
					message.setBooleanProperty(key, (Boolean)obj);
				else if(obj instanceof Double)
					message.setDoubleProperty(key, (Double)obj);
				else if(obj instanceof Float)
					message.setFloatProperty(key, (Float)obj);
				else if(obj instanceof Integer)
					message.setIntProperty(key, (Integer)obj);
				else if(obj instanceof Long)
					message.setLongProperty(key, (Long)obj);
				else if(obj instanceof Short)
					message.setShortProperty(key, (Short)obj);
				else if(obj instanceof String)
					message.setStringProperty(key, (String)obj);
				else
					message.setObjectProperty(key, obj);
			} 
			return message;
		}catch(Exception e){
			// Any failure discards the exception and returns null, and callers such as
			// createMessageByCategory pass that null on.
			return null;
		}
	}
}
