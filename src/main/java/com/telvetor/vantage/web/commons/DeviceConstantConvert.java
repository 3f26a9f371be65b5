package com.telvetor.vantage.web.commons;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.DynaActionForm;

public class DeviceConstantConvert {
    
	public static Byte compareSet(Object input,byte[] deviceConstants){
		return compareSet((Byte)input,deviceConstants);
	}

	public static Byte compareSet(Byte input,byte[] deviceConstants){
		for(int i = 0 ; i < deviceConstants.length ; i++){
			if(input.equals(new Byte((byte)i))){
				return new Byte(deviceConstants[i]);
			}
		}
		return null;
	}

	public static Byte compareGet(Object input,byte[] deviceConstants){
		return compareGet((Byte)input,deviceConstants);
	}
	
	public static Byte compareGet(Byte input,byte[] deviceConstants){
		for(int i = 0 ; i < deviceConstants.length ; i++){
			if(input.equals(new Byte(deviceConstants[i]))){
				return new Byte((byte)i);
			}
		}
		return null;
	}
    
    public static DynaActionForm convert(DynaActionForm form,String propName,byte[] deviceConstants){
		Object o=form.get(propName);
		if ( o == null ) return form;
		Byte target = DeviceConstantConvert.compareSet(form.get(propName),deviceConstants);
		if(target != null){
			form.set(propName,target);
		}
		
    	return form;
    }

    public static DynaBean convert(DynaBean form,String propName,byte[] deviceConstants){
		Object o=form.get(propName);
		if ( o == null ) return form;
		Byte target = DeviceConstantConvert.compareSet(form.get(propName),deviceConstants);
		if(target != null){
			form.set(propName,target);
		}
		
    	return form;
    }

	public static DynaActionForm revert(DynaActionForm form,String propName,byte[] deviceConstants){
		Object o=form.get(propName);
		if ( o == null ) return form;
		Byte target = DeviceConstantConvert.compareGet(form.get(propName),deviceConstants);
		if(target != null){
			form.set(propName,target);
		}
		
		return form;
	}
	
	public static DynaBean revert(DynaBean form,String propName,byte[] deviceConstants){
		Object o=form.get(propName);
		if ( o == null ) return form;
		Byte target = DeviceConstantConvert.compareGet(form.get(propName),deviceConstants);
		if(target != null){
			form.set(propName,target);
		}
		
		return form;
	}         
}
