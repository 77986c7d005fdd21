package com.braderen.toolkit300.data;

import com.braderen.toolkit300.manager.InternetSettingMng;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

import javax.swing.SwingUtilities;

/**
 * Answers a proxy's password request from the login of the internet settings. With no login
 * there, and the manager allowing it, the user is asked through the manager's login dialog.
 */
public class TKAuthenticator extends Authenticator
{
    private InternetSettingMng itsInternetSettingMng;

    /**
     * What the login dialog returned; set on the event thread.
     */
    private int itsOption;

    public TKAuthenticator(InternetSettingMng theMng)
    {
        itsInternetSettingMng = theMng;
    }

    protected PasswordAuthentication getPasswordAuthentication()
    {
        // Only a proxy is given the proxy login.
        if (getRequestorType() != RequestorType.PROXY)
        {
            return null;
        }
        LoginInfo aLoginInfo = itsInternetSettingMng.getInternetSettings().getLoginInfo();
        if (aLoginInfo.getUserName().length() == 0)
        {
            if (!itsInternetSettingMng.getUserPWDlgVisible() || askLogin() != 0)
            {
                return null;
            }
            aLoginInfo = itsInternetSettingMng.getInternetSettings().getLoginInfo();
        }
        return new PasswordAuthentication(aLoginInfo.getUserName(), aLoginInfo.getPassword().toCharArray());
    }

    /**
     * Shows the login dialog on the event thread, as requests come on a worker thread.
     * 
     * @return the dialog's option, 0 on Apply
     */
    private int askLogin()
    {
        itsOption = 1;
        Runnable aAsk = new Runnable()
        {
            public void run()
            {
                itsOption = itsInternetSettingMng.showUserPWDlg();
            }
        };
        try
        {
            if (SwingUtilities.isEventDispatchThread())
            {
                aAsk.run();
            }
            else
            {
                SwingUtilities.invokeAndWait(aAsk);
            }
        }
        catch (Exception theExcp)
        {
            theExcp.printStackTrace();
        }
        return itsOption;
    }
}
