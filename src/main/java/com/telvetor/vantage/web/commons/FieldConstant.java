/*
 * Declares an empty class with no fields or methods.
 */
package com.telvetor.vantage.web.commons;

public class FieldConstant {
	
}
