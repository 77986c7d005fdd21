package com.braderen.toolkit300.activation.manager;

import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.activation.ActResources;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.data.AppRegParam;
import com.braderen.toolkit300.activation.data.Customer;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.activation.utility.ActQueryProcessor;
import com.braderen.toolkit300.activation.utility.ActivationInfoParser;
import com.braderen.toolkit300.activation.utility.ResponseVerifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The plain queries to the licence server. Each sends HOST_NAME + its servlet path + the
 * parameters, keeps the parsed answer and returns its Status (115 or 116 when the query failed).
 * Users come in the answer as UserCount=n and the Customer fields with the suffix _1 .. _n.
 */
public class QueryManager
{
    private static final String[] CUSTOMER_FIELDS = {"FirstName", "LastName", "ComputerName", "MachineID",
        "ActKey", "ActiveID", "ActType", "Email1", "Email2", "IsPI"};

    private HashMap itsResponseMap = new HashMap();
    private List itsCustomerList = new ArrayList();

    public int verifyRegistrationNum(AppRegParam theParam)
    {
        return query("VERIFY_REG_NUM_QUERY", join(theParam.getQueryParam()));
    }

    /**
     * @return the answer of the last query, empty when it failed
     */
    public HashMap getResponseMap()
    {
        return itsResponseMap;
    }

    public int fetchInfoForTutorial()
    {
        return query("FETCH_TUTORIAL_QUERY", "BatchNo=" + Application.PROD_INFO_HASHMAP.get("BatchNo"));
    }

    /**
     * Sends the PI's (key 1) and the user's (key 2) details with the prefixes PI and ST, and the
     * active IDs of the users to deregister.
     */
    public int updateCustomer(AppRegParam theParam, HashMap theUserPIMap, long theMachineID, List theDeregList)
    {
        HashMap aParams = theParam.getQueryParam();
        Iterator aIt = theUserPIMap.entrySet().iterator();
        while (aIt.hasNext())
        {
            Map.Entry aEntry = (Map.Entry)aIt.next();
            String aPrefix = new Integer(1).equals(aEntry.getKey()) ? "PI" : "ST";
            Iterator aFields = ((Customer)aEntry.getValue()).getValues().entrySet().iterator();
            while (aFields.hasNext())
            {
                Map.Entry aField = (Map.Entry)aFields.next();
                aParams.put(aPrefix + aField.getKey(), aField.getValue());
            }
        }
        aParams.put("MachineID", theMachineID + "");
        aParams.put("ActiveID", getActiveIDs(theDeregList));
        return query("UPDATE_CUST_QUERY", join(aParams));
    }

    public int fetchRegisteredUsers(String theRegNum)
    {
        int aStatus = query("FETCH_ACTIVE_USERS_QUERY", "RegNo=" + theRegNum);
        readCustomers();
        return aStatus;
    }

    /**
     * @return the users of the last fetchRegisteredUsers or fetchUserInfo
     */
    public List getCustomerList()
    {
        return itsCustomerList;
    }

    /**
     * Fetches the PI's and the user's details; the same answer holds the country list.
     */
    public int fetchUserInfo(AppRegParam theParam)
    {
        int aStatus = query("FETCHUSER_INFO_URL", join(theParam.getQueryParam()));
        readCustomers();
        return aStatus;
    }

    public int fetchTechnologyList()
    {
        return query("FETCH_TECHNOLOGY", "");
    }

    /**
     * Asks the server to deregister the listed users, so this machine can take their place.
     */
    public int deregister(List theDeregList, AppRegParam theParam, long theMachineID)
    {
        HashMap aParams = theParam.getQueryParam();
        aParams.put("MachineID", theMachineID + "");
        aParams.put("ActiveID", getActiveIDs(theDeregList));
        return query("DEREGISTER_QUERY", join(aParams));
    }

    /**
     * @return the page where the e-mail's owner buys another licence: the Page the server names,
     *         otherwise the main order page
     */
    public String verifyEmailIDForSecLic(String theEMailID)
    {
        int aStatus = query("CHECK_EMAIL_FOR_SECLIC", theEMailID);
        if (aStatus == 100 && itsResponseMap.get("Page") != null)
        {
            return HostInfo.HOST_NAME + itsResponseMap.get("Page");
        }
        return HostInfo.HOST_NAME + ActResources.getValue("MAIN_ORDER_PAGE_URL");
    }

    private int query(String thePathKey, String theParams)
    {
        String aQuery = SiteLauncher.replace(HostInfo.HOST_NAME + ActResources.getValue(thePathKey) + theParams,
                                             " ", "%20");
        ActQueryProcessor aProcessor = new ActQueryProcessor();
        int aStatus = aProcessor.processQuery(aQuery, new ResponseVerifier());
        itsResponseMap = new HashMap();
        if (aStatus != 100)
        {
            return aStatus;
        }
        StringBuffer aBuf = new StringBuffer();
        String[] aLines = aProcessor.getResponse();
        for (int i = 0; i < aLines.length; i++)
        {
            aBuf.append(aLines[i]).append('\n');
        }
        itsResponseMap = new ActivationInfoParser().parse(aBuf.toString());
        try
        {
            return Integer.parseInt((String)itsResponseMap.get("Status"));
        }
        catch (Exception theExcp)
        {
            // An answer without a Status is no answer of the licence server
            return 116;
        }
    }

    private void readCustomers()
    {
        itsCustomerList = new ArrayList();
        int aCount = 0;
        try
        {
            aCount = Integer.parseInt((String)itsResponseMap.get("UserCount"));
        }
        catch (Exception theExcp)
        {
        }
        for (int i = 1; i <= aCount; i++)
        {
            Customer aCust = new Customer();
            for (int j = 0; j < CUSTOMER_FIELDS.length; j++)
            {
                Object aValue = itsResponseMap.get(CUSTOMER_FIELDS[j] + "_" + i);
                if (aValue != null)
                {
                    aCust.setValue(CUSTOMER_FIELDS[j], aValue.toString());
                }
            }
            itsCustomerList.add(aCust);
        }
    }

    private static String getActiveIDs(List theCustomers)
    {
        StringBuffer aBuf = new StringBuffer();
        for (int i = 0; theCustomers != null && i < theCustomers.size(); i++)
        {
            aBuf.append(i > 0 ? "," : "").append(((Customer)theCustomers.get(i)).getActiveID());
        }
        return aBuf.toString();
    }

    /**
     * Joins the pairs with "&", as the managers do: values must hold no "&" or "=".
     */
    private static String join(HashMap theParams)
    {
        StringBuffer aBuf = new StringBuffer();
        Iterator aIt = theParams.entrySet().iterator();
        while (aIt.hasNext())
        {
            Map.Entry aEntry = (Map.Entry)aIt.next();
            aBuf.append(aBuf.length() > 0 ? "&" : "").append(aEntry.getKey()).append('=').append(aEntry.getValue());
        }
        return aBuf.toString();
    }
}
