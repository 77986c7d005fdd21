package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.manager.RegistrationManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A page of the registration wizard.
 */
public abstract class AbstractPanel extends JPanel
{
    protected RegistrationManager itsRegistrationManager;
    protected String itsOKBtnText = "Next >";
    protected String itsBackBtnText = "< Back";

    public AbstractPanel(RegistrationManager theRegistrationManager)
    {
        itsRegistrationManager = theRegistrationManager;
    }

    public abstract boolean doAction();

    public abstract boolean backAction();

    public abstract int nextPanel();

    public abstract int prevPanelToShow();

    public abstract void validateCompValue();

    public abstract JComponent getFocusableComp();

    public abstract void taskToProgress();
}
