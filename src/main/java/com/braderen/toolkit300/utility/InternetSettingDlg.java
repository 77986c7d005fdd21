package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.data.InternetSettings;
import com.braderen.toolkit300.manager.InternetSettingMng;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class InternetSettingDlg extends JDialog
{
    public InternetSettingDlg(JFrame theFrame, String theHelpIndex, InternetSettingMng theMng)
    {
        super(theFrame, true);
    }

    public int showDlg()
    {
        return 1;
    }

    public InternetSettings getInternetSettings()
    {
        return null;
    }
}
