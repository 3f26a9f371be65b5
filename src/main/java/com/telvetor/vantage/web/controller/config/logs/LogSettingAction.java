/*
 * Reads and saves log settings for either the current device or the current building block, and
 * saves the settings as a building block of type LOG. Each method takes the device id (getDi) or
 * building-block id (getBbid) from ConfigurationAction, gets the log-settings service from the
 * factory in the servlet context, and delegates with tab code 121. The service class is loaded by
 * name on first use and cached in a static field shared by all methods.
 */
package com.telvetor.vantage.web.controller.config.logs;

import com.telvetor.vantage.commons.BBType;
import com.telvetor.vantage.components.web.interfaces.IService;
import com.telvetor.vantage.components.web.interfaces.config.logs.IConfigLogsSettingService;
import com.telvetor.vantage.web.commons.util.WebUtils;
import com.telvetor.vantage.web.controller.config.ConfigurationAction;
import com.telvetor.vantage.web.services.IServiceFactory;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;

public class LogSettingAction extends ConfigurationAction {
    private Logger log = Logger.getLogger(this.getClass());
	
	/**
	 * Builds the building-block description with the inherited constructBBInfo for BBType.LOG. It
	 * then passes that, the device id, the form, tab 121 and the current user to the service.
	 */
	public void saveAsBB(ActionMapping mapping, ActionForm form,
                         HttpServletRequest request) throws Exception {                      
        
        BBType bt = null;
        getNt();
        
        bt = BBType.LOG;                          
        
        DynaBean instance = constructBBInfo(mapping, request, bt);        
       
        IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
        // The service is created before the try block, so a failure to load or create it is not
        // logged by the catch below.
        IService serviceImpl = factory.createService(configLogSettingServiceImplClass == null ? (configLogSettingServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.logs.ConfigLogSettingServiceImpl")) : configLogSettingServiceImplClass);
        try {  
        	log.debug("config logsetting saveas bb deviceId="+ getDi() + ",instance=" + WebUtils.convertDynaBean(instance) + ",form=" + (DynaActionForm)form);
			((IConfigLogsSettingService) serviceImpl).saveAsBB(getDi(),instance,(DynaActionForm)form, 121, getCurrentUser());			
		} catch (Exception e) {
			// The exception is logged at debug level and rethrown unchanged, so callers see the
			// original failure.
			log.debug(e);
			throw e;
		}
         
    }
	
	/**
     * To save the log settings of the current device.
     * @param form
     * @return ActionForward
     * @throws Exception
     */
	public ActionForward saveConfiguration(ActionForm form) throws Exception
	{
		/*
		 * Struts配置文件中定义的部署描述值
		 * */
		ActionMapping mapping= getMapping();
		// 当前Device-id
		String di = getDi();   
		// A device id that is not numeric makes new Long throw NumberFormatException before
		// anything is saved.
		IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
	    IConfigLogsSettingService ser = (IConfigLogsSettingService) factory.createService(configLogSettingServiceImplClass == null ? (configLogSettingServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.logs.ConfigLogSettingServiceImpl")) : configLogSettingServiceImplClass);
		// 提交到逻辑层保存配置
		ser.editConfiguration(new Long(di),121, form);
		// The "success" forward is returned only after editConfiguration returns; its exceptions
		// propagate to the caller.
		return mapping.findForward("success");
		
	
	}
	
	/**
     * To save the log settings of the current building block.
     * @param form
     * @throws Exception
     */
	public void editBBConfiguration(ActionForm form) throws Exception{

		// The building-block id must be numeric text; new Long below throws NumberFormatException
		// otherwise.
		String bbid = getBbid();  
		IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
		IConfigLogsSettingService ser = (IConfigLogsSettingService) factory.createService(configLogSettingServiceImplClass == null ? (configLogSettingServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.logs.ConfigLogSettingServiceImpl")) : configLogSettingServiceImplClass);
		// 保存动态表单bean
		ser.editBBConfiguration(new Long(bbid),121, form);

	}
	

    /**
     * To retrieve the log settings of the current device.
     * 此处失败抛出Exception信息
     * @return DynaBean
     * @throws Exception
     */
    public DynaBean getTabDynaBean() throws Exception {
    	// 获取当前Device-id并提交给逻辑层
    	String di = getDi();    	
    	// The lookup repeats the one in the save methods and shares the cached class.
    	IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");
    	log.debug("di " + di); 
    	IConfigLogsSettingService ser = (IConfigLogsSettingService) factory.createService(configLogSettingServiceImplClass == null ? (configLogSettingServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.logs.ConfigLogSettingServiceImpl")) : configLogSettingServiceImplClass);
    	// The device id is parsed as a Long and the bean is returned exactly as the service gives
    	// it.
    	return ser.getTabDynaBean(new Long(di), 121);
     
    }   
    
    /**
     * Same as getTabDynaBean but keyed by the building-block id.
     */
    public DynaBean getBBDynaBean() throws Exception { 
    	String bbid = getBbid();    	
    	IServiceFactory factory = (IServiceFactory) servlet.getServletContext().getAttribute("com.telvetor.vantage.web.services.IServiceFactory");    	 
    	IConfigLogsSettingService ser = (IConfigLogsSettingService) factory.createService(configLogSettingServiceImplClass == null ? (configLogSettingServiceImplClass = classForName("com.telvetor.vantage.components.web.impl.config.logs.ConfigLogSettingServiceImpl")) : configLogSettingServiceImplClass);
    	return ser.getBBDynaBean(new Long(bbid), 121);
    }
    
    /**
     * Cached implementation class, filled by the first method that needs the service.
     */
    static Class configLogSettingServiceImplClass;
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, which catch (Exception) blocks such
     * as the one in saveAsBB do not catch.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
