package com.braderen.toolkit300.help;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.gui.PermanentActivationDlg;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * This class displays the about box for the application with the product description.
 *
 */
public class AboutBox extends JDialog {

	/**
	 * Kept so the activation listener can hand the owning frame to RegistrationManager.
	 */
	private JFrame itsParentFrame;

	/**
	 * Constructor to instantiate the AboutBox dialog.
	 *
	 * @param theFrame Parent frame
	 * @param theTitle Title of the dialog
	 */
	public AboutBox(JFrame theFrame, String theTitle) {
		// The third argument makes the dialog modal, which is why the final setVisible call blocks
		// the caller.
		super(theFrame, theTitle, true);
		itsParentFrame = theFrame;
		createGUI();
		// pack must run before the size is read for centering below, or getSize would still be
		// zero.
		pack();

		setResizable(false);
		KeyStroke aKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK|InputEvent.CTRL_MASK);
		if (Application.OS_NAME == 1) {
			String aJavaVersion = System.getProperty("java.version");
			// Both branches end with Shift+Meta+A: for a version string containing "1.3" the Ctrl
			// bit is subtracted from the existing modifiers and Meta added, otherwise the stroke
			// is built directly.
			if (aJavaVersion.toLowerCase(Locale.ENGLISH).indexOf("1.3") > -1) {
				aKeyStroke = KeyStroke.getKeyStroke(aKeyStroke.getKeyCode(),
					aKeyStroke.getModifiers() - InputEvent.CTRL_MASK + InputEvent.META_MASK);
			} else {
				aKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK|InputEvent.META_MASK);
			}
		}
		getRootPane().registerKeyboardAction(new ActivationListener(), aKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		Dimension aScreensize = Toolkit.getDefaultToolkit().getScreenSize();
		int aHeight = (int)aScreensize.getHeight();
		int aWidth = (int)aScreensize.getWidth();
		Dimension aDim = getSize();
		// Centers on the whole screen, not on the parent frame; for a 1280x1024 screen and a
		// 400x500 dialog the location is (440, 262).
		setLocation(aWidth/2 - aDim.width/2, aHeight/2 - aDim.height/2);
		setVisible(true);
	}

	/**
	 * Create GUI for the dialog.
	 */
	private void createGUI() {
		URL aSplashURL = null;
    	try {
			ClassLoader aClassLoader = getClass().getClassLoader();
			// If the class loader lookup throws, the class-relative lookup below is tried with the
			// same resource name.
			aSplashURL = aClassLoader.getResource((String)Application.PROD_INFO_HASHMAP.get("SplScrFileName"));
    	} catch (Exception e) {
			aSplashURL = getClass().getResource((String)Application.PROD_INFO_HASHMAP.get("SplScrFileName"));
			e.printStackTrace();
		}

		// Create a panel to add all the components
		JPanel aMainPanel = new JPanel();

		// Create panel to place the image
		ImageIcon aIcon = new ImageIcon(aSplashURL);
		// The image is rescaled to its own width and height with SCALE_FAST, so its size does not
		// change.
		JLabel aImageLabel = new JLabel(new ImageIcon(aIcon.getImage().
							getScaledInstance(aIcon.getIconWidth(), aIcon.getIconHeight(), Image.SCALE_FAST)));

		JPanel aImagePanel = new JPanel();	
		aImagePanel.add(aImageLabel);
		
		JLabel aVersionLabel = new JLabel((String)Application.PROD_INFO_HASHMAP.get("appName") + " " + (String)Application.PROD_INFO_HASHMAP.get("appVer"));
		aVersionLabel.setFont(new Font("SansSerif", Font.BOLD, 18));
		// The build text comes from readProductId, which reads the version file each time the
		// dialog is built.
		JLabel aUpdateLabel = new JLabel("Build " + readProductId());
		aUpdateLabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
		JPanel aVersionPanel = new JPanel();
		aVersionPanel.setLayout(new VerticalFlowLayout(1, 2, 0, false, false));
		aVersionPanel.add(aVersionLabel);
		aVersionPanel.add(aUpdateLabel);
        aVersionPanel.setForeground(Color.black);

		// Create panel to place company details
		JPanel aAddressPanel = new JPanel();
		aAddressPanel.setLayout(new VerticalFlowLayout(1, 2, 1, false, false));
		aAddressPanel.add(new JLabel((String)Application.PROD_INFO_HASHMAP.get("address1") ));
		aAddressPanel.add(new JLabel((String)Application.PROD_INFO_HASHMAP.get("address2") ));
		aAddressPanel.add(new JLabel(Application.RES_LABEL.getString("Tel") + " " + (String)Application.PROD_INFO_HASHMAP.get("phone")));
		aAddressPanel.add(new JLabel(Application.RES_LABEL.getString("Fax") + " " + (String)Application.PROD_INFO_HASHMAP.get("fax")));

		// Create panel to add web link
		JPanel aPanel = new JPanel();
		JLabel aLabel = new JLabel("<HTML>" + Application.RES_LABEL.getString("Web") + "</HTML>" + " ");
		JLabel aWebLabel = new JLabel("<HTML><U><font color=\"#3333FF\">" + (String)Application.PROD_INFO_HASHMAP.get("homepage") + "</FONT></U></HTML>");
		aWebLabel.setForeground(Color.blue);
		// setCursor here is the dialog's own, so the hand cursor applies to the whole dialog while
		// the pointer is over the link, and the default cursor is restored on exit.
		aWebLabel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent theMEvent) {
		    	try {
	 				SiteLauncher.displaySite("http://" + ((String)Application.PROD_INFO_HASHMAP.get("homepage")));
		    	} catch (IOException ex) {}
			}
			public void mouseEntered(MouseEvent theMEvent) {
		        setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
			public void mouseExited(MouseEvent theMEvent) {
		        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		aPanel.add(aLabel);
		aWebLabel.setToolTipText(Application.RES_LABEL.getString("URL_ToolTip"));
		aPanel.add(Box.createHorizontalStrut(4));
		aPanel.add(aWebLabel);
		aAddressPanel.add(aPanel);
				
		// Create panel to add e-mail link
		aPanel = new JPanel();
		aLabel = new JLabel("<HTML>" + Application.RES_LABEL.getString("E_mail") + "</HTML>" + " ");
		// The anchor markup only styles the label; the click is handled by the mouse listener
		// below, which builds the same mailto address.
		JLabel aMailLabel = new JLabel("<HTML><U><font color=\"#3333FF\"><a href=\"" + 
							Application.RES_LABEL.getString("mailto") + 
							((String)Application.PROD_INFO_HASHMAP.get("salesemail")) + "\">" +
							((String)Application.PROD_INFO_HASHMAP.get("salesemail")) + "</a>" +
							"</FONT></U></HTML>");
		aPanel.add(aLabel);
		aMailLabel.setForeground(Color.blue);
		// Unlike the web label, this listener does not change the cursor.
		aMailLabel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent theMEvent) {
		    	try {
	 				SiteLauncher.displaySite(Application.RES_LABEL.getString("mailto") + ((String)Application.PROD_INFO_HASHMAP.get("salesemail")));
		    	} catch (IOException ex) {}
			}
		});
		aPanel.add(aMailLabel);
		aMailLabel.setToolTipText(Application.RES_LABEL.getString("EMail_ToolTip"));		
		aAddressPanel.add(aPanel);
		
		// Add copyright label
		JLabel aCopyR = new JLabel(Application.RES_LABEL.getString("Copyright") + " " + (String)Application.PROD_INFO_HASHMAP.get("copyrightyear") + 
								" " + (String)Application.PROD_INFO_HASHMAP.get("name") + ". " + Application.RES_LABEL.getString("Rights"));
		aCopyR.setFont(new Font("SansSerif", Font.BOLD, 10));
		aAddressPanel.add(aCopyR);

		// Create the ok button
		JButton aOKButton = new JButton(Application.RES_LABEL.getString("OK"));
		JPanel aOKButtonPanel = new JPanel();
		aOKButtonPanel.add(aOKButton);

		// Register action for the ok button
		ActionListener aOKActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent theEvent) {
				dispose();
			}
		};

		// Register escape key to close the about box.
		setRootPaneCheckingEnabled(false);
		getRootPane().registerKeyboardAction(aOKActionListener,
												KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
												JComponent.WHEN_IN_FOCUSED_WINDOW);
		aOKButton.grabFocus();
		getRootPane().setDefaultButton(aOKButton);
		aOKButton.addActionListener(aOKActionListener);
		aOKButton.requestDefaultFocus();
        
		JLabel aCompanyLabel = new JLabel ((String)Application.PROD_INFO_HASHMAP.get("name"));
		aCompanyLabel.setFont (new Font("SansSerif", Font.BOLD, 14));

		// Put everything to the main panel
		aMainPanel.setLayout(new VerticalFlowLayout(1, 3, 2, false, false));
		aMainPanel.add(aImagePanel);
		aMainPanel.add(aVersionPanel);
		aMainPanel.add(aCompanyLabel);			
		aMainPanel.add(aAddressPanel);
		aMainPanel.add(aOKButtonPanel);
		aMainPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		// Reads the bevel border set just above and wraps it in a 5-pixel empty border, so these
		// two lines must keep this order.
		aMainPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5,5,5,5), aMainPanel.getBorder()));
		getContentPane().add(aMainPanel);
	}
    
	/**
	 * Scans the version file under user.dir, the DATA_FOLDER entry and the VERSION_FILE entry for
	 * the first line that contains the APP_VER message text, and returns the text after its first
	 * "="; for example a matching line "key=B42" gives "B42".
	 */
	public String readProductId() {
		String aUserDir = System.getProperty("user.dir");
	    String aFileSep = System.getProperty("file.separator");
	    // Fallback build id, returned when the file cannot be opened.
	    String aProductId = "AB0021";
		
		try {
			String aVerFilePath = aUserDir + aFileSep + Application.RES_FILES.getString("DATA_FOLDER") +
								   aFileSep + Application.RES_FILES.getString("VERSION_FILE");
			FileReader aReader = new FileReader(aVerFilePath);
		    BufferedReader aBReader = new BufferedReader(aReader);

			// The loop variable doubles as the result, so reaching end of file leaves it null,
			// which is mapped back to the fallback below.
			while((aProductId = aBReader.readLine()) != null) {
				if (aProductId.indexOf(Application.RES_MSG.getString("APP_VER")) >= 0) {
					StringTokenizer aTokenizer = new StringTokenizer(aProductId, "=");
					aTokenizer.nextToken();
					// A matching line with nothing after "=" makes nextToken throw, and the catch
					// then returns the whole matched line.
					aProductId = aTokenizer.nextToken();
					break;
				}
			}
			aBReader.close();
			if (aProductId == null) {
				return "AB0021";
			}
			return aProductId;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached only after an exception and returns whatever aProductId held at that moment: the
		// fallback if the file failed to open, or the last line read.
		return aProductId;
	}
	
	/**
	 * ActivationListener class listens to Shift-Ctrl-A (Shift-Meta-A on OS 1). Activation/Complete activation
	 * is done appropriately.
	 */
	private class ActivationListener implements ActionListener {
	
		// This method gets called when the activation key stroke is pressed.				
		public void actionPerformed(ActionEvent theAEvent) { 
			// Outside MODE 1 nothing is opened and only a console message is printed.
			if (Application.MODE == 1) {
				RegistrationManager aRMgr = RegistrationManager.getInstance();
				// The singleton manager is set up with the running flag and parent frame before
				// the activation dialog is created with it.
				aRMgr.setAppRunning(true);
				aRMgr.setParentFrame(itsParentFrame);
				// The about box itself is the owner of the activation dialog, so it stays open
				// underneath.
				PermanentActivationDlg aActivationWizardDlg = new PermanentActivationDlg(AboutBox.this, aRMgr);
				// Switch to activated mode when the dialog reports it
				if (aActivationWizardDlg.showDlg() == 3) {
					Application.MODE = 3;	
				}	
			} else {
				System.out.println("Already in activated mode");	
			}
		} // actionPerformed()
	} // class ActivationListener implements ActionListener
} // class AboutBox extends JDialog
