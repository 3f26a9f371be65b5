package com.telvetor.vantage.web.commons;

import javax.jms.Message;
import javax.jms.Session;

/**
 * Message categories and permission names of the managed menu message system.
 */
public class MenuMessageCategoryMgr {
	private static final String MMS_           = "MMS_";
	private static final String PERMISSION_    = "PERM_";
	private static final String ALLOW_         = "ALLOW_";
	private static final String ALL            = "ALL";
	private static final String NORMAL         = "NORAML";
	private static final String NULL           = "NULL";
	
	public static final String jmsReplyTo      = "JMSReplyTo";
	public static final String jmsType         = "JMSType";
	public static final String jmsCorrelationID= "JMSCorrelationID";
	public static final String jmsRedelivered  = "JMSRedelivered";
	private static final String LEVEL_         = "LEVEL-";
	public static final String LEVEL_1         = LEVEL_+"1-";
	public static final String LOGIN_NOTIFICATION = LEVEL_1+"LOGIN-NOTIFICATION";
	public static final String DATAMAINTAINENCE_NOTIFICATION = LEVEL_1+"DATAMAINTAINENCE-NOTIFICATION";
	
	public static final String LEVEL_2         = LEVEL_+"2-";	
	/**
	 * This resolves to "MMS_PERM_ALL". The normal variant below is built the same way from NORMAL.
	 */
	public static final String MMS_PERMISSION_ROOT = MMS_+PERMISSION_+ALL;
	public static final String MMS_PERMISSION_NORAML = MMS_+PERMISSION_+NORMAL;
	
	/**
	 * Creates a text message whose JMSType is the given category.
	 * @param normalSession, session used to create the message
	 * @param category, used as the JMSType of the message
	 * @param textMessage, the message body
	 * @return the created message, or null if it could not be created
	 */
	
	public static  Message  createMessageByCategory(Session normalSession, String category, String textMessage){
		
		return MessageObject.getTextMessage(normalSession, category, null, textMessage);
	}	

	/**
	 * Returns the level prefix of a category without its trailing dash:
	 * "LEVEL-1-LOGIN-NOTIFICATION" gives "LEVEL-1", which differs from LEVEL_1 ("LEVEL-1-"). A
	 * dash must follow "LEVEL-". Otherwise indexOf gives -1 and substring throws. A null category
	 * throws NullPointerException.
	 */
	public static String checkCategoryLevel(String category){
		int splitIndex = category.indexOf('-', LEVEL_.length());		
		String level = category.substring(0, splitIndex);

		return level;
	}
	
	
}
