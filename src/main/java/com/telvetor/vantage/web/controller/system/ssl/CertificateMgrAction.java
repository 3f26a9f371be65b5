/*
 * Handles the certificate management web requests. execute reads the actionType parameter,
 * defaulting to certInfo, then picks a Struts forward name and calls helpers for the views that
 * need data. Helpers reach the keystore manager through getKeystoreMgrLocal, which resolves the
 * home interface class once and caches it in a static field shared by all instances. getCertInfo
 * puts keystore details into a request attribute, createCSR writes the generated request text back
 * into the form, and importCert reads an uploaded file into a string for the manager. Failures are
 * logged and reported to the view as Struts ActionErrors under the request's error key.
 */
package com.telvetor.vantage.web.controller.system.ssl;

import com.telvetor.vantage.web.commons.EJBResourceMgr;
import com.telvetor.vantage.system.ssl.KeystoreMgrException;
import com.telvetor.vantage.system.ssl.KeystoreMgrLocal;
import com.telvetor.vantage.system.ssl.StoreBean;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.upload.FormFile;

/**
 * The <Strong>StrutsAction</Strong> for Certificate Management
 */
public final class CertificateMgrAction extends Action {
	
	/**
	 * Logger named after the runtime class, used for entry and exit tracing and for error reports
	 * with stack traces.
	 */
	Logger logger = Logger.getLogger(this.getClass());
	

	public CertificateMgrAction() {
		
	}
		
		/**
		 * This is the main action called from the Struts framework.
		 * @param mapping The ActionMapping used to select this instance.
		 * @param form The optional ActionForm bean for this request.
		 * @param request The HTTP Request we are processing.
		 * @param response The HTTP Response we are processing.
		 * @exception Exception
		 */
		public ActionForward execute (
				ActionMapping mapping,
				ActionForm form,
				HttpServletRequest request,
				HttpServletResponse response)
			throws Exception {	
					
			logger.debug("Enter execute");
			String action = request.getParameter("actionType");
			DynaActionForm dform = (DynaActionForm)form;
			// Creates an HTTP session if none exists yet; the returned session is not kept.
			request.getSession();
			boolean result = false;
			// Default forward, so an unrecognised actionType such as "foo" falls through every
			// branch and renders createView.
			String forword = "createView";
					
			// A request without actionType is treated as a certificate information request.
			if (action==null)
				action = "certInfo";
				logger.info("action = " + action);
			
		
			if (action.equals("certInfo")) {
				getCertInfo(request);
				forword = "certInfo";
			}
			else if (action.equals("createView")) {
				forword = "createView";
			}
			else if (action.equals("create")) {
				// On success the form now carries csrKey for the showCSR view; on failure
				// createView is shown again with the error already set on the request.
				result = createCSR(request, dform);
				forword = "createView";				
				if(result){
					forword = "showCSR";
				}
			}
			else if (action.equals("importView")) {
				forword = "importView";
			}
			else if (action.equals("import")) {
                		// A successful import refreshes the certificate attribute before
                		// forwarding to certInfo, so the page shows the new keystore state;
                		// failure returns to importView with the importFail error.
                		result = importCert(request, dform);
                		forword = "importView";
		    		if(result) {		    			
			    		getCertInfo(request);
		    	    		forword = "certInfo";
		    		}    		
			}
			return (mapping.findForward(forword));			
		}

		//get all cert information
		protected void getCertInfo(HttpServletRequest request) {	
			logger.debug("Enter getCertInfo");
			DynaBean certInfo = null;
			try {
				KeystoreMgrLocal sslMgr = getKeystoreMgrLocal();
				certInfo = sslMgr.getKeyStoreInfo();
				
				// The manager may return null, so a bean built by StoreBean is substituted and the
				// view always finds certificateInfo, even after an exception.
				if (certInfo==null)
					certInfo = new StoreBean().getInstance();    
			} 
			catch (KeystoreMgrException e) {
				logger.error("getCertInfo: " + e.getMessage(), e);
				certInfo = new StoreBean().getInstance();
			}
			catch (Exception e) {
				certInfo = new StoreBean().getInstance();
				logger.error("getCertInfo: " + e.getMessage(), e);
			}
			
			request.setAttribute("certificateInfo", certInfo);
			logger.debug("Exit getCertInfo");
		}

		/**
		 * Create Certificate Request
		 * @param request
		 * @param form
		 * @return boolean
		 */
		protected boolean createCSR(HttpServletRequest request, DynaActionForm form) {
		logger.info("Enter createCSR");
		boolean isOK = true;
		try {
			KeystoreMgrLocal sslMgr = getKeystoreMgrLocal();
			// The whole form is passed, so the manager reads the request fields itself; the
			// returned text goes into csrKey for display.
			String certKey = sslMgr.createCSR(form);			
			form.set("csrKey", certKey);
			logger.info("Csr Key: "+ certKey);
		}
		catch (KeystoreMgrException e){
			isOK = false;
			logger.error("createCSR KeystoreMgrException"+e.getMessage(), e);
		}
		catch (Exception e){
			isOK = false;
			logger.error("createCSR Exception");
		}
		// Stores the errors under Struts' error key so the view can render the createCSRFail
		// message.
		if (!isOK) {
			ActionErrors errors = new ActionErrors();
			errors.add("certificate", new ActionError("system.ssl.createCSRFail"));			
			request.setAttribute(org.apache.struts.Globals.ERROR_KEY, errors);
		}
		logger.info("Exit createCSR");
		return isOK;
	
	}

	
	
	protected boolean importCert(HttpServletRequest request, DynaActionForm form) {
		logger.info("Enter importCert");
		boolean result = true;
		try{
	        	// The upload arrives in the form property "certificate" as a Struts FormFile.
	        	FormFile theCert = (FormFile)form.get("certificate");	    
		    	InputStream fins = theCert.getInputStream();
		    	int size = theCert.getFileSize();
		    	// Only files under 5120 bytes are read; a file of exactly 5120 bytes or more sets
		    	// result to false without reading.
		    	if (size < 5*1024) { 
		    		byte buffer[] = new byte[1024];
		     		int bytesRead = 0;
		     		String certStr = "";
		     		// Reads in 1024-byte chunks, decoding each chunk with the platform default
		     		// charset and appending it; for a 2500-byte file the reads return 1024, 1024
		     		// and 452, then -1 ends the loop.
		     		while ((bytesRead = fins.read(buffer, 0, 1024))!=-1)
		        		certStr +=((new String(buffer, 0, bytesRead)));
		        		System.out.println("YY_NOTE: Certificate String: ");
		        		System.out.println(certStr);
		        	
		        	
		        	// An empty upload produces an empty string, which fails here without
		        	// contacting the manager.
		        	if (certStr!=null && certStr.length()!=0) {
		        		KeystoreMgrLocal keystoreMgr = getKeystoreMgrLocal();
					result = keystoreMgr.importCert(certStr);
					logger.info("YYNOTE:import Cert result: " + result);
		        	}
		        	else {
		        		result = false;
		        	}
		    	}
		    	else {
		    		result = false;
		    	}	
		    	// Reached only when no exception was thrown before it.
		    	fins.close();		    	
		}
		catch(KeystoreMgrException e){
			result = false;
			logger.error("importCert KeystoreMgrException: "+e.getMessage(), e);
		}
	    	catch (Exception e) {
	    		result = false;
	    		logger.error("importCert Exception");
	    	}
	    	// Any false outcome, whether size, empty content, manager result or exception, yields
	    	// the same importFail message.
	    	if (!result) {
	    		ActionErrors errors = new ActionErrors();
	            	errors.add("certificate", new ActionError("system.ssl.importFail"));
	            	request.setAttribute(org.apache.struts.Globals.ERROR_KEY, errors);
	    	}
	    	logger.info("Exit importCert");
	    	 
	    
	    	return result;
	}

	/**
	 * Imports a fixed PEM-formatted certificate through the same manager call; exceptions are only
	 * logged, so the result stays true unless importCert itself returns false.
	 */
	protected boolean importCertTest() {
		logger.info("Enter importCertTest");
		boolean result = true;
		try{
		    	String certStr = "-----BEGIN CERTIFICATE-----\n";
		    	certStr += "MIIChDCCAe0CAQcwDQYJKoZIhvcNAQEEBQAwgYQxCzAJBgNVBAYTAkNOMRAwDgYD" + "\n";
		    	certStr += "VQQIEwd0aWFuamluMQswCQYDVQQHEwJ0ajEOMAwGA1UEChMFenl4ZWwxEDAOBgNV" + "\n";
		    	certStr += "BAsTB3p5eGVsLmMxETAPBgNVBAMTCGNhLnp5eGVsMSEwHwYJKoZIhvcNAQkBFhJ5" + "\n";
		    	certStr += "b3JrLnpoYW9Aenl4ZWwuY24wHhcNMDMxMjI5MDYxMjIzWhcNMDQxMjI4MDYxMjIz" + "\n";
		    	certStr += "WjCBjzELMAkGA1UEBhMCQ04xEDAOBgNVBAgTB1RpYW5qaW4xEDAOBgNVBAcTB1Rp" + "\n";
		    	certStr += "YW5qaW4xIjAgBgNVBAoTGVp5WEVMIENvbW11bmljYXRpb25zLEluYy4xFDASBgNV" + "\n";
		    	certStr += "BAsTC1ZhbnRhZ2UgMi4wMSIwIAYDVQQDExlaeVhFTCBDb21tdW5pY2F0aW9ucyxJ" + "\n";
		    	certStr += "bmMuMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDeTzFZgAYDgFkWu6Rnt2Wp" + "\n";
		    	certStr += "XmqmCU/HJfPCVdvCQ2eZ7X2sj1NdlRiosyDzJvq39k2lR2AprmfHEjOuh4LLKqIi" + "\n";
		    	certStr += "RC/pJ55kmB2kIBVS6A0Aom1oDXGjOYY/ZSFuOJ3Q3XkWKvgoh54D79hZ6xuKMgHo" + "\n";
		    	certStr += "jxJfLYt1SjC/wE3suEjXDQIDAQABMA0GCSqGSIb3DQEBBAUAA4GBAKR3ehoBQI3f" + "\n";
		    	certStr += "WN2um01urZ1NHN1hvx4CF20dc6FLxA7q1BPSQfHa5vKfS0FDAz7pxyB2bpZBDEdn" + "\n";
		    	certStr += "WQ3exhIe6Rs8yDObwyIN8tczY6Bn/Ag/7SO75jr3y7esPgyl8RE4I3QnV0vqyJDT" + "\n";
		    	certStr += "9FF+l9A5JtSP+fZLJQIo1Llvx/+1iA8P" + "\n";
		    	certStr += "-----END CERTIFICATE-----\n";
		        	
		    	KeystoreMgrLocal keystoreMgr = getKeystoreMgrLocal();
			result = keystoreMgr.importCert(certStr);
			logger.info("YYNOTE:import Cert Test result: " + result);
		}
		catch(KeystoreMgrException e){
			logger.error("importCertTest KeystoreMgrException: "+e.getMessage(), e);
		}
	    	catch (Exception e) {
	    		logger.error("importCertTest Exception : "+e.getMessage(), e);
	    	}
	    
	    	logger.info("Exit importCertTest");
	    	
	    	return result;
	}
	
	private KeystoreMgrLocal getKeystoreMgrLocal() 
		throws  Exception {
			// Looks up the manager under the name KeystoreMgrLocal; the home class is loaded on
			// the first call and reused afterwards through the static field.
			return ((KeystoreMgrLocal)EJBResourceMgr.getInstance()
			.getTelveTorMgrLocal("KeystoreMgrLocal",
					keystoreMgrLocalHomeClass == null ? (keystoreMgrLocalHomeClass = classForName("com.telvetor.vantage.system.ssl.KeystoreMgrLocalHome")) : keystoreMgrLocalHomeClass));
	}

	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError, which is an Error, so the catch
	 * (Exception) blocks in the callers do not intercept it.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
    /** To hold the class of the home interface for the keystore manager. */
    private static Class keystoreMgrLocalHomeClass = null;
}
