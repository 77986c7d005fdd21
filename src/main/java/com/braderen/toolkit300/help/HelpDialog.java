/*
 * Shows HTML help pages from a help jar in a modal dialog with back and forward navigation. Each
 * constructor builds a jar: URL for a page through getHelpPage or getProxyHelpPage, which both
 * depend on findJarPath to find the jar's directory. It then seeds the history with that URL,
 * loads the page into a read-only HTML pane and calls initialize to build the toolbar and scroll
 * pane and to size and center the window. Link clicks, Back and Forward share itsHistory and
 * itsIndex, and the buttons' enabled states are kept in step with itsIndex.
 */
package com.braderen.toolkit300.help;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.Debug;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * Displays User Manual.
 *
 */
public class HelpDialog extends JDialog {
	
	private JEditorPane itsTextPane;
	
	/**
	 * Slot 0 holds the Back action and slot 1 the Forward action, both filled by toolBarPanel.
	 */
	private Action[] itsAction  = new Action[3];
	
	/**
	 * Position in itsHistory of the page being shown; it starts at 0 for the page loaded by the
	 * constructor.
	 */
	private int itsIndex = 0;
	
	/**
	 * URL strings of visited pages, in visit order; entries after itsIndex exist only after Back
	 * has been used.
	 */
	private List itsHistory = new ArrayList();
	
	private String itsCurrent = "";
	
	/**
	 * Constructor which accepts parent frame and help page name as arguments.
	 * @param theFrame  The frame in which help dialog is displayed.
	 * @param theHelpPageName The name of the help page.
	 */
	public HelpDialog(final JFrame theFrame, final String theHelpPageName) {
		
		// The third argument makes the dialog modal, so showHelp blocks its caller until the
		// dialog is disposed.
		super(theFrame, (String)Application.PROD_INFO_HASHMAP.get("appTitle")
				+ " " + Application.RES_LABEL.getString("HELP_TITLE"), true);

		URL aHelpPage = getHelpPage(theHelpPageName);
		itsCurrent = aHelpPage.toString();
		// The starting page becomes entry 0, so Back stays disabled until a link adds a second
		// entry.
		itsHistory.add(itsIndex, itsCurrent);
		
		itsTextPane = new JEditorPane();
		itsTextPane.setEditable(false);
		itsTextPane.setContentType("text/html");
		itsTextPane.addHyperlinkListener(new HyperLinkAction());
		
		try {
			itsTextPane.setPage(aHelpPage);
		}
		catch (Exception theExcep) {
			theExcep.printStackTrace();
		}
		
		// Runs last because initialize wraps itsTextPane in the scroll pane and needs it already
		// created.
		initialize();
	}
	
	/**
	 * Constructor which accepts parent frame, internal page index as arguments.
	 * @param theFrame  The frame in which help dialog is displayed.
	 * @param theHelpPageName The name of the help page.
	 * @param theInternalIndex  The internal index.
	 */
	public HelpDialog(final JFrame theFrame, final String theHelpPageName,
			final String theInternalIndex) {
		
		super(theFrame, (String)Application.PROD_INFO_HASHMAP.get("appTitle")
				+ " " + Application.RES_LABEL.getString("HELP_TITLE"), true);
		
		URL aHelpPage = getHelpPage(theHelpPageName);
		// The anchor is kept in the history entry so that returning to this entry with Back or
		// Forward reopens the same section.
		itsCurrent = aHelpPage.toString() + "#" + theInternalIndex;
		itsHistory.add(itsIndex, itsCurrent);
		
		itsTextPane = new JEditorPane();
		itsTextPane.setEditable(false);
		itsTextPane.setContentType("text/html");
		itsTextPane.addHyperlinkListener(new HyperLinkAction());
		
		try {
			itsTextPane.setPage(aHelpPage + "#" + theInternalIndex);
		}
		catch (Exception theExcep) {
			theExcep.printStackTrace();
		}
		
		initialize();
	}

	/**
	 * Returns the help page.
	 * @param theHelpPageName name of the help page inside the help jar.
	 * @return URL of the page.
	 */
	private URL getHelpPage(final String theHelpPageName) {
	
		// OS_NAME 1 selects the MAC_HELP_JAR key, 2 the LINUX_HELP_JAR key, and any other value
		// keeps WIN_HELP_JAR.
		String aJarName = Application.RES_FILES.getString("WIN_HELP_JAR");
		String aProtocol = "jar:file://localhost/";
		if (Application.OS_NAME == 1) {
			aJarName = Application.RES_FILES.getString("MAC_HELP_JAR");
		} else if (Application.OS_NAME == 2) {
			aJarName = Application.RES_FILES.getString("LINUX_HELP_JAR");
		}
		
		aJarName = aProtocol + findJarPath() + aJarName + "!/" + theHelpPageName;
		JarURLConnection aJarConnection =  null;
		URL aURL = null;
		try {
			aURL = new URL(aJarName);
			// The connection is only opened here; if the URL cannot be formed, the exception is
			// printed and null is returned.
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
		// Locates the help jar by asking the class loader for every copy of a marker resource and
		// keeping the path of the last copy whose path contains the platform's help jar name.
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
		aEnum = aClassLoader.getResources(Application.RES_FILES
				.getString("HELP_JAR_IDENTIFIER"));
		while(aEnum.hasMoreElements()) {
			String aTempStr = null;
			aTempStr = ((URL)aEnum.nextElement()).getPath();
			if (aTempStr.indexOf(aHelpJarFileName) > -1)
				aJarPath = aTempStr;
		}
		// Load from new jar identifier if not found earlier.
		if (aJarPath != null && aJarPath.trim().length() < 1) {
			aEnum = aClassLoader.getResources(Application.RES_FILES
					.getString("HELP_JAR_IDENTIFIER_NEW"));
		}
		while(aEnum.hasMoreElements()) {
			String aTempStr = null;
			aTempStr = ((URL)aEnum.nextElement()).getPath();
			if (aTempStr.indexOf(aHelpJarFileName) > -1)
				aJarPath = aTempStr;
		}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			// Two levels of parent are removed from the resource path, and everything up to and
			// including the first separator is then cut, leaving a directory prefix that ends in a
			// separator. An empty path gives a null parent file, which throws the
			// NullPointerException handled below.
			File aFile = new File(aJarPath);
			aJarPath = aFile.getParentFile().getParent() + System.getProperty("file.separator");
			aJarPath = aJarPath.substring(aJarPath.indexOf(System.getProperty("file.separator")) + 1);
		} catch (NullPointerException aNPE) {
			// This is required in Email Mode.
			Debug.println(" In Email Mode setting jar path to resources.");
			// Fallback directory: the resource folder under the working directory. It is passed
			// through SiteLauncher.replace with a space and %20 before being placed in the jar
			// URL.
			aJarPath = System.getProperty("user.dir") + System.getProperty("file.separator")
			+ Application.RES_FILES.getString("RESOURCE_FOLDER") + System.getProperty("file.separator");
			aJarPath = SiteLauncher.replace(aJarPath," ", "%20");
		}
		
		return aJarPath;
	}

	/**
	 * Initializes the dialog.
	 */
	private void initialize() {
		
		// Call the closeDialog method if user presses ESC key.
		ActionListener aCancelActionListener = new ActionListener() {
            public void actionPerformed(final ActionEvent theEvent) {
                closeDialog();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog no matter which child has focus.
        getRootPane().registerKeyboardAction(aCancelActionListener,
        		KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
        		JComponent.WHEN_IN_FOCUSED_WINDOW);

		JScrollPane aScrollPane = new JScrollPane(itsTextPane, 
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(aScrollPane, "Center");
		getContentPane().add(toolBarPanel(), "North");

		Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Two thirds of each screen dimension: on a 1920x1080 screen, 1920/3 = 640 and 1080/3 =
		// 360, giving 1280x720.
		setSize(new Dimension(2 * (aParentSize.width / 3), 
				2 * (aParentSize.height / 3)));

		// Must follow setSize because it centers using getSize.
		setDlgLocation();
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent theEvent) {
				closeDialog();
			}
		});
	}
	
	/**
	 * Sets the location of the dialog.
	 */
	private void setDlgLocation() {
		
		Dimension aParentSize = Toolkit.getDefaultToolkit().getScreenSize();

		Dimension aDlgSize = getSize();

		// Centers on the screen, not on the parent frame: with a 1280x720 dialog on 1920x1080 this
		// gives 960 - 640 = 320 and 540 - 360 = 180.
		int aHorzLocation = (aParentSize.width / 2) - (aDlgSize.width / 2);
		int aVertLocation = (aParentSize.height / 2) - (aDlgSize.height / 2);
		
		setLocation(aHorzLocation, aVertLocation);
	}
	
	/**
	 * Displays the help dialog.
	 */
	public void showHelp() {
		setVisible(true);
	}

	/**
	 * Cleanup. Closes the dialog.
	 */
	public void closeDialog() {
		dispose();
	}

	/**
	 * Creates the toolbar for the dialog.
	 * @return panel.
	 */
	private JToolBar toolBarPanel() {
		
		JToolBar aToolBar = new JToolBar();
		aToolBar.setFloatable(false);
		
		ClassLoader aClassLoader = getClass().getClassLoader();
		URL aImageURL = aClassLoader.getResource(Application.RES_FILES.getString("BACK_IMAGE"));
		itsAction[0] = new BackAction("Back");
		// The button takes the action's enabled state, so it follows setEnabled calls made on the
		// action.
		JButton aButton = aToolBar.add(itsAction[0]);
		// Clears the action's name from the button so that only the icon shows; the name survives
		// as the tooltip.
		aButton.setText("");
		aButton.setIcon(new ImageIcon(aImageURL));
		aButton.setMaximumSize(new Dimension(24, 24));
		aButton.setFocusPainted(false);
		aButton.setBorderPainted(false);
		aButton.addMouseListener(new ToolBarListener());
		aButton.setToolTipText("Back");

		aImageURL = aClassLoader.getResource(Application.RES_FILES.getString("FORWARD_IMAGE"));
		itsAction[1] = new ForwardAction("Forward");
		aButton = aToolBar.add(itsAction[1]);
		aButton.setText("");
		aButton.setIcon(new ImageIcon(aImageURL));
		aButton.setMaximumSize(new Dimension(24, 24));
		aButton.setFocusPainted(false);
		aButton.setBorderPainted(false);
		aButton.addMouseListener(new ToolBarListener());
		aButton.setToolTipText("Forward");
	
		return aToolBar;
	}

	/**
	 * Toolbar action.
	 */
	private class ToolBarListener extends MouseAdapter {
	
		/**
		 * The border is shown on hover only for enabled buttons, which hides it while that
		 * direction has no history.
		 */
		public void mouseEntered(final MouseEvent theMouseEvent) {
			JButton aFocusedBtn = (JButton)theMouseEvent.getSource();
			if (aFocusedBtn.isEnabled()) {
				aFocusedBtn.setBorderPainted(true);
			}
		}
		
		public void mouseExited(final MouseEvent theMouseEvent) {
			JButton aFocusedBtn = (JButton)theMouseEvent.getSource();
			aFocusedBtn.setBorderPainted(false);
		}
	}

	/**
	 * Back action.
	 *
	 */
	private class BackAction extends AbstractAction {
		
		/**
		 * Constructor.
		 * @param theName   button label.
		 */
		public BackAction(final String theName) {
			super(theName);
			// Disabled at creation because only one page is in history.
			setEnabled(false);
		}
		/**
		 * Action performed for back button.
		 * @param theEvent  instance.
		 */
		public void actionPerformed(final ActionEvent theEvent) {
	
			try {
				// Back is disabled before the decrement whenever the move lands on entry 0.
				if (itsIndex == 1) {
					itsAction[0].setEnabled(false);				
				}
				// Going back always leaves at least one later entry, so Forward is enabled.
				if (!itsAction[1].isEnabled()) {
					itsAction[1].setEnabled(true);				
				}
				
				itsIndex--;
				itsCurrent = (String)itsHistory.get(itsIndex);
				itsTextPane.setPage(itsCurrent);
			}
			catch (NullPointerException theExcep) {
				theExcep.printStackTrace();
			}
			catch (UnknownHostException theExcep) {
				theExcep.printStackTrace();
			}
			catch (IOException theExcep) {
				theExcep.printStackTrace();
			}
		}
	}
	
	/**
	 * Forward button action.
	 *
	 */
	private class ForwardAction extends AbstractAction {
		
		/**
		 * Constructor.
		 * @param theName   button label.
		 */
		public ForwardAction(final String theName) {
			super(theName);
			setEnabled(false);
		}
	
		/**
		 * Action performed for forward button.
		 * @param theEvent  instance.
		 */
		public void actionPerformed(final ActionEvent theEvent) {
	
			try {
				if (!itsAction[0].isEnabled()) {
					itsAction[0].setEnabled(true);				
				}
				// Disables Forward when the move lands on the last entry: with 3 entries and
				// itsIndex 1, 3 <= 3 holds and the move reaches index 2.
				if (itsHistory.size() <= itsIndex + 2) {
					itsAction[1].setEnabled(false);				
				}
				itsIndex++;
				itsCurrent = (String)itsHistory.get(itsIndex);
				itsTextPane.setPage(itsCurrent);
			}
			catch (NullPointerException theNExcep) {
				theNExcep.printStackTrace();
			}
			catch (UnknownHostException theExcep) {
				theExcep.printStackTrace();
			}
			catch (IOException theExcep) {
				theExcep.printStackTrace();
			}
		}
	}
	
	/**
	 * Hyperlink action.
	 * 
	 */
	private class HyperLinkAction implements HyperlinkListener {
		
		/**
		 * Action performed for hyper links.
		 * @param theEvent hyperlink event.
		 */
		public void hyperlinkUpdate(final HyperlinkEvent theEvent) {
			
		    JEditorPane aPane = (JEditorPane)theEvent.getSource();
		    if (theEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
		        // Link clicks inside a frameset are handed to the HTMLDocument, which loads the
		        // target frame; they are not added to history.
		        if (theEvent instanceof HTMLFrameHyperlinkEvent) {
		            HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent)theEvent;
		            HTMLDocument doc = (HTMLDocument)aPane.getDocument();
		            doc.processHTMLFrameHyperlinkEvent(evt);
		        } else {
		            try {
		            	aPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		                String aURL = theEvent.getURL().toString();
		                // The page is loaded before history changes, so a link that fails to load
		                // with an IOException leaves history and the buttons untouched.
		                aPane.setPage(aURL);
		                itsIndex++;
						itsHistory.add(itsIndex, aURL);
						// Cuts the list to the entries before the new position, which drops the
						// just-inserted URL and any forward entries. The URL is then appended
						// once. Example: from [A, B] at index 0, clicking C leaves [A, C] with
						// index 1.
						itsHistory = itsHistory.subList(0, itsIndex);
						itsHistory.add(aURL);
						// Back is enabled because the new page always has an entry before it;
						// Forward is disabled because it is now the last entry.
						itsIndex = itsHistory.size() - 1;
						itsAction[0].setEnabled(true);	
						itsAction[1].setEnabled(false);
		            }
		            catch (NullPointerException theExcep) {
						theExcep.printStackTrace();
					}
					catch (UnknownHostException theExcep) {
						theExcep.printStackTrace();
					}
					catch (IOException theExcep) {
						theExcep.printStackTrace();
					}
					finally {
						// Restores the normal cursor whether or not the page loaded.
						aPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}
		        }
		    }
		    if (theEvent.getEventType() == HyperlinkEvent.EventType.ENTERED) {
		    	aPane.setCursor(new Cursor(Cursor.HAND_CURSOR));
		    }
		    if (theEvent.getEventType() == HyperlinkEvent.EventType.EXITED) {
		    	aPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		    }

		}
	}
	
	/**
	 * Constructor which accepts parent frame as argument.
	 * @param theFrame  The frame in which help dialog is displayed.
	 */
	public HelpDialog(final JFrame theFrame) {
		
		super(theFrame, (String)Application.PROD_INFO_HASHMAP.get("appTitle")
				+ " " + Application.RES_LABEL.getString("HELP_TITLE"), true);

		// Opens the internet settings page instead of a named help page; the rest of the setup
		// matches the other constructors.
		URL aHelpPage = getProxyHelpPage();
		itsCurrent = aHelpPage.toString();
		itsHistory.add(itsIndex, itsCurrent);
		
		itsTextPane = new JEditorPane();
		itsTextPane.setEditable(false);
		itsTextPane.setContentType("text/html");
		itsTextPane.addHyperlinkListener(new HyperLinkAction());
		
		try {
			itsTextPane.setPage(aHelpPage);
		}
		catch (Exception theExcep) {
			theExcep.printStackTrace();
		}
		
		initialize();
	}

	/**
	 * Returns the internet settings help page.
	 * @return URL of the page.
	 */
	private URL getProxyHelpPage() {
	
		String aJarName = Application.RES_FILES.getString("TOOLKIT_JAR");
		String aProtocol = "jar:file://localhost/";
		
		// The page is read from the toolkit jar, looked up in the same directory that findJarPath
		// finds for the help jar.
		aJarName = aProtocol + findJarPath() + aJarName + "!/" +
					Application.RES_FILES.getString("INTERNET_SETTING_HELP_PAGE");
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
}
