/*
 * Tests RegistrationManager on a refused registration number, on the message and title texts it
 * looks up for each status code, and on whether a bonus registration number has expired. Answers
 * are queued through InstallRunner; the bonus cases go through the manager's own security manager,
 * and the private expiry check is reached by reflection.
 */
package com.braderen.toolkit300.activation.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.InstallRunner;
import com.braderen.toolkit300.activation.data.AppRegParam;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InstallRunner.class)
public class RegistrationManagerTest
{
    private RegistrationManager itsRM = RegistrationManager.getInstance();
    private AppRegParam itsParam = new AppRegParam("BR7", "pi@example.org", true);

    @Test
    public void testRefusedNumberAndMessages()
    {
        // This answer is plain, not encrypted; verifyRegistrationNum still returns its Status 101,
        // whose texts are the REGISTRATION_INVALID entries of the message bundle.
        InstallRunner.answer(200, "Status=101");
        int aStatus = itsRM.verifyRegistrationNum(itsParam);
        assertEquals(101, aStatus);
        assertEquals(Application.RES_MSG.getString("REGISTRATION_INVALID_MSG"), itsRM.getMessage(aStatus));
        assertEquals(Application.RES_MSG.getString("REGISTRATION_INVALID_TITLE"), itsRM.getMessageTitle(aStatus));
        // Every code has its texts in the bundle
        int[] aCodes = {100, 103, 106, 107, 115, 116, 119, 401, 402, 403, 406, 410, 416, 418, 999};
        for (int i = 0; i < aCodes.length; i++)
        {
            assertNotNull(itsRM.getMessage(aCodes[i]));
            assertNotNull(itsRM.getMessageTitle(aCodes[i]));
        }
    }

    /**
     * A bonus number expires 60 days before its UpgradeInter runs out (counted from ReqDate).
     */
    @Test
    public void testBonusDays() throws Exception
    {
        // isBonusRegNoExpired is private, so reflection opens it.
        Method aExpired = RegistrationManager.class.getDeclaredMethod("isBonusRegNoExpired");
        aExpired.setAccessible(true);
        // ReqDate is 20 days back; each case is {RegNo, UpgradeInter, expected}: BR7 with 70
        // leaves 70 - 60 = 10 days, fewer than the 20 passed, so expired; BR7 with 100 leaves 40,
        // not expired; R7 is not expired.
        long aReqDate = System.currentTimeMillis() - 20L * 24 * 60 * 60 * 1000;
        String[][] aCases = {{"BR7", "70", "true"}, {"BR7", "100", "false"}, {"R7", "70", "false"}};
        for (int i = 0; i < aCases.length; i++)
        {
            String aAnswer = "MachineID=" + itsRM.getSecurityManager().getMachineID() + "\nStatus=100\nRegNo="
                + aCases[i][0] + "\nUpgradeInter=" + aCases[i][1] + "\nReqDate=" + aReqDate;
            InstallRunner.answer(200, InstallRunner.encrypt(aAnswer));
            itsRM.getSecurityManager().registerActivation(itsParam, new HashMap());
            assertEquals(aCases[i][2], aExpired.invoke(itsRM).toString());
        }
        // This reads the answer stored last, R7 with UpgradeInter 100 and ReqDate 20 days back.
        assertEquals(50, itsRM.getNumDaysRemaining());
    }
}
