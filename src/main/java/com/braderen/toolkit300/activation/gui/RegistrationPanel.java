package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.AppRegParam;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The registration page (1001): registration number, e-mail and whether the user is the PI. Next
 * verifies them with the licence server, then fetches the registered users and the user info.
 */
public class RegistrationPanel extends AbstractPanel
{
    private RegistrationWizardDlg itsWizard;
    private StringField itsRegNumFld;
    private StringField itsEMailFld;
    private JCheckBox itsPIChkBox;
    private int itsStatus;

    public RegistrationPanel(RegistrationManager theHandler, RegistrationWizardDlg theWizard)
    {
        super(theHandler);
        itsWizard = theWizard;
        itsRegNumFld = new StringField();
        itsEMailFld = new StringField();
        itsPIChkBox = new JCheckBox(Application.RES_LABEL.getString("IS_PI_CHKBOX"));
        setLayout();
    }

    private void setLayout()
    {
        JPanel aFldPanel = new JPanel(new GridLayout(0, 2, 5, 5));
        aFldPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(Application.RES_LABEL.getString("REGISTRATION_BORDER_TITLE")),
                                                               BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        aFldPanel.add(new JLabel(Application.RES_LABEL.getString("REGISTRATION_NO_LBL")));
        aFldPanel.add(itsRegNumFld);
        aFldPanel.add(new JLabel(Application.RES_LABEL.getString("E_mail")));
        aFldPanel.add(itsEMailFld);
        setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 10, true, false));
        add(WelcomePanel.getNote(Application.RES_LABEL.getString("REGISTRATION_PANEL_NOTE")));
        add(aFldPanel);
        add(itsPIChkBox);
    }

    /**
     * Empty fields are caught on the page. A status other than 100 shows its message and the
     * page stays for another try.
     */
    public boolean doAction()
    {
        if (!itsRegNumFld.validateText() || !itsEMailFld.validateText()) return false;
        itsRegistrationManager.setRegParam(new AppRegParam(itsRegNumFld.getText(), itsEMailFld.getText(), itsPIChkBox.isSelected()));
        if (!runTask(itsWizard)) return false;
        if (itsStatus == 100) return true;
        showStatusMessage(itsWizard, itsStatus);
        return false;
    }

    public void taskToProgress()
    {
        itsStatus = itsRegistrationManager.verifyRegistrationNum(itsRegistrationManager.getAppRegParam());
        if (itsStatus == 100) itsStatus = itsRegistrationManager.fetchRegisteredUsers();
        // A new user has no info on the server yet, so its status does not stop the wizard.
        if (itsStatus == 100) itsRegistrationManager.fetchUserInfo();
    }

    /**
     * The deregistration page when the registered users reach the allowed number, else the PI
     * or user page.
     */
    public int nextPanel()
    {
        if (itsRegistrationManager.getRegisteredUsers().size() >= itsRegistrationManager.getMaxUserAllowed())
            return RegistrationWizardDlg.DEREGISTRATION_PANEL;
        if (itsRegistrationManager.getAppRegParam().isPI()) return RegistrationWizardDlg.PI_PANEL;
        return RegistrationWizardDlg.USER_PANEL;
    }

    public boolean backAction()
    {
        return true;
    }

    public int prevPanelToShow()
    {
        return RegistrationWizardDlg.WELCOME_PANEL;
    }

    public void validateCompValue()
    {
    }

    public JComponent getFocusableComp()
    {
        return itsRegNumFld;
    }
}
