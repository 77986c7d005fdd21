package com.braderen.toolkit300.activation.gui;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.Application;

import java.awt.Window;

/**
 * Message that a registration has expired. With an order page set, it offers Renew, which opens
 * that page, and Later.
 */
public class MessageDlgRegExp
{
    private Window itsOwner;
    private String itsTitle;
    private String itsMsg;
    private String itsURL;

    public MessageDlgRegExp(Window theOwner, String theTitle, String theMsg)
    {
        itsOwner = theOwner;
        itsTitle = theTitle;
        itsMsg = theMsg;
    }

    public void setURL(String theURL)
    {
        itsURL = theURL;
    }

    /**
     * @return the index of the option pressed, or -1 when closed
     */
    public int showDialog()
    {
        if (itsURL == null)
        {
            return new MessageDlg(itsOwner, itsTitle, itsMsg).showDialog();
        }
        String[] aOptions = {Application.RES_LABEL.getString("RENEW_BTN_TXT"), Application.RES_LABEL.getString("LATER_BTN_TXT")};
        int aOption = new MessageDlg(itsOwner, itsTitle, itsMsg, aOptions, false).showDialog();
        if (aOption == 0)
        {
            try
            {
                SiteLauncher.displaySite(itsURL);
            }
            catch (Exception theExcp)
            {
                theExcp.printStackTrace();
            }
        }
        return aOption;
    }
}
