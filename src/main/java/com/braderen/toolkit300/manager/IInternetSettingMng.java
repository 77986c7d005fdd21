package com.braderen.toolkit300.manager;

import com.braderen.toolkit300.data.InternetSettings;

import javax.swing.JFrame;

/**
 * The internet settings manager as the product and the toolkit use it: the settings, their
 * dialogs and the connection checks.
 */
public interface IInternetSettingMng
{
    /**
     * Shows the internet settings dialog; verified proxy settings are written to the file.
     */
    public void showISettingDlg(JFrame theFrame);

    /**
     * Asks for the proxy login; 0 when it was applied.
     */
    public int showUserPWDlg();

    public InternetSettings getInternetSettings();

    /**
     * @return <code>true</code> when the test URL can be read with the settings
     */
    public boolean verifyConnection();

    /**
     * Checks the test URL with the settings as they are, clearing any earlier result.
     * 
     * @return <code>true</code> when the test URL can be read
     */
    public boolean checkDirectConnection();
}
