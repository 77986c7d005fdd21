/*
 * Shows the license text with an agreement check box, displays the machine ID from the security
 * manager, and sends the typed activation key back to that manager for permanent activation. The
 * constructor builds the components, disables the key fields, and lays out three stacked panels:
 * license, activation and buttons. Ticking the check box enables the key fields. Pressing OK runs
 * doAction, which validates the input and calls activatePermanent. A result of 100 sets itsOption
 * to 3 and closes the dialog; any other outcome leaves it open, and Cancel simply closes it.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.manager.ISequrityManager;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.utility.AbstractDlg;
import com.braderen.toolkit300.utility.StringField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 *This dialogue is for permanent activation.
 * This dialogue shows "License Information" and takes customer confirmation for agrement and permanent activation.
 *@see com.braderen.toolkit300.utility.AbstractDlg
 */
public class PermanentActivationDlg extends AbstractDlg
{

    /**
     * Holds the key that doAction hands to activatePermanent; it must pass its own validateText
     * check before that call is made.
     */
    private StringField itsActKeyTextField;
    private StringField itsMachineIDFld;   // Shows the MachineID
    private JLabel itsRegistrationLbl;
    private JLabel itsActKeyLbl;
    private JLabel itsIDLabel;
    /**
     * Supplies the security manager both for reading the machine ID and for activation.
     */
    private RegistrationManager itsRegistrationManager; // used to get the security manager
    private String itsInstID;
    /**
     * Gates activation: the key fields are enabled, and doAction proceeds, only while this box is
     * ticked.
     */
    private JCheckBox itsAgreeChkbox;

    public PermanentActivationDlg(JDialog theParentFrame,
            RegistrationManager theRegistrationManager)
    {
        super(theParentFrame, Application.RES_LABEL.getString("ACTIVATION_DLG_TITLE"));
        itsRegistrationManager = theRegistrationManager;
        // itsOption starts at 1 and becomes 3 only after a successful activation.
        itsOption = 1;
        // Components must exist before setLayout places them into panels.
        initializeComponents();
        setLayout();
    }

    protected void initializeComponents()
    {
        super.initializeComponents();
        try
        {
            itsRegistrationLbl = new JLabel(Application.RES_LABEL.getString("REGISTRATION_NO_LBL"));
            itsRegistrationLbl.setDisplayedMnemonic('R');
            itsRegistrationLbl.setLabelFor(itsRegistrationLbl);
            itsActKeyLbl = new JLabel(Application.RES_LABEL.getString("ACT_KEY_LBL"));
            itsActKeyTextField = new StringField();
            itsActKeyTextField.setColumns(10);
            itsActKeyLbl.setLabelFor(itsActKeyTextField);
            itsActKeyLbl.setDisplayedMnemonic('K');
            itsOkBtn.setText(Application.RES_LABEL.getString("ACTIVATE_BTN_TXT"));

            itsAgreeChkbox = new JCheckBox(
                Application.RES_LABEL.getString("AGREE_CHKBOX_LBL"), false);
            itsAgreeChkbox.setMnemonic('A');
            itsAgreeChkbox.addItemListener(getItemListener());
              // Concatenating with an empty string turns the machine ID, whatever its type, into
              // text for the field.
              String aInstallationId = itsRegistrationManager.getSecurityManager().getMachineID()+"";


            itsIDLabel = new JLabel(Application.RES_LABEL.getString("INSTALLATION_ID_LBL"));
            itsMachineIDFld = new StringField();
            itsMachineIDFld.setValue(aInstallationId) ;
            // The key fields start disabled because the agreement box starts unticked.
            enableComponents(false);
        }
        catch (Exception theExcep)
        {
            // Any exception in this block, including one from the security manager lookup, is
            // printed and swallowed, so construction carries on.
            theExcep.printStackTrace();
        }
    }

    protected void setLayout()
    {
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        getContentPane().add(getLicensePanel());
        getContentPane().add(getActivationPanel());
        getContentPane().add(getBtnPanel());
        // Sizes the dialog from the parent using integer arithmetic. For example, a 1000x700
        // parent gives 1000*8/10 = 800 wide and 700*9/10 = 630 high.
        pack(getParent().getWidth() * 8 / 10, getParent().getHeight() * 9 / 10, false);
    }

    /**
     * It creates the license information panel with the license text and the agreement check box.
     *
     * @return JPanel returns the license info panel
     */

    private JPanel getLicensePanel()
    {
       JLabel aLincenseInfoLbl = new JLabel(Application.RES_LABEL.getString("LICENSE_INFO_LBL"));
       // 10 rows by 30 columns. Moving the caret to 0 below makes the scroll pane open at the top
       // of the text.
       JTextArea aLicenseInfoTxtArea = new JTextArea(Application.RES_LABEL.getString("LICENSE_INFO"),10, 30);
       aLicenseInfoTxtArea.setWrapStyleWord(true);
       aLicenseInfoTxtArea.setLineWrap(true);
       aLicenseInfoTxtArea.setEditable(false);
       aLicenseInfoTxtArea.setCaretPosition(0);
       JPanel aLicenseInfoLblPanel = new JPanel();
       aLicenseInfoLblPanel.add(aLincenseInfoLbl);
       JPanel aAgreeChkBoxPanel = new JPanel();
       aAgreeChkBoxPanel.add(itsAgreeChkbox);

       Border aBorder = BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(Application.RES_LABEL.getString("LICENSE_BORDER_TITLE")),BorderFactory.createEmptyBorder(0,10,0,10));

       JPanel aLicenseInfoPanel = new JPanel();
       aLicenseInfoPanel.setBorder(aBorder);
       aLicenseInfoPanel.setLayout(new BorderLayout());
       aLicenseInfoPanel.add(aLicenseInfoLblPanel,"North");
       aLicenseInfoPanel.add(new JScrollPane(aLicenseInfoTxtArea),"Center");
       aLicenseInfoPanel.add(aAgreeChkBoxPanel,"South");
       return aLicenseInfoPanel;
    }

    /**
     * There are panel of components for permanent activation panel. This panel contains displays installation id label
     * and textbox; activation key label and textbox.
     *
     * @return JPanel returns the panel of components for permanent activation panel
     */

    private JPanel getActivationPanel()
    {
        // Zero rows with two columns puts the label and the field side by side on one row.
        JPanel aInstallationIdPanel = new JPanel(new GridLayout(0, 2));
        aInstallationIdPanel.add(itsIDLabel);
        aInstallationIdPanel.add(itsMachineIDFld);

        JPanel aKeyPanel = new JPanel(new GridLayout(0, 2));
        aKeyPanel.add(itsActKeyLbl);
        aKeyPanel.add(itsActKeyTextField);

        Border aBorder = BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(Application.RES_LABEL.getString("ACTIVATION_BORDER_TITLE")),BorderFactory.createEmptyBorder(10,10,10,10));

        // Two rows with a 5-pixel vertical gap stack the installation ID row above the key row.
        JPanel aActivationInfoPanel = new JPanel(new GridLayout(2,0,0,5));
        aActivationInfoPanel.setBorder(aBorder);
        aActivationInfoPanel.add(aInstallationIdPanel);
        aActivationInfoPanel.add(aKeyPanel);

        return aActivationInfoPanel;
    }

    private JPanel getBtnPanel()
    {
        JPanel aBtnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        aBtnPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,5));
        aBtnPanel.add(itsOkBtn);
        aBtnPanel.add(itsCancelBtn);
        return aBtnPanel;
    }

    public RegistrationManager getRegistrationManager()
    {
        return itsRegistrationManager;
    }

    private boolean validateComponents()
    {
        // Because of short-circuiting, the key text is validated only when the agreement box is
        // ticked.
        return itsAgreeChkbox.isSelected() && itsActKeyTextField.validateText();
    }

    /*
     * This method is used to activate the permanent activation with the entered key.
     * If the security manager reports mode 100 it returns 3 (activated),
     * else the activation mode is returned as the previous mode.
     */
    public int doAction()
    {
        if (validateComponents())
        {
            ISequrityManager aManager = itsRegistrationManager.getSecurityManager();
            // Passes this dialog to the security manager along with the typed key.
            int aMode = aManager.activatePermanent(itsActKeyTextField.getText(),this);
System.out.println("aMode" + aMode);
            // 100 is treated as success; any other result returns Application.MODE, which keeps
            // actions from closing the dialog.
            if(aMode == 100)
            {
                itsOption = 3;
                return 3;
            }
            else
            {
                return Application.MODE;
            }
        }
        // When validation fails, the security manager is never contacted and the current mode is
        // returned.
        return Application.MODE;
    }

    private ItemListener getItemListener()
    {
        return new ItemListener()
        {

            public void itemStateChanged(ItemEvent theEvent)
            {
                // Fires on both tick and untick, so the enabled state always mirrors the box.
                enableComponents(itsAgreeChkbox.isSelected());
            }
        };
    }

    private void enableComponents(boolean isEnable)
    {

        itsActKeyLbl.setEnabled(isEnable);
        itsIDLabel.setEnabled(isEnable);
        // The machine ID is always read-only; only its enabled look follows the flag.
        itsMachineIDFld.setEditable(false);
        itsMachineIDFld.setEnabled(isEnable);
        itsActKeyTextField.setEnabled(isEnable);

    }

    protected void actions(ActionEvent theEvent)
    {
        // The cast assumes every action reaching here comes from a JButton.
        JButton aEventSrc = (JButton) theEvent.getSource();
        if (aEventSrc == itsOkBtn)
        {
            // itsOption is overwritten with the result, and the dialog is disposed only on 3, so a
            // failed attempt stays open for another try.
            itsOption = doAction();
            if(itsOption == 3)
            {
                dispose();
            }
        }
        else if (aEventSrc == itsCancelBtn)
        {
            dispose();
        }
    }
}
