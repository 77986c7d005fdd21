package com.braderen.toolkit300.activation.data;

import com.braderen.toolkit300.activation.Application;

import java.net.InetAddress;
import java.util.HashMap;

/**
 * What the user enters to register: the registration number and the e-mail address, the PI's
 * (principal investigator's) or a user's.
 */
public class AppRegParam
{
    private String itsRegNum;
    private String itsEMailID;
    private boolean isPI;

    public AppRegParam(String theRegNum, String theEMailID, boolean theIsPI)
    {
        itsRegNum = theRegNum.trim();
        itsEMailID = theEMailID.trim();
        isPI = theIsPI;
    }

    public String getRegNum()
    {
        return itsRegNum;
    }

    /**
     * @return the user's e-mail, empty when the PI registers
     */
    public String getEMailID()
    {
        return isPI ? "" : itsEMailID;
    }

    /**
     * @return the PI's e-mail, empty when a user registers
     */
    public String getPIEMailID()
    {
        return isPI ? itsEMailID : "";
    }

    public boolean isPI()
    {
        return isPI;
    }

    /**
     * The registration query's parameters, all strings: the same names the activation update
     * sends.
     */
    public HashMap getQueryParam()
    {
        HashMap aMap = new HashMap();
        aMap.put("RegNo", itsRegNum);
        aMap.put("RegReqType", isPI ? "PI" : "ST");
        aMap.put("ComputerName", getComputerName());
        aMap.put("PIEmail", getPIEMailID());
        aMap.put("STEmail", getEMailID());
        Object aBatchNo = Application.PROD_INFO_HASHMAP.get("BatchNo");
        aMap.put("BatchNo", aBatchNo == null ? "" : aBatchNo.toString());
        return aMap;
    }

    public static String getComputerName()
    {
        try
        {
            return InetAddress.getLocalHost().getHostName();
        }
        catch (Exception theExcp)
        {
            return "";
        }
    }
}
