package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.activation.manager.RegistrationManager;

import javax.swing.JDialog;

public class ReasonForReplDlg extends JDialog
{
    public ReasonForReplDlg(JDialog theOwner, RegistrationManager theManager, boolean isModal)
    {
        super(theOwner, isModal);
    }

    public boolean showDialog()
    {
        return false;
    }
}
