package com.braderen.toolkit300.help;

import com.braderen.toolkit300.activation.Application;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;

import javax.help.DefaultHelpModel;
import javax.help.HelpSet;
import javax.help.JHelp;
import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 *
 * Help frame for help menu item
 * 
 * This class provides an API for invoking the JavaHelp UI frame.
 * The API has a showHelp method, which displays the frame
 * created by the createFrame() method.
 * If the help frame is not created, a new one is created.
 */
public class HelpFrame {

	/**
	 * Static and shared by all instances. The first instance builds the frame and later ones only
	 * retitle it, so the frame keeps the help set it was created with.
	 */
	private static JFrame        itsFrame;
	private static JHelp         itsJH= null;
	private HelpSet              itsHelpSet;
	private String 				 itsHelpIcon;
	
	/** Constructor.
	 * @param theHelpSetName path of the file
	*/
	public HelpFrame(final String theHelpSetName) {
		
		itsHelpIcon = Application.RES_FILES.getString("HELP_OPEN_IMAGE");

		try {
			//-- Get Location of HELP SET
			URL hsURL = getHelpPage(theHelpSetName);
			itsHelpSet = new HelpSet(getClass().getClassLoader(), hsURL);

		} catch (Exception err) { 
			err.printStackTrace();
		}
		if (itsFrame != null) {
			//-- Previous itsFrame existed. Reuse it
			itsFrame.setTitle( (String)Application.PROD_INFO_HASHMAP.get("appTitle") + " Help");
		} else {
			//-- No previous itsFrame existed. Create one
			itsFrame = createFrame();
			itsFrame.setTitle( (String)Application.PROD_INFO_HASHMAP.get("appTitle") + " Help");
		}
		// Each new instance adds one more listener to the shared frame.
		itsFrame.addWindowListener(new HelpWindowListener());
	}
	
	/**
	 * Returns the help page.
	 * @param theHelpPageName name of the help page.
	 * @return URL of the page.
	 */
	private URL getHelpPage(final String theHelpPageName) {
		
		String aJarName = Application.RES_FILES.getString("WIN_HELP_JAR");
		String aProtocol = "jar:file://localhost/";
		if (Application.OS_NAME == 1) {
			aJarName = Application.RES_FILES.getString("MAC_HELP_JAR");
		}
		if (Application.OS_NAME == 2) {
			aJarName = Application.RES_FILES.getString("LINUX_HELP_JAR");
		}
		aJarName = aProtocol + findJarPath() + aJarName + "!/" + theHelpPageName;
		JarURLConnection aJarConnection =  null;
		URL aURL = null;
		try {
			aURL = new URL(aJarName);
			aJarConnection = (JarURLConnection)aURL.openConnection();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return aURL;
	}
	
	/**
	 * Finds the path of the Jar file.
	 * @return the path for the Jar file.
	 */
	private String findJarPath() {
		String aJarPath = "";
		ClassLoader aClassLoader = getClass().getClassLoader();
		String aOSName = System.getProperty("os.name");
		String aHelpJarFileName = null;
		if (aOSName.toLowerCase(Locale.ENGLISH).indexOf("win") > -1) {
			aHelpJarFileName = Application.RES_FILES.getString("WIN_HELP_JAR");
		} else if (aOSName.toLowerCase(Locale.ENGLISH).indexOf("linux") > -1) {
			aHelpJarFileName = Application.RES_FILES.getString("LINUX_HELP_JAR");
		}else if (aOSName.toLowerCase(Locale.ENGLISH).indexOf("mac") > -1) {
			aHelpJarFileName = Application.RES_FILES.getString("MAC_HELP_JAR");			
		}
		
		Enumeration aEnum = null;
		try {
			aEnum = aClassLoader
					.getResources(Application.RES_FILES
							.getString("HELP_JAR_IDENTIFIER"));
			while (aEnum.hasMoreElements()) {
				String aTempStr = null;
				aTempStr = ((URL) aEnum.nextElement()).getPath();
				if (aTempStr.indexOf(aHelpJarFileName) > -1)
					aJarPath = aTempStr;
			}
			// Load from new jar identifier if not found earlier.
			if (aJarPath != null && aJarPath.trim().length() < 1) {
				aEnum = aClassLoader.getResources(Application.RES_FILES
						.getString("HELP_JAR_IDENTIFIER_NEW"));
			}
			while (aEnum.hasMoreElements()) {
				String aTempStr = null;
				aTempStr = ((URL) aEnum.nextElement()).getPath();
				if (aTempStr.indexOf(aHelpJarFileName) > -1)
					aJarPath = aTempStr;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// There is no fallback here. If no jar matched, aJarPath is empty and getParentFile()
		// returns null. The NullPointerException then reaches the constructor's catch and leaves
		// itsHelpSet null.
		File aFile = new File(aJarPath);
		aJarPath = aFile.getParentFile().getParent()
				+ System.getProperty("file.separator");
		aJarPath = aJarPath.substring(aJarPath.indexOf(System
				.getProperty("file.separator")) + 1);

		return aJarPath;
	}

	/**
	 * Displays the help frame in the centre of the screen.
	 * @param theComponent   JComponent.
	 * @param theHelpIndex  help index: a map ID of the help set, such as "using", or empty to
	 *                      keep the page shown.
	 */
	public void showHelp(final JComponent theComponent,
		final String theHelpIndex) {
		
		try {			
			// Example: a 1920x1080 screen and a 590x494 frame give (665, 293).
			Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension aFrameSize  = itsFrame.getSize();
			//Calculates the horizontal location of the view pane 
			//   so that it is displayed in the centre of the screen.
			int aHorzLocation = (aParentSize.width / 2) - (aFrameSize.width / 2);
			//Calculates the vertical location of the view pane 
			//	 so that it is displayed in the centre of the screen.
			int aVertLocation = (aParentSize.height / 2) - (aFrameSize.height / 2);
			Point aLocationPoint = new Point(aHorzLocation, aVertLocation);
			itsFrame.setLocation(aLocationPoint);
			itsFrame.setVisible(true);
			if (theHelpIndex != null && theHelpIndex.length() > 0) {
				itsJH.setCurrentID(theHelpIndex);
			}
		}catch (Exception theException) {
			theException.printStackTrace();
		}
	}

	/**
	 * Sets the help icon.
	 * @param theHelpIcon help icon.
	 */
	public void setHelpIcon(final String theHelpIcon) {
			// Read only in windowOpened, so the new icon applies when the frame next opens.
			itsHelpIcon = theHelpIcon;
	}
	
	/**
	 *  
	 * Internal Class to handle window opening and closing events
	 */
	private class HelpWindowListener extends WindowAdapter {
		
		
		/**
	     * Invoked when a window has been opened.
	     * @param theEvent  the event to be processed
	     */
		public void windowOpened(final WindowEvent theEvent) {
			//Getting Icon
			ClassLoader aClassLoader = getClass().getClassLoader();
			URL aIconURL = aClassLoader.getResource(itsHelpIcon);
			Image img = Toolkit.getDefaultToolkit().getImage(aIconURL);
			itsFrame.setIconImage(img);
		}
		
		
		/**
	     * Invoked when a window is being closed.
	     * @param theEvent  the event to be processed
	     */
		
		public void windowClosing(final WindowEvent theEvent) {
			// Disposing keeps the static itsFrame, so the next showHelp shows the same frame
			// again.
			itsFrame.dispose();
		}
	};
	
	/**
	 * Creates new help frame.
	 * @return JFrame new help frame.
	 */
	protected JFrame createFrame() {
		// create a new frame to host the help viewer
		// using the default title and icon
		itsFrame = new JFrame();
	
		itsJH = new JHelp(itsHelpSet);
	
		// if there is a default presentation specified, it will be used
		itsJH.setHelpSetPresentation(itsHelpSet.getDefaultPresentation());
	
		DefaultHelpModel aModel = new DefaultHelpModel(itsHelpSet);
		itsJH.setModel(aModel);
	
		itsFrame.getContentPane().add(itsJH);
	
		//getting dimensions for help window. 
		if (Application.OS_NAME == 2) {
			itsFrame.setSize(640,500);
		} else if (Application.OS_NAME == 1) {
			itsFrame.setSize(630,494);
		} else {
			itsFrame.setSize(590,494);
		}
	
		return itsFrame;
	}
}
