/*
 * Handles a Struts request that adds a firmware package: a missing or addview actionType forwards
 * to the add page; otherwise the uploaded zip is stored in the firmware repository, unpacked into
 * a directory named after the file, and registered with the firmware management service under the
 * form's alias. The service comes from an IServiceFactory held in the servlet context, with its
 * implementation class loaded once and cached. saveAndUnzipFirmware and updateFirmwareInfos report
 * problems by putting ActionErrors under Globals.ERROR_KEY on the request, and execute switches to
 * the add forward when either step fails.
 */
package com.telvetor.vantage.web.controller.device.firmware;

import com.telvetor.vantage.commons.DeviceConstrainException;
import com.telvetor.vantage.commons.ErrorInfo;
import com.telvetor.vantage.components.web.interfaces.device.firmware.IFirmwareMgtService;
import com.telvetor.vantage.web.commons.util.ZipTool;
import com.telvetor.vantage.web.services.IServiceFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * The <code>AddFirmwareAction</code> is an <code>Action</code>
 * that supports add firmware operations. It saves and unzips the uploaded
 * firmware into the firmware repository and updates the firmware infos.
 */
public final class AddFirmwareAction extends Action {
	Logger logger = Logger.getLogger(this.getClass());

	private final String FW_DATA = "firmware.xml";

	/**
	 * <p>
	 * Add an uploaded firmware
	 * <ul>
	 * <li>Input Parameter[s] :
	 * <ul>
	 * <li>mapping - the ActionMapping used to select this instance</li>
	 * <li>form - the optional ActionForm bean for this request</li>
	 * <li>request - the HTTP request we are processing </li>
	 * <li>response - the HTTP response we are creating</li>
	 * </ul>
	 * </li>
	 * <li>Return Type : the <code>show</code> forward on success, <code>add</code> on failure
	 * or when the add view is requested</li>
	 * </ul>
	 * </p>
	 */

	public ActionForward execute(ActionMapping mapping,
			                     ActionForm form,
				                 HttpServletRequest request, 
				                 HttpServletResponse response) throws Exception {

		logger.debug("Enter execute");

		//Extract services from context directly
		IServiceFactory factory = (IServiceFactory) this.servlet.getServletContext().getAttribute(
				"com.telvetor.vantage.web.services.IServiceFactory");
		// The implementation Class is loaded on the first request and cached in the static
		// firmwareMgtServiceImplClass; the service itself is created on every request.
		IFirmwareMgtService serviceImpl = (IFirmwareMgtService) factory.createService(firmwareMgtServiceImplClass == null ? (firmwareMgtServiceImplClass = loadClass("com.telvetor.vantage.components.web.impl.device.firmware.FirmwareMgtServiceImpl")) : firmwareMgtServiceImplClass);
		String fwRepositoryPath = serviceImpl.getFirmwareRepositoryPath();

		HttpSession session = request.getSession();

		// IF IT IS addView PAGE THEN FORWARD TO IT FIRST !
		String action = request.getParameter("actionType");
		// A missing actionType is treated as addview, so a plain request shows the add page before
		// the form is read.
		if (action == null) {
			action = "addview";
		}

		if (action.equals("addview")) {
			return mapping.findForward("add");
		}

		AddFirmwareForm theForm = (AddFirmwareForm) form;
		String fwAlias = theForm.getFileAlias();
		FormFile fwFile = theForm.getFirmwareFile();

		// Stays show unless saving, unzipping or registration fails; a null alias skips all of
		// them and still forwards to show.
		String forwardName = "show";

		if (fwFile == null) {
			// A null file is only logged here; saveAndUnzipFirmware turns it into the noFirmware
			// error.
			logger.info("YY_NOTE: FirmwareFile is null !");
		}

		if (fwAlias != null) {
			logger.info("YY_STEP:Copy firmware file to lib ! ");
			String fwDir = saveAndUnzipFirmware(request, fwFile,
					fwRepositoryPath);

			if (fwDir != null) {
				System.out.println("YY_NOTE: Update Firmware Infos...");
				boolean isOK = updateFirmwareInfos(request, serviceImpl,
						theForm, fwDir);
				if (!isOK) {
					forwardName = "add";
				}
			} else {
				forwardName = "add";
				logger.info("YY_NOTE: Upload Fail ! ");
			}
		}

		logger.debug("Exit excute");

		return mapping.findForward(forwardName);
	}

	protected String saveAndUnzipFirmware(HttpServletRequest request,
			FormFile fwFile, String fwRepositoryPath) {

		ActionErrors errors = new ActionErrors();

		try {
			logger.info("Enter AddFirmwareAction.savaAndUnzipFirmware");
			if (fwFile == null) {
				errors.add("firmware", new ActionError(
						"device.firmware.noFirmware"));
				request.setAttribute(Globals.ERROR_KEY, errors);
				System.out
						.println("YY_NOTE: nullPointer passed into function saveAndUnzipFirmware !");
				return null;
			}
			String fwName = fwFile.getFileName();
			// Only a lower-case .zip or upper-case .ZIP suffix is accepted; a mixed-case name such
			// as fw.Zip gets the notZipFile error.
			if (!(fwName.endsWith(".zip") || fwName.endsWith(".ZIP"))) {
				errors.add("firmware", new ActionError(
						"device.firmware.notZipFile"));
				request.setAttribute(Globals.ERROR_KEY, errors);
				System.out.println("YY_NOTE: Upload only zip file !");
				return null;
			}

			String ftpRoot = fwRepositoryPath;
			// The repository path is joined directly with the file name, so it must already end
			// with a separator; an existing file of the same name is overwritten.
			String fwPath = ftpRoot + fwName;

			// Both streams are closed even if a read or write throws; the copy moves chunks of up
			// to 8192 bytes until read returns -1.
			try (InputStream fins = fwFile.getInputStream();
					OutputStream fouts = new FileOutputStream(fwPath)) {
				int bytesRead = 0;
				byte[] buffer = new byte[8192];
				while ((bytesRead = fins.read(buffer, 0, 8192)) != -1) {
					fouts.write(buffer, 0, bytesRead);
				}
			}
			//-- Finish save firmware zip file --//

			// Unzip into a directory named after the zip file
			String fwDir = null;
			// indexOf finds the first occurrence, so for abc.zip.zip the directory becomes abc,
			// not abc.zip.
			if ((fwName.endsWith(".zip"))) {
				fwDir = fwName.substring(0, fwName.indexOf(".zip"));
			}
			if ((fwName.endsWith(".ZIP"))) {
				fwDir = fwName.substring(0, fwName.indexOf(".ZIP"));
			}

			// For repository path /repo/ and upload fw1.zip this gives /repo/fw1/ as the unzip
			// target, and fw1 is returned as the directory name.
			String targetDir = ftpRoot + fwDir + File.separator;

			ZipTool zipTool = new ZipTool();
			boolean unziped = zipTool.unzip(fwPath, targetDir);
			if (!unziped) {
				errors.add("firmware", new ActionError(
						"device.firmware.unzipFail"));
				request.setAttribute(Globals.ERROR_KEY, errors);
				System.out.println("YY_NOTE: unzip fail!");
				return null;
			}

			System.out
					.println("YY_NOTE: upload and unzip successful! ");
			logger.info("Exit AddFirmwareAction.saveAndUnzipFirmware");

			return fwDir;
		} catch (Exception e) {
			// Any I/O or unzip exception is logged and reported as uploadFail, then falls through
			// to return null.
			logger.error("AddFirmwareAction.saveAndUnzipFirmware Exception", e);
			errors.add("firmware", new ActionError(
					"device.firmware.uploadFail"));
			request.setAttribute(Globals.ERROR_KEY, errors);
		}

		logger.debug("Exit AddFirmwareAction.savaAndUnzipFirmware");
		return null;
	}

	public boolean updateFirmwareInfos(HttpServletRequest request,
			                           IFirmwareMgtService serviceImpl,
			                           AddFirmwareForm form, String fwDir) {
        try{
        	//Get Current Admin Name
        	HttpSession session = request.getSession();
			// The admin name comes from the session's user attribute and is passed on as null if
			// that attribute is not set.
			String admin = (String)session.getAttribute("user");
			logger.info("Current Admin: "+admin);

        	String fwAlias = form.getFileAlias();
        	serviceImpl.updateFirmwareInfos(fwDir, fwAlias, admin);
        	return true;            
        } catch (DeviceConstrainException e) {
			// Each ErrorInfo is mapped to a message by its code: 27 duplicate firmware with fwDir
			// as argument, 35 FTP connect failure, 37 FTP upload failure, 70 invalid firmware; any
			// other code adds nothing.
			ActionErrors errors = new ActionErrors();
			Vector errVector = e.getErrVector();

			Iterator itr = errVector.iterator();
			ErrorInfo errInfo = null;
			while (itr.hasNext()) {
				errInfo = (ErrorInfo) itr.next();

				logger.info("ErrorCode: " + errInfo.getErrCode());
				logger.info("ErrorIdxs: " + errInfo.getErrField());

				if (errInfo.getErrCode() == 27) {
					logger.info("Duplicate Firmware!");
					errors.add("firmware", new ActionError(
							"device.firmware.duplicateFirmware", fwDir));
					continue;
				}

				if (errInfo.getErrCode() == 35) {
					errors.add("firmware", new ActionError(
							"device.firmware.ftpConnectFail"));
					continue;
				}

				if (errInfo.getErrCode() == 37) {
					errors.add("firmware", new ActionError(
							"device.firmware.ftpUploadFail"));
					continue;
				}
				
				//Intercept invalid firmware
				if (errInfo.getErrCode() == 70) {
                   errors.add("firmware", new ActionError(
                   			"device.firmware.invalidFirmware"));
                }
			}

			// Report any errors we have discovered back to the original form
			if (!errors.isEmpty()) {
				// Errors are set only when at least one code was recognised, so an unrecognised
				// code leaves no message but still returns false.
				request.setAttribute(Globals.ERROR_KEY, errors);
			}
		}catch(Exception e){
			// Other exceptions are only logged; no ActionError is set and false is returned.
			logger.error("AddFirmwareServiceImpl.updateFirmwareInfos");
		}
		// Reached only after an exception, so false always means registration failed.
		return false;

	}

	/**
	 * Cache for the service implementation Class; null until the first execute call loads it.
	 */
	static Class firmwareMgtServiceImplClass;

	/**
	 * Wraps Class.forName, turning ClassNotFoundException into NoClassDefFoundError so the inline
	 * lookup in execute needs no checked handler.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
