package com.braderen.toolkit300.utility;

/**
 * Thrown when a value lies outside the range allowed for a field.
 */
public class TKOutOfRangeException extends Exception
{
    public TKOutOfRangeException(String theMessage)
    {
        super(theMessage);
    }
}
