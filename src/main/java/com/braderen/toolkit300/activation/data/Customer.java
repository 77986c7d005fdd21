/*
 * Wraps a map of one user's fields: setValue writes raw strings into it, and each named getter
 * reads one key through get(), which never returns null. The map given to the constructor is kept
 * as is, not copied, so changes made through setValue or getValues() also show in the caller's
 * map.
 */
package com.braderen.toolkit300.activation.data;

import java.util.HashMap;

/**
 * A user registered under a registration number, as the licence server lists it, keyed by the
 * server's field names.
 */
public class Customer
{
    private HashMap itsValues;

    public Customer()
    {
        this(new HashMap());
    }

    public Customer(HashMap theValues)
    {
        itsValues = theValues;
    }

    private String get(String theKey)
    {
        Object aValue = itsValues.get(theKey);
        // A missing key reads as "", and any other value is trimmed, so " Smith " reads as
        // "Smith".
        return aValue == null ? "" : aValue.toString().trim();
    }

    public void setValue(String theKey, String theValue)
    {
        itsValues.put(theKey, theValue);
    }

    public HashMap getValues()
    {
        return itsValues;
    }

    public String getFirstName()
    {
        return get("FirstName");
    }

    public String getLastName()
    {
        return get("LastName");
    }

    public String getComputerName()
    {
        return get("ComputerName");
    }

    public String getMachineID()
    {
        return get("MachineID");
    }

    public String getActivationKey()
    {
        return get("ActKey");
    }

    public String getActiveID()
    {
        return get("ActiveID");
    }

    public String getActivationType()
    {
        return get("ActType");
    }

    public String getEMailID1()
    {
        return get("Email1");
    }

    public String getEMailID2()
    {
        return get("Email2");
    }

    public boolean isPI()
    {
        // Boolean.valueOf gives true only for "true" in any letter case, so a missing or other
        // value reads as false.
        return Boolean.valueOf(get("IsPI")).booleanValue();
    }
}
