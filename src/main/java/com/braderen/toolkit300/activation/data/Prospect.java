package com.braderen.toolkit300.activation.data;

import java.io.Serializable;

/**
 * A prospective customer, kept in the prospect file of the data folder.
 */
public class Prospect implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String itsEMailID1;

    public Prospect(String theEMailID1)
    {
        itsEMailID1 = theEMailID1;
    }

    public String getEMailID1()
    {
        return itsEMailID1;
    }
}
