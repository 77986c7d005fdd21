/*
 * Shows one key field and an Activate button. doAction hands the key to ProxyTimeActivation, which
 * gets the wizard as its owner. On success it writes the activation info and ends the wizard in
 * mode 2. doAction always returns false, so the wizard never moves on through nextPanel. The page
 * ends only through finish(2), Back to the welcome page, or Cancel. taskToProgress is empty
 * because this page does not call runTask.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.ProxyTimeActivation;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.utility.StringField;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The time activation key page: the vendor's time activation class checks the key, and its
 * message dialog shows the result.
 */
public class TimeActivationPanel extends AbstractPanel
{
    private RegistrationWizardDlg itsWizard;
    private boolean isAppRunning;
    private StringField itsKeyFld;

    public TimeActivationPanel(RegistrationManager theHandler, RegistrationWizardDlg theWizard, boolean theAppRunning)
    {
        super(theHandler);
        itsWizard = theWizard;
        isAppRunning = theAppRunning;
        // Replaces "Next >", since the wizard reads itsOKBtnText each time it shows the page.
        itsOKBtnText = Application.RES_LABEL.getString("ACTIVATE_BTN_TXT");
        itsKeyFld = new StringField();
        // Sets the field's preferred width in the left-aligned FlowLayout row.
        itsKeyFld.setColumns(25);
        setLayout();
    }

    private void setLayout()
    {
        JLabel aKeyLbl = new JLabel(Application.RES_LABEL.getString("ACT_KEY_LBL"));
        aKeyLbl.setLabelFor(itsKeyFld);
        JPanel aKeyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aKeyPanel.setBorder(BorderFactory.createTitledBorder(Application.RES_LABEL.getString("ACTIVATION_BORDER_TITLE")));
        aKeyPanel.add(aKeyLbl);
        aKeyPanel.add(itsKeyFld);
        setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 10, true, false));
        add(WelcomePanel.getNote(Application.RES_LABEL.getString("TIME_ACT_PANEL_NOTE")));
        add(aKeyPanel);
    }

    /**
     * An empty key is caught by the field. A valid key ends the wizard in time activation; a
     * refused one leaves the page for another try.
     */
    public boolean doAction()
    {
        if (!itsKeyFld.validateText()) return false;
        ProxyTimeActivation aProxy = new ProxyTimeActivation(itsWizard, isAppRunning);
        if (aProxy.checkKeyValidity(itsKeyFld.getText(), itsWizard))
        {
            // The info is written before finish disposes the wizard, so it is written before
            // showDialog returns 2 to the caller.
            aProxy.writeActivationInfo();
            itsWizard.finish(2);
        }
        // False after a success keeps the wizard from calling showPanel on a disposed dialog.
        // False after a refusal leaves the page up for another key.
        return false;
    }

    public boolean backAction()
    {
        return true;
    }

    public int nextPanel()
    {
        // Never reached, since doAction never returns true.
        return RegistrationWizardDlg.TIME_ACT_PANEL;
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
        return itsKeyFld;
    }

    public void taskToProgress()
    {
    }
}
