package com.braderen.toolkit300;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.utility.FileHandler;

import java.io.IOException;

/**
 * Opens a web page, a mail address or a file in the system's browser or mail program.
 */
public class SiteLauncher
{
    /**
     * Windows goes through FileHandler, Mac through open, other systems through xdg-open.
     */
    public static void displaySite(String theURL) throws IOException
    {
        if (Application.OS_NAME == 0)
        {
            FileHandler.displayFile(theURL);
        }
        else if (Application.OS_NAME == 1)
        {
            Runtime.getRuntime().exec(new String[]{"open", theURL});
        }
        else
        {
            Runtime.getRuntime().exec(new String[]{"xdg-open", theURL});
        }
    }

    /**
     * Replaces every occurrence of theOld in theStr by theNew.
     */
    public static String replace(String theStr, String theOld, String theNew)
    {
        if (theStr == null || theOld == null || theOld.length() == 0)
        {
            return theStr;
        }
        StringBuffer aBuf = new StringBuffer();
        int aStart = 0;
        int aIndex;
        while ((aIndex = theStr.indexOf(theOld, aStart)) != -1)
        {
            aBuf.append(theStr.substring(aStart, aIndex)).append(theNew);
            aStart = aIndex + theOld.length();
        }
        aBuf.append(theStr.substring(aStart));
        return aBuf.toString();
    }
}
