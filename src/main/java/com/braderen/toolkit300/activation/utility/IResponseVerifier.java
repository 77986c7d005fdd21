package com.braderen.toolkit300.activation.utility;

/**
 * Checks the answer of the licence server.
 */
public interface IResponseVerifier
{
    /**
     * @return false when the answer is a server error page
     */
    public boolean isValidResponse(String theResponse);
}
