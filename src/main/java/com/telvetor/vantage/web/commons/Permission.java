/*
 * Holds the name, description, include and exclude strings of a permission through bean accessors.
 * Nothing here checks or interprets the values, and any field that is not set stays null.
 */
package com.telvetor.vantage.web.commons;

public class Permission {
    private String name;
    private String description; 
    private String include; 
    private String exclude;

    public void setName(String value) { name = value; }
    public String getName() { return name; }

    public void setDescription(String value) { description = value; }
    public String getDescription() { return description; }

    public void setInclude(String value) { include = value; }
    public String getInclude() { return include; }

    public void setExclude(String value) { exclude = value; }
    public String getExclude() { return exclude; }
    
}
