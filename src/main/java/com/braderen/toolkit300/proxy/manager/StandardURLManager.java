package com.braderen.toolkit300.proxy.manager;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.data.IProgressBarModel;
import com.braderen.toolkit300.data.InternetSettings;
import com.braderen.toolkit300.data.TKAuthenticator;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.io.IOException;
import java.net.Authenticator;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

/**
 * Sets JVM-wide proxy properties from the internet settings, then checks them by opening a test
 * URL on a worker thread while a progress dialog is shown.
 */
public class StandardURLManager implements IURLManager{

	URL 				itsURL;
	InternetSettingMng 	itsInternetSettingMng;
	InternetSettings 	itsInternetSettings;
	Authenticator		itsTKAuthenticator;
	/**
	 * These flags are static, so a flag set by one instance's worker thread is read and reset by
	 * whichever instance next calls verifyProxy().
	 */
	static boolean		itsIsUnknownHostException = false;
	static boolean		itsIsCancelled = false;
	private ProgressDlg itsProgressDlg;
	String				itsParams;
	/**
	 * Default constructor.
	 */
	public StandardURLManager(){
		itsURL 					= null;
		itsInternetSettingMng 	= null;
		itsInternetSettings 	= null;
		itsTKAuthenticator      = null;
	}
	
	/**
	 * Contrcutor.
	 * @param theInternetSettingMng the internet setting manager.
	 */
	public StandardURLManager(InternetSettingMng theInternetSettingMng){
		super();
		itsInternetSettingMng	= theInternetSettingMng;
		itsInternetSettings		= itsInternetSettingMng.getInternetSettings();
	}
	
	public void doSettings(){
		// "proxySet", "proxyHost" and "proxyPort" are system properties, so they affect every URL
		// connection in the JVM, not only this manager's.
		System.getProperties().put("proxySet",  new Boolean(itsInternetSettings.isProxySet()));
		Debug.println("StandardURLManager: doSettings()...ProxyHost<"+itsInternetSettings.getHost()+">   ProxyPort<"+itsInternetSettings.getPort()+">");
		if(itsInternetSettings.isProxySet()){
			Debug.println("StandardURLManager: doSettings()...itsInternetSettings.isProxySet()<true>");
			System.getProperties().put( "proxyHost", itsInternetSettings.getHost());
			System.getProperties().put( "proxyPort", itsInternetSettings.getPort()+"");
			// The authenticator is installed once per instance; later calls keep the first one as
			// the JVM default.
			if(itsTKAuthenticator == null){
				itsTKAuthenticator = new TKAuthenticator(itsInternetSettingMng);
				Authenticator.setDefault(itsTKAuthenticator);
			}
		}else{
			Debug.println("StandardURLManager: doSettings()...itsInternetSettings.isProxySet()<false>");
			// An empty host is what verifyProxy() reads back as a direct connection (status 0).
			System.getProperties().put("proxyHost", "");
			System.getProperties().put("proxyPort", "");
		}
	}
	
	public boolean verifyProxy() throws UnknownHostException, IOException{
		doSettings();
		boolean aVerified = verifyProxy(false);
		if (aVerified == true){
			// 0 = direct connection, 1 = connection through proxy
			if(System.getProperty("proxyHost").equals("") == true){
				itsInternetSettingMng.setConStatus(0);
			}else{
				itsInternetSettingMng.setConStatus(1);
			}
		}else{
			// Each flag is cleared before throwing so the next check starts clean; a failure with
			// neither flag set returns false without throwing.
			if (itsIsUnknownHostException == true){
				itsIsUnknownHostException = false;
				throw new UnknownHostException();
			}else if (itsIsCancelled == true){
				itsIsCancelled = false;
				itsInternetSettingMng.setOperationCancelled(true);
				throw new IOException();
			}
		}
		return aVerified;
	}
	
	/**
	 * It creates a new URL.
	 * @param theURLStr the URL to be established.
	 * @return the URL if done otherwise the last created URL (null if none).
	 */
	public URL getNewURL(String theURLStr){
		
		// A string that cannot be parsed leaves itsURL unchanged, so the previous URL is returned.
		try{
			itsURL = new URL(theURLStr);
		}
		catch(Exception theExcep){
		}
		return itsURL;
	}
	
	/**
	 * It creates a new URL.
	 * @param theURLStr the URL to be established.
	 * @param theParams the parameters of the URL, added after a "?".
	 * @return the URL if done otherwise the last created URL (null if none).
	 */
	public URL getNewURL(String theURLStr, String theParams){
		// The params are stored even when the URL below cannot be built.
		itsParams = theParams;
		try{
			itsURL = new URL(theURLStr + "?" + itsParams);
		}
		catch(Exception theExcep){
		}
		return itsURL;
	}
	
	public static void setIsCancelled(boolean isCancelled){
		itsIsCancelled = isCancelled;
	}
	
	/**
	 * It verifies the settings of Proxy. Test URL would be 
	 * the default one described in the application properties file.
	 * @param isToShowMsg not used.
	 * @return true if successfully done otherwise false.
	 */
	public boolean verifyProxy(boolean isToShowMsg){
		return verifyProxy(isToShowMsg, Application.RES_MSG.getString("PROXY_VERIFYING_TITLE"));
	}
	
	/**
	 * It verifies the settings of Proxy. Test URL would be 
	 * the default one described in the application properties file.
	 * @param isToShowMsg not used.
	 * @param theTitle the title to be shown on the progress bar.
	 * @return true if successfully done otherwise false.
	 */
	public boolean verifyProxy(boolean isToShowMsg, String theTitle){
		String aURLStr = Application.RES_FILES.getString("TESTING_URL");
		return verifyProxy(isToShowMsg, theTitle, aURLStr);
	}
	
	/**
	 * It verifies the settings of Proxy against the given test URL.
	 * @param isToShowMsg not used.
	 * @param theTitle the title to be shown on the progress bar.
	 * @param theURLStr The URL to be tested against given internet settings
	 * @return true if successfully done otherwise false.
	 */
	public boolean verifyProxy(boolean isToShowMsg, String theTitle, final String theURLStr){
		
		// Once status is true no new test is run, so changed settings are not checked again until
		// status becomes false.
		if (itsInternetSettingMng.getStatus() == true){
			return true;
		}
		itsInternetSettingMng.setStatus(false);
		final IProgressBarModel aProgressBarModel 	= new DefaultProgressBarModel();
		itsProgressDlg 								= new ProgressDlg(itsInternetSettingMng.getParentFrame(), aProgressBarModel, theTitle, false);
		Thread 								 aThread= new Thread(){
			public void run(){
				try{
					System.out.println("Verifying Internet settings....");
					URL aURL 				= new URL(theURLStr);
					URLConnection aURLCon 	= null;
					
			        Debug.println("Opening connection.....");
			        aURLCon = aURL.openConnection();
			        Debug.println("Done. Now getting input stream.....");
					// Checked between opening the connection and reading, so a cancel before the
					// read skips the request.
					if(aProgressBarModel.isIntrupted()){
						System.out.println("Interrupted");
						itsInternetSettingMng.setStatus(false);
						aProgressBarModel.setDone();
				        return;
					}
					aURLCon.getInputStream().close();
					Debug.println("Done. Now Set Status");
					itsInternetSettingMng.setStatus(true);
					Debug.println("Done. Now set Model status done");
					aProgressBarModel.setDone();
					System.out.println("All the steps of Verifying Internet connection Done.......... verified successfully");
				}
				catch(UnknownHostException uhe){
					// On an unknown host a second fixed address is tried; only if that also fails
					// is the static flag set, which makes verifyProxy() throw
					// UnknownHostException.
					try{
						System.out.println("Trying once again.................");
						URL aURL 				= new URL("http://www.toolkit-vendor.example");
						URLConnection aURLCon 	= aURL.openConnection();
						if(aProgressBarModel.isIntrupted()){
					        itsInternetSettingMng.setStatus(false);
					        aProgressBarModel.setDone();
					        return;
						}
						aURLCon.getInputStream().close();
						itsInternetSettingMng.setStatus(true);
					}
					catch (Exception theExcp){
						itsInternetSettingMng.setStatus(false);
						System.out.println("ZZZZZZZZZZZZZZZZ This is an UnknownHostException  ...In the StandardURLManager..."+uhe.getMessage()+"\n"+theExcp.getMessage());
						itsIsUnknownHostException = true;
					}	
				}
				catch(IOException ioe){
					itsInternetSettingMng.setStatus(false);
				}
				catch (Exception theExcep){
					theExcep.printStackTrace();
					itsInternetSettingMng.setStatus(false);
					Debug.println("ISA - Proxy ...");
				}
				// Reached after every catch; the early returns call setDone() themselves.
				aProgressBarModel.setDone();
			}
		};
		aThread.setPriority(Thread.MAX_PRIORITY);
		aThread.start();
		// The status is read after showDlg() returns, so it reflects the worker's result only if
		// the dialog stays open until setDone().
		itsProgressDlg.showDlg();
		return itsInternetSettingMng.getStatus();
	}
	
	/**
	 * It returns the progress bar dialog box.
	 * @return the dialog box.
	 */
	public ProgressDlg getProgressDlg(){
		return itsProgressDlg;
	}
	
}
