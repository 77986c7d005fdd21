/*
 * Lists the registered users in a read-only table where one row can be selected, and deregisters
 * the chosen user through the registration manager. Rows are built twice from the manager's user
 * list. One copy feeds the table; the other, itsRowVector, keeps the hidden active ID and
 * activation type, which the selection listener and tooltip logic read by row index alongside
 * itsCustomerList. Selecting a row sets the wizard's buttons. backAction deregisters the selected
 * user on a worker thread behind a progress dialog, then acts on the flags taskToProgress leaves
 * behind, while doAction checks the user count against the license maximum.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.activation.manager.QueryManager;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class DeregistrationPanel extends AbstractPanel
{
	/**
	 * Indexes of the active ID and activation type in itsRowVector rows: 2 and 3 normally, 3 and 4
	 * when a type-1 user keeps the machine column. They are static, so all instances share them,
	 * and each addData call resets them.
	 */
	public static int ACTIVEID_COL=2,ACTIVATION_TYPE_COL=3;
	private JTable itsUserInfoTable;
	/**
	 * Customers in row order, so a row index picks its Customer; each addData call reassigns this
	 * list.
	 */
	private List itsCustomerList;
	/**
	 * Customers handed to the manager for deregistration; setValues adds the selected one and
	 * taskToProgress replaces the list after handing it over.
	 */
	private List itsDeregisteredCustomerList;
	private RegistrationWizardDlg itsWizard;
	public static final int DEREGISTER = 0;
	public static final int NEXT = 1;
	/**
	 * Only DEREGISTER makes taskToProgress do any work; backAction sets it and doAction switches
	 * it to NEXT.
	 */
	private int itsCurrentAction = DEREGISTER;
	/**
	 * Message and title filled by taskToProgress when a deregistration fails, then shown by
	 * backAction.
	 */
	private String itsMsg = "";
	private String itsTitleMsg = "";
	private boolean hasOldActivationUser=false;
	private boolean isDone=false;
  /**
   * Same object as the constructor's handler; it is only passed on to ReasonForReplDlg.
   */
  private RegistrationManager itsRegManager;
	private boolean isReasonForRepl=false;

	/**
	 * Row copy that keeps every column, including the hidden active ID and type, for
	 * getValueFromVector.
	 */
	private Vector itsRowVector=new Vector();
	private QueryManager itsQueryManager;
	/**
	 * initComponents must run first because setColumnSize and setLayout both use the table it
	 * builds. itsWizard is set before it because selecting row 0 there fires the listener that
	 * updates the wizard's buttons.
	 */
	public DeregistrationPanel(RegistrationManager theHandler,RegistrationWizardDlg theWizard)
	{
		super(theHandler);
		itsRegManager = theHandler;
		itsWizard = theWizard;
		itsDeregisteredCustomerList = new ArrayList();
		itsOKBtnText = Application.RES_LABEL.getString("ADD_BTN");
		itsBackBtnText = Application.RES_LABEL.getString("REPLACE_BTN");
		itsQueryManager = new QueryManager();
		initComponents();
		setColumnSize();
		setLayout();
	}
	private void initComponents()
	{
		Vector aRow = addData(); //Also sets hasOldActivationUser and the column indexes
		// A second, separate build is needed because DefaultTableModel sizes each row of aRow to
		// the header count, which drops the active ID and type. This call also reassigns
		// itsCustomerList, so that list and itsRowVector come from the same fetch.
		itsRowVector=addData();
		Vector aColumn = new Vector();
		aColumn.addElement(Application.RES_LABEL.getString("NAME_TH"));
		aColumn.addElement(Application.RES_LABEL.getString("COMPUTER_NAME_TH"));
		// The machine-ID header is added only when addData kept the third column, so the header
		// count matches the visible columns.
		if(hasOldActivationUser){
			aColumn.addElement(Application.RES_LABEL.getString("MACHINE_ID_TH"));
		}
				
		itsUserInfoTable = new JTable(aRow,aColumn)
		{
			public boolean isCellEditable(int theRow, int theCol){
				return false;
			}
		};
		itsUserInfoTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The listener is added before row 0 is selected below, so that first selection already
		// sets the wizard buttons.
		itsUserInfoTable.getSelectionModel().addListSelectionListener(getListSelectionListener());
		itsUserInfoTable.addMouseMotionListener(getMouseMotionListener());
		if(itsUserInfoTable.getRowCount() > 0)
			itsUserInfoTable.addRowSelectionInterval(0,0);
	}
	
	private ListSelectionListener getListSelectionListener()
	{
		return new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				// Reactivate is enabled first, and only the type-3, other-machine and
				// email-mismatch branches below turn it off again.
				itsWizard.getReactivateBtn().setEnabled(true);
				int aRow = itsUserInfoTable.getSelectedRow();
				// With no selection or an empty type the value defaults to 2; with no selection row 0
				// is then used as the customer.
				int aValue = 2;
				if(aRow >=0 && getValueFromVector(aRow, ACTIVATION_TYPE_COL).toString().length() > 0)
					aValue = Integer.parseInt(getValueFromVector(aRow, ACTIVATION_TYPE_COL).toString());
				if(aValue ==1 )
				{
					itsWizard.setEnabledBtn(true,true);
					itsWizard.isOldCust = true;
					itsWizard.getReactivateBtn().setEnabled( true );
				}
				else if(aValue ==3) {
					itsWizard.setEnabledBtn(true,false);
					itsWizard.isOldCust = false;
					itsWizard.getReactivateBtn().setEnabled( false );
				}
				else{
					if(aRow <0)aRow=0;
					Customer aCust = (Customer)itsCustomerList.get(aRow);
					String aUserEnteredEmailID = itsRegistrationManager.getAppRegParam().getEMailID();
					String aPIEnteredEmailID = itsRegistrationManager.getAppRegParam().getPIEMailID();
					String aCustEmailID1 = aCust.getEMailID1();
					String aCustEmailID2 = aCust.getEMailID2();
					boolean isPI = itsRegistrationManager.getAppRegParam().isPI();
					String aUserSelMachineID = aCust.getMachineID();
					int aActType = aCust.getActivationType().length() > 0 ? Integer.parseInt(aCust.getActivationType()) : 2;
					// Appending "" turns the system machine ID into a string so equals can compare
					// it with the stored one.
					String aSystemID = itsRegistrationManager.getSecurityManager().getMachineID() + "";
					// A type-2 user registered on another machine can only be replaced; for
					// example, stored ID 7 against this system's 9 disables reactivate whatever
					// the emails are.
					if(aActType == 2 && !aUserSelMachineID.equals(aSystemID)){
						itsWizard.getReactivateBtn().setEnabled( false );
						itsWizard.setEnabledBtn(true,true);
					}
					else if(isPI)
					{
						System.out.println(" aCustEmailID2 :  " + aCustEmailID2);
						// In PI mode the email match ignores case, as in getTooltipOption.
						if(aPIEnteredEmailID.equalsIgnoreCase(aCustEmailID1) )
						{
							itsWizard.setEnabledBtn(true,false);
							itsWizard.getReactivateBtn().setEnabled( true );
						}
						else
						{
							itsWizard.setEnabledBtn(true,true);
							itsWizard.getReactivateBtn().setEnabled( false );
						}
					}
					else if(aUserEnteredEmailID.equals(aCustEmailID1))
					{
						itsWizard.setEnabledBtn(true,false);
						itsWizard.getReactivateBtn().setEnabled( true );	
					}
					else
					{
						itsWizard.setEnabledBtn(true,true);
						itsWizard.getReactivateBtn().setEnabled( false );
					}
					// Only the type-1 branch leaves isOldCust true.
					itsWizard.isOldCust = false;
				}
			}
		};
	}
	
	private MouseMotionListener getMouseMotionListener()
	{
		return new MouseMotionAdapter()
		{
			public void mouseMoved(MouseEvent e)
			{
				// This runs on every pointer move and sets the tooltip on the renderer component
				// for the cell under the pointer, since JTable reads tooltip text from that
				// component.
				int aColumn = itsUserInfoTable.columnAtPoint(e.getPoint());
				int aRow = itsUserInfoTable.rowAtPoint(e.getPoint());
				JComponent aComp = (JComponent)itsUserInfoTable.getCellRenderer(aRow,aColumn).getTableCellRendererComponent(itsUserInfoTable,null,false,true,aRow, aColumn);
				String aToolTip = "";
				// Column 1 shows the first email of the row's customer; other columns show what
				// getTooltipOption allows for that row.
				if(aColumn == 1)
					aToolTip = "Email: " + ((Customer)itsCustomerList.get(aRow)).getEMailID1();
				else {
					aToolTip = Application.RES_MSG.getString("REPLACE_RECORD_TOOLTIP");
					int aTooltipOption = getTooltipOption(aRow);
					switch(aTooltipOption){
						case REPLACE_TOOLTIP: aToolTip = Application.RES_MSG.getString("REPLACE_RECORD_TOOLTIP");
												break;
						case REACTIVATE_TOOLTIP: aToolTip = Application.RES_MSG.getString("REACTIVATE_RECORD_TOOLTIP");
												break;
						case BOTH_ALLOWED_TOOLTIP: aToolTip = Application.RES_MSG.getString("REPLACE_REACTIVATE_RECORD_TOOLTIP");
												break;
						case BOTH_NOT_ALLOWED_TOOLTIP: aToolTip = "";
												break;
						default: aToolTip = "Not in any of the options";
												break;
					}
				}
				aComp.setToolTipText(aToolTip);
			}
		};
	}
	
	private Vector addData()
	{
		// Each call fetches the user list again.
		itsCustomerList = itsRegistrationManager.getRegisteredUsers();
		Iterator aIt = itsCustomerList.iterator();
		Vector aRowDataVector = new Vector();
		// These are reset before the loop so that a rebuild with no type-1 user returns to the
		// four-element layout.
		ACTIVEID_COL = 2;
		ACTIVATION_TYPE_COL = 3;
		while(aIt.hasNext())
		{
			Customer aCust = (Customer)aIt.next();
			Vector aRow = new Vector();
			aRow.addElement(aCust.getFirstName() + " " + aCust.getLastName());
			aRow.addElement(aCust.getComputerName());
			// Each row starts with five elements: name, computer name, machine ID with key (or
			// empty), active ID and type. A single type-1 user keeps the third element for every
			// row.
			if(aCust.getActivationType().length() > 0 && Integer.parseInt(aCust.getActivationType())== 1) {
				hasOldActivationUser=true;
				ACTIVEID_COL = 3;
				ACTIVATION_TYPE_COL = 4;
				aRow.addElement( aCust.getMachineID() + "(" + aCust.getActivationKey() + ")");
			} else{
				aRow.addElement("");
			}
			aRow.addElement(aCust.getActiveID());
			aRow.addElement(aCust.getActivationType());
			aRowDataVector.add(aRow); 
		}
		//Removing Key column
		if(!hasOldActivationUser){
			Iterator aIt1 = aRowDataVector.iterator();
			while(aIt1.hasNext()){
				Vector aVec = (Vector)aIt1.next();
				aVec.remove(2);
			}
		}
	  return aRowDataVector;
	}
	
	private void setLayout()
	{
		String aTxt = Application.RES_LABEL.getString("DEREGISTRATION_PANEL_NOTE1");

		JTextArea aTxtArea = new JTextArea(aTxt);
		// Being read-only, in the label font and on the panel background, the text area reads as a
		// wrapped label.
		aTxtArea.setFont(new JLabel().getFont());
		aTxtArea.setWrapStyleWord(true);
		aTxtArea.setLineWrap(true);
		aTxtArea.setEditable(false);
		aTxtArea.setBackground(getBackground());

		// The equal-height grid rows put a blank line above and below the note; the table goes in
		// CENTER and takes the remaining space.
		JPanel aMsgPanel = new JPanel(new GridLayout(3,1));
		aMsgPanel.add(new JLabel(" "));
		aMsgPanel.add(aTxtArea);
		aMsgPanel.add(new JLabel(" "));
		setLayout(new BorderLayout());
		add(aMsgPanel, BorderLayout.NORTH);
		add(getTablePanel(),BorderLayout.CENTER);
	}
	protected void setColumnSize(){
		FontMetrics fm = getFontMetrics(getFont());
		// Preferred width is the text's pixel width plus 10; all other columns keep the table's
		// default width.
		int width = fm.stringWidth("Name")+10;
		TableColumn aTblCol = itsUserInfoTable.getColumnModel().getColumn(0);
		aTblCol.setPreferredWidth(width);
		width = fm.stringWidth("Email Id")+10;
		aTblCol = itsUserInfoTable.getColumnModel().getColumn(1);
		aTblCol.setPreferredWidth(width);
	}

	private JPanel getTablePanel()
	{
		JScrollPane aScrollPane = JTable.createScrollPaneForTable(itsUserInfoTable);

		JPanel aTablePanel = new JPanel();
		aTablePanel.setLayout( new BoxLayout(aTablePanel, BoxLayout.X_AXIS));
		
		// A titled border with 5 pixels of inner padding surrounds the scroll pane.
		Border aBorder = BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(Application.RES_LABEL.getString("DEREGISTRATION_BORDER_TITLE")),BorderFactory.createEmptyBorder(5,5,5,5));

		aTablePanel.setBorder(aBorder);
		aTablePanel.add(aScrollPane);
		return aTablePanel;
	}
	
	private boolean setValues(){
		// The selected view row is used directly as an index into itsCustomerList, and no sorter
		// is set, so view and model rows agree. The method returns false only when nothing is
		// selected and the list is still empty.
		if(itsUserInfoTable.getRowCount() > 0 && itsUserInfoTable.getSelectedRowCount() > 0 ){
				itsDeregisteredCustomerList.add(itsCustomerList.get(itsUserInfoTable.getSelectedRow()));
		}
		if(itsDeregisteredCustomerList.size() <= 0 ) return false;
		return true;
	}

	private void displayProgressDlg(){
		DefaultProgressBarModel aModel = new DefaultProgressBarModel(1,100);
		String aTitle = Application.RES_MSG.getString("REGISTRATION_PROCESS_MSG");
		aModel.setMessage(aTitle);
		aTitle = (String)Application.PROD_INFO_HASHMAP.get("appTitle");
		ProgressDlg aDlg = new ProgressDlg(itsWizard,aModel,aTitle,false);
		// taskToProgress runs off the event thread while the dialog is shown, and setDone marks
		// the model finished once the work ends.
		Thread aThread = new Thread()
		{
			public void run()
			{
				taskToProgress();
				aModel.setDone();
			}
		};

		aThread.start();
		// backAction reads isDone and isReasonForRepl as soon as this method returns, so showDlg
		// must not return before the worker has finished.
		aDlg.showDlg();
		if(aModel.isIntrupted()){
			return ;
		}
	}
		
	public void taskToProgress()
	{
		if(itsCurrentAction == DEREGISTER){
			itsRegistrationManager.setDeRegisteredUsers(itsDeregisteredCustomerList);
		  // Replacing the list rather than clearing it leaves the list just handed to the manager
		  // untouched.
		  itsDeregisteredCustomerList = new ArrayList();
			// This runs on the worker thread started by displayProgressDlg; the flags and messages
			// set below are what backAction acts on.
			int aStatus = itsRegistrationManager.deregister();
			// 100 and 104 both count as success, and 104 also asks for a replacement reason. The
			// test on 310 is true only for 104. Status 100 still reaches the message branch, but
			// backAction ignores those messages when isDone is set.
			// Both flags are set afresh on each attempt, so an earlier 104 does not carry over.
			isDone = aStatus == 100 || aStatus == 104;
			isReasonForRepl = false;
			if(aStatus != 100 && aStatus == 104) isReasonForRepl=true;
			else{
				if(itsWizard.isReplace()) { //Replace
					itsMsg = itsRegistrationManager.getMessage(aStatus);
					itsTitleMsg = itsRegistrationManager.getMessageTitle(aStatus);
				}
				else {	//Reactivate
					// In reactivate mode, any failure shows the message for the fixed code 418
					// rather than for the returned status.
					int aReactivationStatus = 418;
					itsMsg = itsRegistrationManager.getMessage(aReactivationStatus);
					itsTitleMsg = itsRegistrationManager.getMessageTitle(aReactivationStatus);
				}
			}
		}
	}
	
	public boolean doAction()
	{
		itsCurrentAction = NEXT;
		// The list here is normally empty, since taskToProgress replaced it after the last
		// handover.
		itsRegistrationManager.setDeRegisteredUsers(itsDeregisteredCustomerList);
		// Reaching the license maximum blocks moving on; for example, a maximum of 3 with 3 rows
		// shows the purchase prompt and returns false.
		if(itsUserInfoTable.getRowCount() >= itsRegistrationManager.getMaxUserAllowed()){
			String[] aOptions = {Application.RES_LABEL.getString("PURCHASE_BTN_TXT"),Application.RES_LABEL.getString("LATER_BTN_TXT")};
			String aMsgStr = Application.RES_MSG.getString("LICENSE_PURCHASE_MSG1") + "" + Application.RES_MSG.getString("LICENSE_PURCHASE_MSG2");
			int isPurchase=JOptionPane.showOptionDialog(itsWizard,aMsgStr,(String)Application.PROD_INFO_HASHMAP.get("appName"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null,aOptions,aOptions[0]);
			// YES_OPTION is index 0, the first custom option, which is purchase.
			if(isPurchase == JOptionPane.YES_OPTION) {
				try{
					String aPIEnteredEmailID = itsRegistrationManager.getAppRegParam().getPIEMailID();
					String aUserEnteredEmailID = itsRegistrationManager.getAppRegParam().getEMailID();
					if((!aUserEnteredEmailID.equals("") && !aUserEnteredEmailID.equals(null)) || (aPIEnteredEmailID.equals("") && aPIEnteredEmailID.equals(null))) {
						if((!aPIEnteredEmailID.equals("") || !aPIEnteredEmailID.equals(null))&&(!aUserEnteredEmailID.equals("") || !aUserEnteredEmailID.equals(null)))
							SiteLauncher.displaySite(itsQueryManager.verifyEmailIDForSecLic(aUserEnteredEmailID));
					}
					else
						SiteLauncher.displaySite(itsQueryManager.verifyEmailIDForSecLic(aPIEnteredEmailID));
				} catch (Exception e) { 
					e.printStackTrace(); 
				}
				// The program exits after the purchase choice even when opening the site threw,
				// because the exception is only printed.
				System.exit( 0 );
			}
			return false;
		}
		return true;
	}
	
	public boolean backAction()
	{
		itsCurrentAction = DEREGISTER;
		// With nothing selected, the user gets a warning and the panel stays.
		if(!setValues()){
			if(itsWizard.isReplace())
				JOptionPane.showMessageDialog(itsWizard,Application.RES_MSG.getString("MAX_LIMIT_EXCEED"),Application.RES_MSG.getString("MAX_LIMIT_TITLE"),JOptionPane.WARNING_MESSAGE);
			else
				JOptionPane.showMessageDialog(itsWizard,"Please select the user to be reactivated.","Reactivate User",JOptionPane.WARNING_MESSAGE);
		}
		else{
			displayProgressDlg();
			// Status 104 in replace mode asks for a replacement reason, and that dialog's result
			// decides whether the wizard moves on. In reactivate mode, 104 falls through to
			// isDone, which is true.
			if(isReasonForRepl && itsWizard.isReplace()) {
				ReasonForReplDlg aDlg = new ReasonForReplDlg(itsWizard,itsRegManager,true);
				boolean isFilled = aDlg.showDialog();
				return isFilled;
			}
			if(isDone) return true;
			else {
				// The contact-us file path is built under the working directory's data folder.
				MessageDlg aMsgDlg = new MessageDlg(itsWizard,itsTitleMsg,itsMsg,Application.RES_FILES.getString("CONTACT_US"),System.getProperty("user.dir") + System.getProperty("file.separator") + Application.RES_FILES.getString("DATA_FOLDER")+System.getProperty("file.separator") + Application.RES_FILES.getString("OFFLINE_CONTACT_US"));
				aMsgDlg.showDialog();
			}
		}
		// Returning false after a warning or failure message keeps the wizard on this panel.
		return false;
	}

	public int nextPanel()
	{	
		// PI mode leads to the PI panel and otherwise the user panel; prevPanelToShow makes the
		// same choice.
		if(itsRegistrationManager.getAppRegParam().isPI()) return RegistrationWizardDlg.PI_PANEL;
		return RegistrationWizardDlg.USER_PANEL;
	}
	
	public int prevPanelToShow()
	{
		if(itsRegistrationManager.getAppRegParam().isPI()) return RegistrationWizardDlg.PI_PANEL;
		return RegistrationWizardDlg.USER_PANEL;
	}
	
	public void validateCompValue()
	{		
	}
	
	public String toString()
	{
		return ("Deregistration Panel");
	}

	public JComponent getFocusableComp()
	{
		// Each call returns a new label that is not added to any container.
		return new JLabel(""); 
	}
	
		/**
		 * Codes returned by getTooltipOption and switched on in the mouse listener.
		 */
		private final int REPLACE_TOOLTIP = 0;
		private final int REACTIVATE_TOOLTIP = 1;
		private final int BOTH_ALLOWED_TOOLTIP = 2;
		private final int BOTH_NOT_ALLOWED_TOOLTIP = 3;
		
		/**
		 * Mirrors the selection listener's decision as a code: type 1 allows both, type 3 allows
		 * neither, a type-2 user on another machine allows replace, a matching first email allows
		 * reactivate, and anything else allows replace.
		 */
		private int getTooltipOption(int theRow){
			int aTooltipOption=-1;
			int aValue = 2;
			if(theRow >=0 && getValueFromVector(theRow, ACTIVATION_TYPE_COL).toString().length() > 0)
				aValue = Integer.parseInt(getValueFromVector(theRow, ACTIVATION_TYPE_COL).toString());
			if(aValue ==1 )
				aTooltipOption=BOTH_ALLOWED_TOOLTIP;
			else if(aValue ==3)
				aTooltipOption=BOTH_NOT_ALLOWED_TOOLTIP;
			else{
				if(theRow <0)theRow=0;
					Customer aCust = (Customer)itsCustomerList.get(theRow);
					String aUserEnteredEmailID = itsRegistrationManager.getAppRegParam().getEMailID();
					String aPIEnteredEmailID = itsRegistrationManager.getAppRegParam().getPIEMailID();
					String aCustEmailID1 = aCust.getEMailID1();
					String aCustEmailID2 = aCust.getEMailID2();
					boolean isPI = itsRegistrationManager.getAppRegParam().isPI();
					String aEMailIDs = "aUserEnteredEmailID = " + aUserEnteredEmailID +
									"\taPIEnteredEmailID = " + aPIEnteredEmailID +
									"\taCustEmailID1 = " + aCustEmailID1 +
									"\taCustEmailID2 = " + aCustEmailID2 +
									"\tIS_PI = " + isPI;
					String aUserSelMachineID = aCust.getMachineID();
					int aActType = aCust.getActivationType().length() > 0 ? Integer.parseInt(aCust.getActivationType()) : 2;
					String aSystemID = itsRegistrationManager.getSecurityManager().getMachineID() + "";
					if(aActType == 2 && !aUserSelMachineID.equals(aSystemID)){
						aTooltipOption=REPLACE_TOOLTIP;
					}
					else if(isPI){
						// The match ignores case in PI mode and is exact otherwise, as in the
						// selection listener.
						if(aPIEnteredEmailID.equalsIgnoreCase(aCustEmailID1)){
							aTooltipOption=REACTIVATE_TOOLTIP;
						}
						else{
							aTooltipOption=REPLACE_TOOLTIP;
						}
					}
					else if(aUserEnteredEmailID.equals(aCustEmailID1))
					{
						aTooltipOption=REACTIVATE_TOOLTIP;
					}
					else
					{
						aTooltipOption=REPLACE_TOOLTIP;
					}
			}
			return aTooltipOption;
		}
		
	/**
	 * Reads itsRowVector rather than the table model, because only it still holds the active ID
	 * and type columns; a row index outside the vector throws.
	 */
	private Object getValueFromVector(int theRow,int theColumn){
		return ((Vector)itsRowVector.get(theRow)).get(theColumn);
	}
	
}
