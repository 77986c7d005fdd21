package com.braderen.toolkit300.activation.gui;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class RegistrationWizardDlg extends JDialog
{
    public boolean isOldCust = false;
    private JButton itsReactivateBtn = new JButton();

    public RegistrationWizardDlg(JFrame theFrame, boolean isAppRunning)
    {
        this(theFrame, isAppRunning, 0);
    }

    public RegistrationWizardDlg(JFrame theFrame, boolean isAppRunning, int theFirstPanel)
    {
        super(theFrame, true);
    }

    public int showDialog()
    {
        return 1;
    }

    public JButton getReactivateBtn()
    {
        return itsReactivateBtn;
    }

    public void setEnabledBtn(boolean isOKEnabled, boolean isBackEnabled)
    {
    }

    public boolean isReplace()
    {
        return true;
    }
}
