/*
 * Waits for a rom backup or restore to finish by repeatedly triggering and querying a rom file
 * manager bean, then returns that manager's rom status. detectStatus gets the manager from
 * getRomFileMgr, which builds a naming context with getInitialContext, looks up the home, narrows
 * it with a Class that is loaded once and cached, and creates the manager. The manager is removed
 * after the status is read, and any failure along the way surfaces as a
 * TelveTorRomFileMgrException.
 */
package com.telvetor.vantage.web.controller.device.Rom;

import com.telvetor.vantage.maint.romfile.TelveTorRomFileMgrException;
import com.telvetor.vantage.maint.romfile.TelveTorRomFileMgrLocal;
import com.telvetor.vantage.maint.romfile.TelveTorRomFileMgrLocalHome;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class RomFileDetect {
	 static Class romFileMgrLocalHomeClass; 
	 
	 
 	/** 
	 * Polls the rom file manager until a backup or restore finishes or ten minutes pass,
	 * then returns the rom status.
	 */
	public static String detectStatus(long sgid) throws TelveTorRomFileMgrException{
		// Polling interval in milliseconds; with the 10*60*1000 = 600000 ms cap the loop runs at
		// most 600000 / 5000 = 120 times.
		long sleeptime = 5000;
		long totaltime = 0;
		try{
			TelveTorRomFileMgrLocal mgr = getRomFileMgr(); 
			String resultStr = mgr.detectResult(sgid);  
			System.out.println("***********start detect***********");
			while (totaltime<10*60*1000){
				System.out.println("***********waiting***********");
	            Thread.sleep(sleeptime);    
	            totaltime = totaltime + sleeptime; 
	            // A trigger message is sent before every read, and the loop ends early only on one
	            // of the four exact final result strings.
	            mgr.sendTrigMsg(sgid);
	            resultStr = mgr.detectResult(sgid);
	            if(resultStr.equals("BackUp: Success")||resultStr.equals("BackUp: Fail")
	            		||resultStr.equals("Restore: Success")||resultStr.equals("Restore: Fail"))
	            	break;
	        }
	        System.out.println("***********end***********");  
	    	// RomStatus is read whether the loop broke on a final result or ran out of time, so a
	    	// timeout is not reported separately.
	    	resultStr = mgr.RomStatus(sgid);
			
			System.out.println("***********resultStr***********"+resultStr);  
			mgr.remove();
			
			return resultStr;
		}catch (Exception e) {
			// Any exception, including one from getRomFileMgr or an interrupted sleep, is printed
			// and replaced by a new TelveTorRomFileMgrException.
			e.printStackTrace();
			throw new TelveTorRomFileMgrException();
		}
	}

	
	public static Context getInitialContext() throws NamingException {
	        Properties props = new Properties();
	        props.put(Context.INITIAL_CONTEXT_FACTORY,"org.jnp.interfaces.NamingContextFactory");
	        props.put(Context.PROVIDER_URL, "localhost:1099");
	        return new InitialContext(props);
	    }
	
	
	  private static TelveTorRomFileMgrLocal getRomFileMgr() throws Exception {
	        try{
	        	
	        	Context ctx = getInitialContext(); 
	        	Object ref = ctx.lookup("TelveTorRomFileMgrLocal");  
	        	// The home's Class is loaded on first use and cached in romFileMgrLocalHomeClass
	        	// for later calls.
	        	TelveTorRomFileMgrLocalHome home = (TelveTorRomFileMgrLocalHome)PortableRemoteObject.narrow(ref, romFileMgrLocalHomeClass == null ? (romFileMgrLocalHomeClass = loadClass("com.telvetor.vantage.maint.romfile.TelveTorRomFileMgrLocalHome")):romFileMgrLocalHomeClass); 
	    		return home.create();
	        }catch(Exception e){
	        	
	        	throw new TelveTorRomFileMgrException();
	        }
	}

	  /**
	   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
	   * callers need not declare it.
	   */
	  static Class loadClass(String className) {
	        try {
	            return Class.forName(className);
	        } catch(ClassNotFoundException e) {
	            throw new NoClassDefFoundError(e.getMessage());
	        }
	    }
}
