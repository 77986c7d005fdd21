package com.braderen.toolkit300.activation.utility;

import com.braderen.toolkit300.activation.ActResources;

/**
 * Refuses the error pages of the server: an internal server error or a missing servlet.
 */
public class ResponseVerifier implements IResponseVerifier
{
    public boolean isValidResponse(String theResponse)
    {
        return theResponse.indexOf(ActResources.getValue("INTERNAL_SERVER_ERROR")) == -1
            && theResponse.indexOf(ActResources.getValue("SERVLET_NOT_FOUND")) == -1;
    }
}
