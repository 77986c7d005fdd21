package com.braderen.toolkit300.utility;

/**
 * Thrown when a minimum or maximum does not make a valid range.
 */
public class TKBadRangeException extends Exception
{
    public TKBadRangeException(String theMessage)
    {
        super(theMessage);
    }
}
