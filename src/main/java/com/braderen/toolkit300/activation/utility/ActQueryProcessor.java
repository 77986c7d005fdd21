package com.braderen.toolkit300.activation.utility;

public class ActQueryProcessor
{
    public int processQuery(String theQuery, IResponseVerifier theVerifier)
    {
        return 115;
    }

    public String[] getResponse()
    {
        return new String[0];
    }
}
