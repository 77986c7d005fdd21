package com.braderen.toolkit300.activation.data;

import com.braderen.toolkit300.activation.ICrypt;

import java.util.Date;
import java.util.HashMap;

public class ActivationModel
{
    public ActivationModel(String theMachineId, ICrypt theCrypt)
    {
    }

    public boolean isRegistered()
    {
        return false;
    }

    public HashMap getActivationInfoMap()
    {
        return new HashMap();
    }

    public void setValueInAppInfoMap(String theKey, Object theValue)
    {
    }

    public int getRegisStatus()
    {
        return 0;
    }

    public int getValidationStatus()
    {
        return 0;
    }

    public void setValidationStatus(int theStatus)
    {
    }

    public boolean needActivationUpdate()
    {
        return false;
    }

    public String getValue(String theKey)
    {
        return null;
    }

    public void setValues(String[] theEncryptedParts, HashMap theInfoMap)
    {
    }

    public void setActivationInfo(String[] theEncryptedParts)
    {
    }

    public void saveActInfo()
    {
    }

    public static int getDaysDiff(Date theFrom, Date theTo)
    {
        throw new UnsupportedOperationException();
    }
}
