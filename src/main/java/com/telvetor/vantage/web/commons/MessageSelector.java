/*
 * Pairs a selection condition string with a restriction string.
 */
package com.telvetor.vantage.web.commons;

public interface MessageSelector {
	public String getSelect();
	public String getRestriction();
}
