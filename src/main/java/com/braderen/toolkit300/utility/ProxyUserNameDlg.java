package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.data.LoginInfo;

import javax.swing.JDialog;

public class ProxyUserNameDlg extends JDialog
{
    public ProxyUserNameDlg(JDialog theOwner, String theHelpIndex, LoginInfo theLoginInfo)
    {
        super(theOwner, true);
    }

    public int showDlg()
    {
        return 1;
    }

    public LoginInfo getLoginInfo()
    {
        return null;
    }
}
