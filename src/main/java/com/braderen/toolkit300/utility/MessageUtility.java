package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;

import java.util.HashMap;

import javax.swing.JOptionPane;

/**
 * Shows the messages that come in the server's answers.
 */
public class MessageUtility
{
    /**
     * Shows the map's value for the key, when it has a non-blank one.
     */
    public static void showMessage(HashMap theMap, String theKey)
    {
        if (theMap == null || theMap.get(theKey) == null)
        {
            return;
        }
        String aMsg = theMap.get(theKey).toString();
        if (aMsg.trim().length() > 0)
        {
            JOptionPane.showMessageDialog(null, aMsg, (String)Application.PROD_INFO_HASHMAP.get("appTitle"),
                                          JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
