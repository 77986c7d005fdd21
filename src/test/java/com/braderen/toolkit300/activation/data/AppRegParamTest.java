/*
 * Checks the query parameters an AppRegParam builds from a registration number, an e-mail and a PI
 * flag, together with BatchNo from the shared product map.
 */
package com.braderen.toolkit300.activation.data;

import static org.junit.Assert.assertEquals;

import com.braderen.toolkit300.activation.Application;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;

public class AppRegParamTest
{
    @After
    public void tearDown()
    {
        // PROD_INFO_HASHMAP is static, so the batch number is taken out again for later tests.
        Application.PROD_INFO_HASHMAP.remove("BatchNo");
    }

    @Test
    public void queryParamsSendTheEMailAsPIOrUser()
    {
        Application.PROD_INFO_HASHMAP.put("BatchNo", "B7");
        // The spaces around the number and the e-mail are trimmed. The flag true makes the request
        // type PI and puts the e-mail under PIEmail, with STEmail left empty.
        HashMap aPI = new AppRegParam(" R-1 ", " pi@x.org ", true).getQueryParam();
        assertEquals("R-1", aPI.get("RegNo"));
        assertEquals("PI", aPI.get("RegReqType"));
        assertEquals("pi@x.org", aPI.get("PIEmail"));
        assertEquals("", aPI.get("STEmail"));
        assertEquals("B7", aPI.get("BatchNo"));
        assertEquals(AppRegParam.getComputerName(), aPI.get("ComputerName"));
        // Exactly six keys are expected, so no other parameter may be added.
        assertEquals(6, aPI.size());

        HashMap aUser = new AppRegParam("R-1", "st@x.org", false).getQueryParam();
        assertEquals("ST", aUser.get("RegReqType"));
        assertEquals("", aUser.get("PIEmail"));
        assertEquals("st@x.org", aUser.get("STEmail"));
    }
}
