/*
 * Holds a serializable proxy user name and password together with a flag. Both strings start empty
 * rather than null, so a fresh object can be length-checked at once. The setters store whatever
 * they are given.
 */
package com.braderen.toolkit300.data;

import java.io.Serializable;

/**
 * The proxy login, and whether it is kept in the settings file.
 */
public class LoginInfo implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String itsUserName = "";
    private String itsPassword = "";
    /**
     * This flag starts false, so a new login is marked as not to be kept in the settings file
     * until it is set.
     */
    private boolean isPersistanceAllow = false;

    public String getUserName()
    {
        return itsUserName;
    }

    public void setUserName(String theUserName)
    {
        itsUserName = theUserName;
    }

    public String getPassword()
    {
        return itsPassword;
    }

    public void setPassword(String thePassword)
    {
        itsPassword = thePassword;
    }

    public boolean isPersistanceAllow()
    {
        return isPersistanceAllow;
    }

    public void setPersistanceAllow(boolean thePersistanceAllow)
    {
        isPersistanceAllow = thePersistanceAllow;
    }
}
