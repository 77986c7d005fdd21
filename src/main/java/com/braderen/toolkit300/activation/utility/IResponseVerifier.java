package com.braderen.toolkit300.activation.utility;

public interface IResponseVerifier
{
    public boolean isValidResponse(String theResponse);
}
