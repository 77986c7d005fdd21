/*
 * Shows the startup window where the user either activates the product or runs it in demo mode,
 * and exposes reflective checks on the activation objects it is given. The constructor builds the
 * image, agreement text and button panels from Application.PROD_INFO_HASHMAP and
 * Application.RES_LABEL, then centres the frame and shows it. Either button hides and disposes the
 * frame, stores the chosen mode in Application.MODE and then sets the shared ObjStateModel to
 * true. The key-checking methods call methods named in Application.RES_FILES on the stored
 * activation objects and report false if anything fails.
 */
package com.braderen.toolkit300.activation;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.utility.ObjStateModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ActivationGUI extends JFrame	
{

			/************************************************************
		*	Instance Variables. 					*
		*************************************************************/
		private JButton itsActivationButton;
		/**
		 * Set to this in the constructor, so getHandle returns null until a frame is built and
		 * then returns the most recently built one.
		 */
		private static ActivationGUI itsActivationGUIHandle = null;
		/**
		 * Set true only when the registration manager returns mode 2 or 3; the demo button sets it
		 * back to false.
		 */
		public static boolean isFirstTimeActivated = false;

		/**
		 * Kept as plain Objects: they are used only through the getters and the reflective key
		 * checks at the end of the class.
		 */
		private Object itsTimeActivation;
		private Object itsFullActivation;
		private ObjStateModel itsObjModel;
		/**
		 * Uses the family of a default JButton's font: bold 12 point when OS_NAME is 0 or 1, plain
		 * 10 point otherwise.
		 */
		private Font itsFont;
			
		public ActivationGUI(ObjStateModel theObjModel,Object theFullActivation,Object theTimeActivation)
		{			
			ClassLoader aClassLoader = this.getClass().getClassLoader();
			// The icon path comes from the winIcon entry and is resolved on the classpath of this
			// class's loader.
			URL aIconURL = aClassLoader.getResource((String)Application.PROD_INFO_HASHMAP.get("winIcon"));				
			setIconImage(Toolkit.getDefaultToolkit().getImage(aIconURL));
    		itsObjModel = theObjModel;
				itsFullActivation = theFullActivation;
				itsTimeActivation = theTimeActivation;
		  if((Application.OS_NAME == 0 ) ||
				(Application.OS_NAME == 1 )) {

				itsFont=new Font(new JButton().getFont().getFamily(),Font.BOLD,12);
				}
			else {
				itsFont=new Font(new JButton().getFont().getFamily(),Font.PLAIN,10);
			}
		
			getContentPane().setLayout(new BorderLayout());
			
			// Building the button panel creates itsActivationButton, which becomes the root pane's
			// default button and which the windowOpened handler later focuses.
			JPanel aBtnPanel = addActivationButtonPanel();
			getContentPane().add(aBtnPanel, BorderLayout.SOUTH);
			Dimension aDim = aBtnPanel.getPreferredSize();
			
			JPanel aAgreementPanel	= addAggrementTextArea();
		
			// Lays out the image on the left and the agreement on the right. The second setBorder
			// wraps the first, giving a 5 pixel outer gap, an etched line, then a 5 pixel inner
			// gap.
			JPanel aPane = new JPanel();
			aPane.setLayout(new BoxLayout(aPane, BoxLayout.X_AXIS));
			aPane.add(addImagePanel());
			aPane.add(aAgreementPanel);
			aPane.setBorder(BorderFactory.createCompoundBorder( BorderFactory.createEmptyBorder(5,5,5,5), BorderFactory.createEtchedBorder()));			
			aPane.setBorder(BorderFactory.createCompoundBorder( aPane.getBorder(), BorderFactory.createEmptyBorder(5,5,5,5)));
			getContentPane().add(aPane, BorderLayout.CENTER);
				
			itsActivationGUIHandle = this;
			// pack sizes the frame to its panels, so the getSize call further down returns the
			// real size used for centring.
			pack();
			setTitle(((String)Application.PROD_INFO_HASHMAP.get("appTitle"))+" "+Application.RES_LABEL.getString("Product_Activation"));			
      		// Closing the window exits the whole JVM, so no mode is stored and the state model is
      		// not set. When the window opens, the activation button takes focus.
      		addWindowListener(new WindowAdapter(){
					public void windowClosing(WindowEvent e) 	{
						System.exit(0);					}
					public void windowOpened(WindowEvent we)	{
						itsActivationButton.requestFocus();		}//windowopened
			 		});

			setResizable(false);
			Dimension aScreensize = Toolkit.getDefaultToolkit().getScreenSize();
			int aHeight = (int)aScreensize.getHeight();
			int aWidth = (int)aScreensize.getWidth();
			aDim = getSize();
			// Centres the frame on screen: a 1920x1080 screen and a 600x400 frame give the
			// location (660, 340).
			setLocation(aWidth/2-aDim.width/2, aHeight/2-aDim.height/2);
			setVisible(true);

		} //constructor ends.
		
		private JPanel addImagePanel()	{
			ClassLoader aClassLoader = this.getClass().getClassLoader();
			URL aSplashURL = aClassLoader.getResource((String)Application.PROD_INFO_HASHMAP.get("SplScrFileName"));		
			JLabel aImageLabel = new JLabel(new ImageIcon(aSplashURL));
			JPanel aImagePanel = new JPanel();			
			aImagePanel.setLayout(new BoxLayout(aImagePanel, BoxLayout.Y_AXIS));
			aImagePanel.setBorder(BorderFactory.createCompoundBorder( BorderFactory.createEmptyBorder(0,0,0,5), BorderFactory.createEtchedBorder()));			
			aImagePanel.setBorder(BorderFactory.createCompoundBorder( aImagePanel.getBorder(), BorderFactory.createEmptyBorder(5,5,5,5)));
			aImagePanel.add(aImageLabel);
			return ( aImagePanel );
		} //addImagePanel

		private JPanel addAggrementTextArea()	{
			StringBuffer aAddressStr = new StringBuffer("");
			if(!((String)Application.PROD_INFO_HASHMAP.get("name")).equals(""))	{
				aAddressStr.append((String)Application.PROD_INFO_HASHMAP.get("name"));
			}
			if(!((String)Application.PROD_INFO_HASHMAP.get("address1")).equals(""))	{
				aAddressStr.append("\n"+(String)Application.PROD_INFO_HASHMAP.get("address1"));
			}
			if(!((String)Application.PROD_INFO_HASHMAP.get("address2")).equals(""))	{
				aAddressStr.append(", "+(String)Application.PROD_INFO_HASHMAP.get("address2"));			
			}
			JLabel aAggrementTextArea = new JLabel(getAgreement());
			JPanel aUrlPanel = new JPanel(new BorderLayout());		
			String aWebStr = "<HTML><B>"+Application.RES_LABEL.getString("Web")+" "+"</HTML>";
			String aHomePageStr = "<HTML><U><B><font color=\"#3333FF\">"+(String)Application.PROD_INFO_HASHMAP.get("homepage")+"</FONT></B></U></HTML>";
			String aMailStr = "<HTML><B>"+Application.RES_LABEL.getString("E_mail")+"</HTML>"+" ";
			String aSupportAddStr = "<HTML><B><U><font color=\"#3333FF\">"+(String)Application.PROD_INFO_HASHMAP.get("salesemail")+"</FONT></U></B></HTML>";
			// On OS_NAME 2 the labels drop bold and use a smaller HTML font size, and the mail
			// label is padded with non-breaking spaces.
			if(Application.OS_NAME == 2 )	{
				aWebStr = "<HTML><FONT SIZE=2>"+Application.RES_LABEL.getString("Web")+" "+"</FONT></HTML>";
				aHomePageStr = "<HTML><U><font color=\"#3333FF\"><FONT SIZE=2>"+(String)Application.PROD_INFO_HASHMAP.get("homepage")+"</FONT></FONT></U></HTML>";
				aMailStr = "<HTML><FONT SIZE=2>"+Application.RES_LABEL.getString("E_mail")+"</FONT></HTML>"+" ";
				aSupportAddStr = "<HTML><U><font color=\"#3333FF\"><FONT SIZE=2>"+(String)Application.PROD_INFO_HASHMAP.get("salesemail")+"</FONT></FONT></U>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</HTML>";
			}
			JLabel aLbl = new JLabel(aWebStr);
			JLabel aUrlLbl = new JLabel(aHomePageStr);
			// Both link labels share URLMouseListener, which tells them apart only by whether the
			// label text contains '@'.
			aUrlLbl.addMouseListener(new URLMouseListener());
			aUrlLbl.setToolTipText(Application.RES_LABEL.getString("URL_ToolTip"));
			JPanel aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aPanel.add(aLbl);
			aPanel.add(Box.createHorizontalStrut(4));
			aPanel.add(aUrlLbl);
			aUrlPanel.add(aPanel, BorderLayout.CENTER);
			// aPanel is reassigned to a fresh row for the email line and placed in the south
			// before its labels are added. The labels still show because the frame is packed and
			// laid out afterwards.
			aPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			aLbl = new JLabel(aMailStr);
			aUrlPanel.add(aPanel, BorderLayout.SOUTH);
			JLabel aMailLbl = new JLabel(aSupportAddStr);
			aMailLbl.addMouseListener(new URLMouseListener());
			aMailLbl.setToolTipText(Application.RES_LABEL.getString("EMail_ToolTip"));
			aPanel.add(aLbl);
			aPanel.add(aMailLbl);
			// The field's null initializer runs before the constructor body, so the value stored
			// here during construction is not overwritten.
			itsURLPanelDimemsion = aUrlPanel.getPreferredSize();
			JPanel aTempPanel=new JPanel(new BorderLayout());
			aTempPanel.add(aAggrementTextArea,BorderLayout.CENTER);
			JPanel aAggrementTextAreaPanel = new JPanel();
			aAggrementTextAreaPanel.setLayout(new BorderLayout());
			aAggrementTextAreaPanel.add(aTempPanel, BorderLayout.CENTER);
			aAggrementTextAreaPanel.add(aUrlPanel, BorderLayout.SOUTH);
			aAggrementTextAreaPanel.setBorder(BorderFactory.createCompoundBorder( BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(5,5,5,5)));
			return ( aAggrementTextAreaPanel );
		} //addAggrementTextArea

		private	Dimension itsURLPanelDimemsion = null;

		/**
		 * Builds the HTML agreement: the ten activationLine entries separated by <BR>, a blank
		 * line, the address, then Tel and Fax. name, address1 and address2 must exist in the map,
		 * because calling equals on a missing (null) value throws. Empty ones are skipped; for
		 * example, name A, empty address1 and address2 B give "A, B".
		 */
		private String getAgreement()	{
			StringBuffer aAddressStr = new StringBuffer("");
			if(!((String)Application.PROD_INFO_HASHMAP.get("name")).equals(""))	{
				aAddressStr.append((String)Application.PROD_INFO_HASHMAP.get("name"));
			}
			if(!((String)Application.PROD_INFO_HASHMAP.get("address1")).equals(""))	{
				aAddressStr.append("<BR>"+(String)Application.PROD_INFO_HASHMAP.get("address1"));
			}
			if(!((String)Application.PROD_INFO_HASHMAP.get("address2")).equals(""))	{
				aAddressStr.append(", "+(String)Application.PROD_INFO_HASHMAP.get("address2"));			
			}
			// A missing activationLine, phone or fax entry shows up as the text null, because
			// string concatenation renders null that way.
			String aAgreementStr = (String)Application.PROD_INFO_HASHMAP.get("activationLine1")+"<BR>"+(String)Application.PROD_INFO_HASHMAP.get("activationLine2")+"<BR>"+
														( String )Application.PROD_INFO_HASHMAP.get("activationLine3")+"<BR>"+( String )Application.PROD_INFO_HASHMAP.get("activationLine4")+"<BR>"+
														( String )Application.PROD_INFO_HASHMAP.get("activationLine5")+"<BR>"+( String )Application.PROD_INFO_HASHMAP.get("activationLine6")+"<BR>"+
														( String )Application.PROD_INFO_HASHMAP.get("activationLine7")+"<BR>"+( String )Application.PROD_INFO_HASHMAP.get("activationLine8")+"<BR>"+
														( String )Application.PROD_INFO_HASHMAP.get("activationLine9")+"<BR>"+( String )Application.PROD_INFO_HASHMAP.get("activationLine10")+"<BR><BR>"+
														aAddressStr.toString()+"<BR>"+"Tel: "+(String)Application.PROD_INFO_HASHMAP.get("phone") +" Fax: "+ (String)Application.PROD_INFO_HASHMAP.get("fax")+"";
			String aFont = "<FONT FACE=\"System, sans-serif\"><FONT SIZE=2>";
			if(Application.OS_NAME == 2 )	{
				aFont = "<FONT FACE=\"Arial, sans-serif\"><FONT SIZE=1 STYLE=\"font-size: 10pt\">";
			}
			// Wraps the body in bold plus the chosen face and size; both FONT tags opened in aFont
			// are closed here.
			aAgreementStr = "<HTML><B>"+aFont+aAgreementStr+"</FONT></FONT></HTML>";
			return ( aAgreementStr );
		} //getAgreement

		private JPanel addActivationButtonPanel()	{
			itsActivationButton = new JButton((String)Application.PROD_INFO_HASHMAP.get("ActBtnTxt"));
			// As the default button, it is triggered by pressing Enter in the frame.
			getRootPane().setDefaultButton(itsActivationButton);
			JButton aRunInDemoModeButton = new JButton((String)Application.PROD_INFO_HASHMAP.get("DemoBtnTxt"));
			// OS_NAME 1 gets a different mnemonic; every other value uses R for the demo button.
			if(Application.OS_NAME == 1 )	{
				aRunInDemoModeButton.setMnemonic(KeyEvent.VK_AMPERSAND);
			}else	{
				aRunInDemoModeButton.setMnemonic(KeyEvent.VK_R);							
			}
			itsActivationButton.addActionListener(new ActivationListener());
			aRunInDemoModeButton.addActionListener(new RunInDemoModeListener());
			// Gives the activation button the demo button's preferred size, so the two match in
			// the row.
			itsActivationButton.setPreferredSize(aRunInDemoModeButton.getPreferredSize());
			JPanel aActivationButtonPanel = new JPanel();
			aActivationButtonPanel.setLayout(new BoxLayout(aActivationButtonPanel, BoxLayout.X_AXIS));
			aActivationButtonPanel.setAlignmentX(Component.RIGHT_ALIGNMENT);
			// Leading glue pushes both buttons to the right edge.
			aActivationButtonPanel.add(Box.createHorizontalGlue());
			aActivationButtonPanel.add(itsActivationButton);
			aActivationButtonPanel.add(Box.createHorizontalStrut(5));
			aActivationButtonPanel.add(aRunInDemoModeButton);
			aActivationButtonPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
			return ( aActivationButtonPanel );
		}	//addActivationButtonPanel

		private class ActivationListener implements ActionListener	{
			public void actionPerformed(ActionEvent e)	{
				// Like the demo choice, the frame goes first; the wizard's result is the mode.
				setVisible(false);
				dispose();
				// The registration manager's return value becomes the application mode. The state
				// model is set only after MODE and the first-time flag are updated, so anything
				// reading it afterwards sees both already set.
				Application.MODE = RegistrationManager.getInstance().needRegistration();
				if((Application.MODE == 2) || (Application.MODE == 3))	{
					isFirstTimeActivated = true;
				}
				itsObjModel.setState(true);
			}
		}	//ActivationListener

		private class RunInDemoModeListener implements ActionListener	{
			public void actionPerformed(ActionEvent e)	{
				 setVisible(false);
				dispose();
				// The demo choice fixes the mode at 1 without consulting the registration manager.
				// Here the first-time flag is cleared only after the state model has been set.
				Application.MODE = 1;
				itsObjModel.setState(true);
				isFirstTimeActivated = false;
			}
		}	//RunInDemoModeListener

		public static ActivationGUI getHandle()	{
			return ( itsActivationGUIHandle );
		}	//getHandle

		public Object getTimeActivation() {
			return (itsTimeActivation);
		}

		public Object getFullActivation() {
			return itsFullActivation;
		}

		public ObjStateModel getObjStateModel()	{
			return ( itsObjModel );
		} //getObjStateModel get reference of ObjStateModel.

		/**
		 * setCursor here belongs to the enclosing frame, so the hand cursor covers the whole
		 * window while the pointer is over a link label.
		 */
		private class URLMouseListener extends MouseAdapter	{
			public void mousePressed(MouseEvent theMEvent)	{
			try {
				if(((JLabel)theMEvent.getSource()).getText().indexOf("@") !=-1) {
					SiteLauncher.displaySite("mailto:"+(String)Application.PROD_INFO_HASHMAP.get("salesemail"));

				}
				else {
					SiteLauncher.displaySite("http://"+(String)Application.PROD_INFO_HASHMAP.get("homepage"));
				}
			}
			catch (Exception e) {

			}
			}
			public void mouseEntered(MouseEvent theMEvent)	{
				setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
			public void mouseExited(MouseEvent theMEvent)	{
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}	//URLMouseListener

/**
 * Finds, on the time-activation object's own class, a one-String method named by the
 * CHECK_KEYVALIDITY_METHOD entry, invokes it with userKey and unboxes the Boolean result.
 * getDeclaredMethod sees only methods declared by that exact class, not inherited ones. Any
 * failure, such as a missing name, a non-Boolean or null result, or a null object, prints the
 * trace and yields false.
 */
public boolean checkValidityOfTimeActKey(String userKey) {
		boolean checkValid = false;
		try {
		Class aMethodParamArr[] ={Class.forName("java.lang.String")};
		Object aMethodArgsArr[] ={userKey};
			Method aMethod= (itsTimeActivation.getClass()).getDeclaredMethod(Application.RES_FILES.getString("CHECK_KEYVALIDITY_METHOD"),aMethodParamArr);
		 	Object aReturnVal = aMethod.invoke(itsTimeActivation,aMethodArgsArr);
			checkValid=((Boolean)aReturnVal).booleanValue();
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		return checkValid;
		
	}
	public boolean isOSSpecificKeys() {
		boolean isOSSpecificKeys = false;
		try {
			// The null parameter and argument lists stand for a method with no parameters, named
			// by IS_OSSPECIFIC_KEYS_METHOD on the full-activation object; any failure yields
			// false.
			Method aMethod= (itsFullActivation.getClass()).getDeclaredMethod(Application.RES_FILES.getString("IS_OSSPECIFIC_KEYS_METHOD"),null);
		 	Object aReturnVal = aMethod.invoke(itsFullActivation,null);
			isOSSpecificKeys=((Boolean)aReturnVal).booleanValue();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return isOSSpecificKeys;
	}
	
	/**
	 * Uses the same reflective pattern as checkValidityOfTimeActKey, but on the full-activation
	 * object with the IS_COPIED_METHOD name; any failure reports false, which callers read as not
	 * copied.
	 */
	public boolean isCopied(String theUserKey) {
		boolean copied = false;
		try {
		Class aMethodParamArr[] ={Class.forName("java.lang.String")};
		Object aMethodArgsArr[] ={theUserKey};
			Method aMethod= (itsFullActivation.getClass()).getDeclaredMethod(Application.RES_FILES.getString("IS_COPIED_METHOD"),aMethodParamArr);
		 	Object aReturnVal = aMethod.invoke(itsFullActivation,aMethodArgsArr);
			copied=((Boolean)aReturnVal).booleanValue();
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		return copied;
	}

}
