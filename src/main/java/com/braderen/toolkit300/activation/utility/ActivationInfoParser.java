package com.braderen.toolkit300.activation.utility;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Reads the licence server's answer: key=value pairs, one a line or joined by "&" (the plain
 * answers come on one line, as their lines are joined without breaks). Values are Strings.
 */
public class ActivationInfoParser
{
    public HashMap parse(String theResponse)
    {
        HashMap aMap = new HashMap();
        StringTokenizer aTokens = new StringTokenizer(theResponse, "\r\n&");
        while (aTokens.hasMoreTokens())
        {
            String aPair = aTokens.nextToken();
            int aIndex = aPair.indexOf('=');
            if (aIndex > 0)
            {
                aMap.put(aPair.substring(0, aIndex).trim(), aPair.substring(aIndex + 1).trim());
            }
        }
        return aMap;
    }
}
