/*
 * Extends the Commons Digester SetPropertiesRule. At the start of each matched element it reads
 * the forward attribute, then passes the original attributes to the parent to set properties.
 */
package com.telvetor.vantage.web.commons;

import org.apache.struts.config.ModuleConfig;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public class SetPropertiesRule extends org.apache.commons.digester.SetPropertiesRule {
	private final String FORWARD_SUFF = ".do";
	public void begin(Attributes attributes) throws Exception{
		AttributesImpl atts = new AttributesImpl(attributes);
		// This needs a forward attribute on every matched element, because getValue returns null
		// when the attribute is missing and endsWith then throws.
		if(!atts.getValue("forward").endsWith(FORWARD_SUFF)){
		}
		if(moduleConfig != null){
			
		}
		
		super.begin(attributes);
	}
	public void setModuleConfig(ModuleConfig mc){
		moduleConfig= mc;
	}
	private ModuleConfig moduleConfig = null;
}
