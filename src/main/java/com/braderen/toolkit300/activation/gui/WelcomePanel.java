/*
 * The wizard's opening page offers two mutually exclusive choices and routes the wizard by
 * whichever is selected. The constructor creates both radio buttons and groups them, then
 * setLayout places them under a wrapped note. When the wizard asks where to go, nextPanel reads
 * the current selection. doAction always lets the page proceed, and the remaining wizard hooks do
 * nothing here.
 */
package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * The wizard's first page: register online, or enter a time activation key.
 */
public class WelcomePanel extends AbstractPanel
{
    private JRadioButton itsRegisterRBtn;
    JRadioButton itsTimeActRBtn;

    public WelcomePanel(RegistrationManager theHandler)
    {
        super(theHandler);
        // Registering online starts selected, so nextPanel returns REGISTRATION_PANEL unless the
        // user switches to time activation.
        itsRegisterRBtn = new JRadioButton(Application.RES_LABEL.getString("REGISTER_ONLINE_RB"), true);
        itsTimeActRBtn = new JRadioButton(Application.RES_LABEL.getString("TIME_ACT_RB"));
        // The group makes the two buttons exclusive; without it both could be selected at once,
        // and nextPanel would silently prefer the time activation page.
        ButtonGroup aGroup = new ButtonGroup();
        aGroup.add(itsRegisterRBtn);
        aGroup.add(itsTimeActRBtn);
        setLayout();
    }

    private void setLayout()
    {
        JPanel aChoicePanel = new JPanel(new GridLayout(2, 1));
        aChoicePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(Application.RES_LABEL.getString("ACTIVATION_BORDER_TITLE")),
                                                                  BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        aChoicePanel.add(itsRegisterRBtn);
        aChoicePanel.add(itsTimeActRBtn);
        setLayout(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 10, true, false));
        // The note is added before the choice panel so the layout puts it above the buttons.
        add(getNote(Application.RES_LABEL.getString("WELCOME_PANEL_NOTE")));
        add(aChoicePanel);
    }

    /**
     * A wrapped, read-only note, as DeregistrationPanel shows its note.
     */
    static JTextArea getNote(String theText)
    {
        JTextArea aTxtArea = new JTextArea(theText);
        // Borrows a plain label's font so the note matches the page's labels instead of using the
        // text area's own font.
        aTxtArea.setFont(new JLabel().getFont());
        aTxtArea.setWrapStyleWord(true);
        aTxtArea.setLineWrap(true);
        aTxtArea.setEditable(false);
        aTxtArea.setOpaque(false);
        // Keeping the note out of focus lets focus go straight to the radio buttons, starting with
        // the one getFocusableComp returns.
        aTxtArea.setFocusable(false);
        return aTxtArea;
    }

    public boolean doAction()
    {
        return true;
    }

    public boolean backAction()
    {
        return false;
    }

    public int nextPanel()
    {
        // Only a selected time activation button leads to TIME_ACT_PANEL; every other state,
        // including the default, goes to REGISTRATION_PANEL.
        if (itsTimeActRBtn.isSelected()) return RegistrationWizardDlg.TIME_ACT_PANEL;
        return RegistrationWizardDlg.REGISTRATION_PANEL;
    }

    public int prevPanelToShow()
    {
        // The page names itself as its previous page, as nothing comes before it in the wizard.
        return RegistrationWizardDlg.WELCOME_PANEL;
    }

    public void validateCompValue()
    {
    }

    public JComponent getFocusableComp()
    {
        return itsRegisterRBtn;
    }

    public void taskToProgress()
    {
    }
}
