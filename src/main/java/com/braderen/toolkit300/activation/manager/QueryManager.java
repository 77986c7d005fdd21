package com.braderen.toolkit300.activation.manager;

import com.braderen.toolkit300.activation.data.AppRegParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QueryManager
{
    public int verifyRegistrationNum(AppRegParam theParam)
    {
        return 115;
    }

    public HashMap getResponseMap()
    {
        return new HashMap();
    }

    public int fetchInfoForTutorial()
    {
        return 115;
    }

    public int updateCustomer(AppRegParam theParam, HashMap theUserPIMap, long theMachineID, List theDeregList)
    {
        return 115;
    }

    public int fetchRegisteredUsers(String theRegNum)
    {
        return 115;
    }

    public List getCustomerList()
    {
        return new ArrayList();
    }

    public int fetchUserInfo(AppRegParam theParam)
    {
        return 115;
    }

    public int fetchTechnologyList()
    {
        return 115;
    }

    public int deregister(List theDeregList, AppRegParam theParam, long theMachineID)
    {
        return 115;
    }

    public String verifyEmailIDForSecLic(String theEMailID)
    {
        return "";
    }
}
