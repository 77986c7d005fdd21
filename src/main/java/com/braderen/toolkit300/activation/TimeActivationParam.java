package com.braderen.toolkit300.activation;

import java.io.Serializable;

/**
 * The state of a time activation, which the time activation class hands out and takes back; the
 * proxy keeps it in the activation file after the mode.
 */
public class TimeActivationParam implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String itsKey = "";
    private long itsExpiryTime = 0;

    /**
     * @return the time activation key in force
     */
    public String getKey()
    {
        return itsKey;
    }

    public void setKey(String theKey)
    {
        itsKey = theKey;
    }

    /**
     * @return when the time activation ends, in milliseconds
     */
    public long getExpiryTime()
    {
        return itsExpiryTime;
    }

    public void setExpiryTime(long theExpiryTime)
    {
        itsExpiryTime = theExpiryTime;
    }
}
