/*
 * Builds two MessageSelector objects, each pairing a LIKE condition on
 * MenuMessageCategoryMgr.jmsType with a permission key from that class. The root selector matches
 * every non-null type, and the normal one matches types that start with LEVEL_2.
 */
package com.telvetor.vantage.web.commons;

public class MenuMessageSelectorMgr {
	public static final String OPER_LIKE          = " LIKE ";
    public static final String MATCH_MORE         = "%";
    public static final String SIG_QUOTES         = "'";

    public static MessageSelector createROOTSelector(){
    	return new MessageSelector(){
    		public String getSelect(){
    			// With only the wildcard, the text reads jmsType LIKE '%'.
    			return MenuMessageCategoryMgr.jmsType+OPER_LIKE+SIG_QUOTES+MATCH_MORE+SIG_QUOTES;
    		}
    		public String getRestriction(){
    			return MenuMessageCategoryMgr.MMS_PERMISSION_ROOT;
    		}
    	};    	
    }
    public static MessageSelector createNormalSelector(){
    	return new MessageSelector(){
    		public String getSelect(){
    			// This prints the same condition that it returns, on every call.
    			System.out.println(MenuMessageCategoryMgr.jmsType+OPER_LIKE+SIG_QUOTES+
    		    		MenuMessageCategoryMgr.LEVEL_2+MATCH_MORE+SIG_QUOTES);
    			// This is a prefix match: if LEVEL_2 were "ab", the condition would end in LIKE
    			// 'ab%'.
    			return MenuMessageCategoryMgr.jmsType+OPER_LIKE+SIG_QUOTES+
    			MenuMessageCategoryMgr.LEVEL_2+MATCH_MORE+SIG_QUOTES;
    		}
    		public String getRestriction(){
    			return MenuMessageCategoryMgr.MMS_PERMISSION_NORAML;
    		}
    	};    	
    }
}
