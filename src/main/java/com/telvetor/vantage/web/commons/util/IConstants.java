package com.telvetor.vantage.web.commons.util;

/**
 * This class contains Constants for this application
 */
public final class IConstants {
     /**
     * Session key for menu manager.
     */
    public static final String MENU_MGR = "com.telvetor.vantage.web.menuMgr";
     /**
     * Application root package. 
     */
    public static final String Package = "com.telvetor.vantage.web";
    /**
     * Controller root package. 
     */
    public static final String Package_CONTROLLER = "controller";
    /**
     * Model root package. 
     */
    public static final String Package_MODEL = "model";
    /**
     * View jsp root package. 
     */
    public static final String Package_VIEW = "view";
    /**
     * Key for user in the session.
     */
    public static final String USER_KEY = "user";
    /**
     * Key for admin delete user permission in the session.
     */
    public static final String DEL_MAP_PERMISSION = "delMapPermission";
    /**
     * Root user in CNM
     */
    public static final String ROOT = "root";
    /**
     *  Debugger mode end flag for session key
     */
    public static final int DEBUG = 1;
    /**
     *  Non Debugger mode normal  flag for session key
     */
    public static final int NORMAL = 0 ;
    /**
     * System failure request path in action errors
     */
    public static final String SYSTEM_FAILURE = "SystemFailure";
    
    /**
     * Key for whether the session is timeout in the session.
     */
    public static final String SESSION_TIME_OUT_KEY = "SessionTimeOut";
    /**
     * Key for user container in the session.
     */
    public static final String USER_CONTAINER_KEY = "UserContainer";
    
     /**
     * Key for application container in the session.
     */
    public static final String APPLICATION_CONTAINER_KEY = "ApplicationContainer";
    
    /**
     * Key for LOGIN_TOKEN in the session .
     */
    public static final String LOGIN_TOKEN_KEY ="LoginTokenKey";
    /**
	 * Key for image resource path in the session
	 */
	public static final String IMAGE_RESOURCE_KEY = "IMAGE_RESOURCE_KEY";
	/**
	 * Key for ID in the session
	 */
	public static final String ID_KEY = "id";
	/**
	 * Key for Service Factory static reference in the context
	 */
	public static final String SERVICE_FACTORY_KEY = "com.telvetor.vantage.web.services.IServiceFactory";
	/**
	 * Key for Service Interface static reference in the context
	 */
	public static final String SERVICE_INTERFACE_KEY = "com.telvetor.vantage.web.services.IService";
	
	public static final String ZYWALL_TYPES = "ZWTYPES";
	public static final String ADSL_TYPES = "ADSLTYPES";
	public static final String ZYAIR_TYPES = "ZATYPES";
	
	public static final String BB_COMPONENT = "2";
	public static final String BB_CONFIGURATION = "1";
	public static final String BB_DEVICE = "0";
    
    /**
	 * key for MENU in the session
	 */
	public static final String MENU_PARAM ="param";
	/**
	 * key for GUI parameter
	 */
	public static final String GUI_PARAM = "param";
    /**
     * Page Information
     */
    public static final String PAGE_INFORMATION = "PageInformation";
    
    /**
	 * key for collection offset GUI parameter
	 */
	public static final String COLLECTION_OFFSERT = "offsetColl";

	/**
	 * key for collection length GUI parameter
	 */
	public static final String COLLECTION_LENGTH = "lengthColl";

	/**
	 * key for all backuped collection
	 */
	public static final String ALL_BACKUPED = "allbackuped";
	
	/**
	 * key for CNM logs collection
	 */
	public static final String CNM_LOGS = "logs";
	
	/*
	 * key for all alarms collection
	 */
	public static final String ALL_ALARMS = "allalarms";
	
	/**
	 * Key for all responder collection
	 */
	public static final String ALL_RESPONDER = "allresponder";
	
	/**
	 * key for historical alarms collection
	 */
	public static final String HISTORICAL_ALARMS ="historicalAlarms";
	/**
	 * Key for collection NAT type
	 */
	public static final String NAT_TYPE="nattype";
	/**
	 * key for SUA collection
	 */
	public static final String NAT_SUA = "natsua";
	/**
	 * key for NAT mapping collection
	 */
	public static final String NAT_MAPPING = "natmapping";
	/**
	 * Key for NAT trigger collection
	 */
	public static final String NAT_TRIGGER = "nattrigger";
	/**
	 *  Key for SUA rule pointer collection
	 */
	public static final String SUA_RULE_POINTER = "suarulePointer";
	/**Key for mapping rule
	 * 
	 */
	public static final String MAPPING_RULE_POINTER = "mappingrulePointer";
	/**Key for trigger pointer
	 * 
	 */
	public static final String TRIGGER_POINTER = "triggerPointer";
    
    /**
     * Key for a device logs collection
     */
	public static final String DEVICE_LOGS = "devicelogs";
    /**
     * Key for all customers collection
     */
	public static final String ALL_CUSTOMERS = "allcustomers";
	
    /**
	 * key for new admin
	 */
	public static final String NEW_ADMIN = "newadmin";
	
	/**
	 * key for CNM admin
	 */
	public static final String CNM_ADMIN = "admin";
	
	/**
	 * key for admin update
	 */
	public static final String ADMIN_UPDATE = "update";
	
	/**
	 * key for Vantage status
	 */
	public static final String VANTAGE_STATUS = "status";
	
	/**
	 * key for admin details
	 */
	public static final String ADMIN_DETAILS ="admindetails";
	
	/**
	 * key for admin permissions
	 */
	public static final String ADMIN_PERMISSIONS ="permissions" ;
	
	/**
	 * key for admin flags for super admin or not
	 */
	public static final String ADMIN_FLAG ="adminflag";
    /**
     * Key for all administrator collection
     */
	public static final String ALL_ADMINS = "alladmins";
    /**
     * Key for get ROM files collection
     */
	public static final String ALL_ROM_FILES ="allromfiles";
    
    /**
     * Key for Owner.
     */
	public static final String OWNER_ID ="ownerId";
    /**
     * Key for registeredDevices.
     */
	public static final String REGISTED_DEVICES = "registeddevices";
    
    /**
     * Key for existDevices.
     */
	public static final String ALL_IMPORT_DEVICES = "allimportdevices";
  /**
   * BB_ID
   */
  public static final String BB_ID = "bbid";
  
  /**
   * BB_LIST
   */
  public static final String BB_LIST = "BBList";
  
  /**
   * NODE TYPE
   */
  public static final String LAN_NODE_TYPE = "YYLANNodeType";
  
  /** Key for Firmware Upgrade Report collection */
  public static final String FW_UPGRADE_RPT = "firmwareUpgradeReport";
  
  /** Key for Firmware Upgrade Detail collection */
  public static final String FW_UPGRADE_DETAIL = "firmwareUpgradeDetail";
  
  /** Key for a device firmware management form */
  public static final String DEVICE_FW_MGMT_FORM = "deviceFirmwareMgtForm";
  
  /** Key for a product line label collection */
  public static final String PRODUCT_LINE_LBL = "productLineLabel";
  
  /** Key for ZyWALL model gui label collection */
  public static final String ZYWALL_MODE_LBL = "zywallModelLabel";
  
  /** Key for ADSL model gui label collection */
  public static final String ADSL_MODEL_LBL = "adslModelLabel";
  
  /** Key for ZyAIR model gui label collection */
  public static final String ZYAIR_MODE_LBL = "zyairModelLabel";
  
  /**
   * used for key for WLAN configuration resources
   */
  public static final String WLAN_CONFIG_RESOURCES = "YYWLANConfigurationResources";
  /**
   * used for key for ConfigLANStaticDHCPForm
   */
  public static final String CONFIG_LAN_STATIC_DHCP_FORM = "configLANStaticDHCPForm";
  
  /**
   * used for key for WLAN node type
   */
  public static final String WLAN_NODE_TYPE="YYWLANNodeType";

  /** Key for menus **/
  public static final String ALL_MENUS = "allMenus";
  /** Key for all kind of layer names**/
  public static final String LAYER_NAMES = "layerNames";
  
  /** Key for PPPoE/PPTP session mode **/
  public static final String WAN_MODE = "pMode";
  
  /** Key for WAN encapsulation or authentication type or mechanism**/
  public static final String WAN_ENCAP = "pEncap";
  /** Key for WAN Parameter**/
  public static final String WAN_PARAM = "WANParam";
  
  /**
   * key for all devices
   */
  public static final String ALL_DEVICES = "allDevices";
  
  /** Key for Vpn status */
  public static final String VPN_STATUS = "statusStr";
  /** Key for Vpn A end name */
  public static final String VPN_A_END_NAME = "aEndName";
  /** Key for Vpn z end name */
  public static final String VPN_Z_END_NAME = "zEndName";
  /** for static route    **/
  public static final String STATIC_ROUTE_SUMMARY_FORM ="StaticRouteSummeryForm";
  /** for firewall ACL Rule Form **/
  public static final String FIREWALL_ACL_RULE_FORM="aclRuleForm";
  /** for firewall service table **/
  public static final String FIREWALL_SERVICE_TABLE="servicesTable";
  /**
   * used to forward to target page
   */
  
  public static final String BB_FORWARD = "forward";
  
  /**
   * used to compare the different value between GUI and deviceInfo ZyWALL
   */
  public static final String BB_COMPARE_PARAM = "compBBParam";
  
  /**
   * used to get the status form BB page
   */
  public static final String BB_INFO_STATUS = "InfoStatus";

	/**
	 * Constant for listener from session
	 */
	public static final String CNM_LISTENER = "listener";	
    
   /**
   * The centralized key of success
   */
  public static final String SUCCESS = "success";  
  /**
   * The centralized key of failure
   */
  public static final String FAILURE = "failure";
 
  /**
   * The centralized key of logon
   */
  public static final String LOGON = "logon";
  /**
   * The centralized key of welcome
   */
  public static final String WELCOME = "welcome"; 
  

  public static final String ADD = "add";
  
  /**
   * The centralized key of edit
   */
  public static final String EDIT = "edit";  
  
  /**
   * The centralized key of delete
   */
  public static final String DELETE = "delete";
   /**
   * The centralized key of create
   */
  public static final String CREATE = "create";
  /**
   * The centralized key of refresh
   */
  public static final String REFRESH = "refresh"; 
  /**
   * The centralized key of show
   */
  public static final String SHOW = "show"; 
    /**
   * The centralized key of ERRORs
   */
  public static final String ERRORS = "errors"; 
  
  /**
   * key of historical
   */
  public static final String ALARM_HISTORICAL = "historical"; 
  /**
   * key of firmware maintenance management
   */
  public static final String CNM_MAINTENANCE = "maint"; 
  /**
   * key of customer
   */
  public static final String CNM_CUSTOMER = "customer"; 
  /**
   * key of customerlist
   */
  public static final String CNM_CUSTOMER_LIST = "customerlist"; 
  /**
   * The centralized key of admin for success
   */
  public static final String ADMIN = "admin";
  /**
   * The centralized key of update succeed for admin information
   */
  public static final String ADMIN_UPDATE_SUCCEED = "updatesucceed";
  /**
   * The centralized key of new admin request succeed
   */
  public static final String ADMIN_REQ_SUCCEED = "requestsucceed";
  /**
   * The centralized key of new admin request failed
   */
  public static final String ADMIN_FAILED = "failed";
  /**
   * The centralized key of register final step for success
   */
  public static final String REGISTRY_STEP_FINAL = "stepfinal";
  
  /**
   * The centralized key of register owner user
   */
  public static final String REGISTRY_OWNER = "owner";
  
  /**
   * The centralized key of imports use
   */
  public static final String REGISTRY_IMPORTS = "imports";
  /**
   * The centralized key of register step2
   */
  public static final String REGISTRY_STEP2 = "step2";
  
  /**
   * The centralized key of registe manual
   */
  public static final String REGISTRY_MANUAL = "manual" ;
  
  /**
   * The centralized key of registe import
   */
  public static final String REGISTRY_IMPORT = "import" ;
  
  /**
   * The centralized key of registe step 1
   */
  public static final String REGISTRY_STEP1 = "step1";
  /**
   * The centralized key of NAT full feature
   */
  public static final String NAT_FULLFEATURE = "fullfeature";
  /**
   * The centralized key of NAT Edit mapping
   */
  public static final String NAT_EDITMAPPING = "editmapping";
  /**
   * The centralized key of NAT Edit SUA
   */
  public static final String NAT_EDITSUA = "editsua";
  /**
   * The centralized key of SUA rule
   */
  public static final String SUA = "sua";
  /**
   * The centralized key of trigger
   */
  public static final String TRIGGER = "trigger";
  /**
   * The centralized key of NAT Edit Trigger
   */
  public static final String NAT_EDITTRIGGER = "edittrigger";
  /**
   * The centralized key for NAT
   */
  public static final String NAT_NAT = "nat";
  /**
   * The centralized key for global error
   */
  public static final String GLOBAL_ERROR = "globalerror";
  /**
   * The centralized key for Admin Permission
   */
  public static final String ADMIN_PERMISSION = "permission";
  /**
   * The centralized key for ROM
   */
  public static final String ROM = "rom";
  /**
   * The centralized key of groups
   */
  public static final String SYS_ADMIN_GROUP = "groups";
  
  /**
   * The centralized key of detail
   */
  public static final String SYS_ADMIN_DETAIL = "detail";

	/**
	 * The centralized key of addview
	 */
	public static final String SYS_ADMIN_ADDVIEW = "addview";
  /**
   * The centralized key of logon success
   */
  public static final String CNM_LOGIN_SUCCESS = "loginSuccess";
  
  /**
   * The centralized key of logon failure
   */
  public static final String CNM_LOING_FAIL = "loginFailure";

  /**
   * The centralized key of upgradeSuccess
   */
  public static final String CNM_UPGRADE_SUCCESS = "upgradeSuccess";
  
  /**
   * The centralized key of Firmware Report
   */
  public static final String FW_REPORT = "report";
  
  /**
   * The centralized key of Firmware Detail
   */
  public static final String FW_DETAIL = "detail";
  
  /**
   * The centralized key of Firmware Upgrade Step 1
   */
  public static final String FW_UPGRADE_STEP1 = "stepone";
  
  /**
   * The centralized key of Firmware Upgrade Step 2
   */
  public static final String FW_UPGRADE_STEP2 = "steptwo";
  
  /**
   * The centralized key of applet add page
   */
  public static final String APPLET_ADD = "applet_add";
  
  /**
   * The centralized key of applet switch page
   */
  public static final String APPLET_SWITCH = "applet_switch";
  
  /**
   * The centralized switch success key.
   */
  public static final String A_SWITCH = "switch";
  
  /**
   * The centralized key of applet edit page
   */
  public static final String APPLET_EDIT = "applet_edit";
  
  /**
   * The centralized key of applet success
   */
  public static final String APPLET_SUCCESS = "applet_success";
  
  /**
   * The centralized request key of get method
   */
  public static final String GET = "get";
  /**
   * The centralized key of firewall page
   */
  public static final String FIREWALL_PAGE = "firewallPage";
  /**
   * The centralized key of list of AN list
   */  
  public static final String List = "list";
  
  /**
   * The centralized key of not Available (for DeviceInfoType)
   */
  public static final String NA ="Non-TelveTor-Device";
  /**
   * The centralized key of not Available (Long NAID)
   */
  public static final Long NAID = new Long("999999999999");
  /**
   * The centralized key of int MAX_int
   */
  public static final int MAX_int = 1<<30;
  
  /**
   * APPLICATION CONTEXT NAME
   */
  public static final String APPLICATION_NAME = "/vantage";    

  public static final String HELP_SPECIAL_PREFIX = "special";
    
    
  public static final String CURRENT_TAB_ID = "currentTabId";  
  
  public static final char whitespace = ' ';
  public static final char underscore = '_';
  public static final char dash = '-';
  
  //Component BB for common interface with Configuration 
  public static final String COMP_BB_KEY = "com.telvetor.vantage.web.bb.component_bb";
  public static final String COMP_BB_COMMON_KEY = "com.telvetor.vantage.web.bb.component_bb";
}
