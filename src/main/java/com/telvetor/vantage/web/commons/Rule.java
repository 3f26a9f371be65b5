/*
 * Holds the string attributes of a rule through bean accessors, along with a table of nested rules
 * keyed by name, so rules can form a tree.
 */
package com.telvetor.vantage.web.commons;

import java.util.Hashtable;

public class Rule {
	private String type;
	private String name;
    private String target;
    private String value;    
    private String include;
    private String exclude;
    private String condition;
    private String match;
    private String method;
	
    public void setType(String value) { type = value; }
    public String getType() { return type; }

    public void setName(String value) { name = value; }
    public String getName() { return name; }
    
    public void setTarget(String value) { target = value; }
    public String getTarget() { return target; }
    
    /**
     * The parameter hides the field, so this.value is needed here.
     */
    public void setValue(String value) { this.value = value; }
    public String getValue() { return value; }

    public void setInclude(String value) { include = value; }
    public String getInclude() { return include; }

    public void setExclude(String value) { exclude = value; }
    public String getExclude() { return exclude; }
    
    public void setCondition(String value) { condition = value; }
    public String getCondition() { return condition; }
    
    public void setMatch(String value) { match = value; }
    public String getMatch() { return match; }
    
    public void setMethod(String value) { method = value; }
    public String getMethod() { return method; }
    
    /** adds a nested rule, keyed by its name */
    public void setRules(Rule rule){
    	// The table is created on the first add, so getRules returns null until a nested rule has
    	// been added.
    	if(rules == null) rules = new Hashtable();
    	// A Hashtable rejects null keys, so adding a rule with no name throws
    	// NullPointerException. A later rule with the same name replaces the earlier one.
    	rules.put(rule.getName(), rule);
    }
    public Hashtable getRules(){
    	return rules;
    }
    
    private Hashtable rules = null;
}
