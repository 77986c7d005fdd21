package com.braderen.toolkit300.activation.utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends a query to the licence server and keeps the lines of its answer. The connection follows
 * the proxy that the internet settings put in the system properties.
 */
public class ActQueryProcessor
{
    private String[] itsResponse = new String[0];

    /**
     * @return 100 when the server answered, 115 when it cannot be reached, 116 when it answered
     *         with an error status or a page the verifier refuses
     */
    public int processQuery(String theQuery, IResponseVerifier theVerifier)
    {
        boolean isError = false;
        List aLines = new ArrayList();
        StringBuffer aText = new StringBuffer();
        try
        {
            URLConnection aCon = new URL(theQuery).openConnection();
            InputStream aIn;
            try
            {
                aIn = aCon.getInputStream();
            }
            catch (IOException theExcp)
            {
                // An error status still brings a page, in the error stream
                aIn = aCon instanceof HttpURLConnection ? ((HttpURLConnection)aCon).getErrorStream() : null;
                if (aIn == null)
                {
                    throw theExcp;
                }
                isError = true;
            }
            BufferedReader aReader = new BufferedReader(new InputStreamReader(aIn, "UTF-8"));
            String aLine;
            while ((aLine = aReader.readLine()) != null)
            {
                aText.append(aLine).append('\n');
                // Blank lines carry nothing, and an encrypted part is never blank
                if (aLine.trim().length() > 0)
                {
                    aLines.add(aLine);
                }
            }
            aReader.close();
        }
        catch (IOException theExcp)
        {
            return 115;
        }
        itsResponse = (String[])aLines.toArray(new String[aLines.size()]);
        if (isError || !theVerifier.isValidResponse(aText.toString()))
        {
            return 116;
        }
        return 100;
    }

    /**
     * @return the answer's non-blank lines, in order
     */
    public String[] getResponse()
    {
        return itsResponse;
    }
}
