package com.braderen.toolkit300.activation.utility;

public class ResponseVerifier implements IResponseVerifier
{
    public boolean isValidResponse(String theResponse)
    {
        throw new UnsupportedOperationException();
    }
}
