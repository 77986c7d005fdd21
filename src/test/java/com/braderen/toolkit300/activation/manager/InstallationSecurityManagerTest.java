package com.braderen.toolkit300.activation.manager;

import static org.junit.Assert.assertEquals;

import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.activation.BCCrypt;
import com.braderen.toolkit300.activation.InstallRunner;
import com.braderen.toolkit300.activation.data.AppRegParam;
import com.braderen.toolkit300.activation.data.HostInfo;
import com.braderen.toolkit300.manager.InternetSettingMng;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InstallRunner.class)
public class InstallationSecurityManagerTest
{
    /**
     * Milliseconds in one day, used to place ReqDate values a number of days before or after now.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * The same registration parameters go with every registration and update call in these tests.
     */
    private AppRegParam itsParam = new AppRegParam("R1", "pi@example.org", true);
    private InstallationSecurityManager itsISM;

    @Before
    public void setUp()
    {
        // Deleting the stored answer first keeps one test's registration from being read back by
        // the next.
        actInfoFile().delete();
        // No connection check: it would open dialogs
        InternetSettingMng.getISettingMgr().setStatus(true);
        HostInfo.HOST_NAME = System.getProperty("HOST_NAME");
        itsISM = newISM();
    }

    private File actInfoFile()
    {
        // The file lies under user.dir/data with a name from the resource bundle; the test reads
        // and rewrites the same file the manager writes after a registration.
        return new File(System.getProperty("user.dir"), "data/" + Application.RES_FILES.getString("ACTINFO_FILE"));
    }

    private InstallationSecurityManager newISM()
    {
        // Each call builds a manager with its own BCCrypt on the public key under data, so a new
        // one shows what a later start reads from the stored file.
        return new InstallationSecurityManager(new BCCrypt(System.getProperty("user.dir") + "/data/PublicKey", BCCrypt.PUBLIC_KEY));
    }

    /** The activation servlet answers the pairs for this machine, encrypted. */
    private void answer(String thePairs)
    {
        // The answer begins with this manager's own MachineID; an answer naming another MachineID
        // is not stored as a registration, as testSavedAnswerReadBack shows.
        InstallRunner.answer(200, InstallRunner.encrypt("MachineID=" + itsISM.getMachineID() + "\n" + thePairs));
    }

    private int register(String thePairs)
    {
        answer(thePairs);
        // The answer must be queued before this call, because registerActivation sends the query
        // that consumes it.
        return itsISM.registerActivation(itsParam, new HashMap());
    }

    @Test
    public void testRegisterStatuses()
    {
        // Each pair is {server Status, expected return}: 100 and 108 both return 100, 104 returns
        // 104 and 113 returns 101, while StatusValidation keeps the server's raw value in every
        // case.
        int[][] aCases = {{100, 100}, {108, 100}, {104, 104}, {113, 101}};
        for (int i = 0; i < aCases.length; i++)
        {
            assertEquals(aCases[i][1], register("Status=" + aCases[i][0]));
            assertEquals(new Integer(aCases[i][0]), itsISM.getResponse().get("StatusValidation"));
        }
        // An HTTP 500 answer makes registration return 101, with StatusNetCRM 116 and
        // StatusValidation 113.
        InstallRunner.answer(500, "Internal Server Error");
        assertEquals(101, itsISM.registerActivation(itsParam));
        assertEquals(new Integer(116), itsISM.getResponse().get("StatusNetCRM"));
        assertEquals(new Integer(113), itsISM.getResponse().get("StatusValidation"));
        // Nothing listens on port 1, so the connection itself fails and StatusNetCRM is 115
        // instead of the 116 given for an HTTP error.
        HostInfo.HOST_NAME = "http://localhost:1";
        assertEquals(101, itsISM.registerActivation(itsParam));
        assertEquals(new Integer(115), itsISM.getResponse().get("StatusNetCRM"));
    }

    @Test
    public void testSavedAnswerReadBack() throws Exception
    {
        register("Status=100\nRegNo=R1");
        InstallationSecurityManager aRead = newISM();
        assertEquals(202, aRead.startup());
        assertEquals("R1", aRead.getResponse().get("RegNo"));

        // A refusal, or an answer for another machine, does not register
        register("Status=101");
        assertEquals(201, newISM().startup());
        InstallRunner.answer(200, InstallRunner.encrypt("MachineID=12\nStatus=100"));
        itsISM.registerActivation(itsParam, new HashMap());
        assertEquals(201, newISM().startup());

        // Nor a file whose parts were changed, whatever its plain values say
        register("Status=100");
        // The file holds a String array, then a HashMap, then an int; it is rewritten below in
        // that order.
        ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(actInfoFile()));
        String[] aParts = (String[])aIn.readObject();
        HashMap aMap = (HashMap)aIn.readObject();
        aIn.close();
        // The first digit of the first part becomes 0 and the plain map claims Status 108, yet
        // startup still returns 201.
        aParts[0] = aParts[0].replaceFirst("[0-9]", "0");
        aMap.put("Status", "108");
        ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(actInfoFile()));
        aOut.writeObject(aParts);
        aOut.writeObject(aMap);
        aOut.writeInt(100);
        aOut.close();
        assertEquals(201, newISM().startup());
    }

    @Test
    public void testUpdateStatuses()
    {
        register("Status=118");
        // A stored Status 118 comes back unchanged from updateActivation.
        assertEquals(118, itsISM.updateActivation());

        // Answered: 100, 108 and 104 succeed and validate; others fail
        register("Status=108");
        // The second queued answer is consumed by updateActivation: there 104 returns 100 and
        // StatusValidation becomes 100, unlike registration, where 104 returned 104.
        answer("Status=104");
        assertEquals(100, itsISM.updateActivation());
        assertEquals(new Integer(100), itsISM.getResponse().get("StatusValidation"));
        answer("Status=101");
        assertEquals(101, itsISM.updateActivation());

        // The query failed: the stored validation status decides
        int[][] aCases = {{110, 101}, {111, 102}, {112, 100}, {113, 113}};
        for (int i = 0; i < aCases.length; i++)
        {
            register("Status=" + aCases[i][0]);
            InstallRunner.answer(500, "Internal Server Error");
            assertEquals(aCases[i][1], itsISM.updateActivation());
            assertEquals(new Integer(116), itsISM.getResponse().get("StatusNetCRM"));
        }

        // Within ActInter days no query is sent; after them, or with the clock set back, it is,
        // and with the server out of reach the activation has expired
        long aNow = System.currentTimeMillis();
        // Each row is {ReqDate, expected return, expected StatusValidation} with ActInter 30: two
        // days ago is within the interval and gives 100/100 without reaching the dead host; forty
        // days ago and two days ahead both query it and give 101 with StatusValidation 109.
        long[][] aDates = {{aNow - 2 * DAY, 100, 100}, {aNow - 40 * DAY, 101, 109}, {aNow + 2 * DAY, 101, 109}};
        for (int i = 0; i < aDates.length; i++)
        {
            // Registration needs the reachable host; only the update then meets the unreachable
            // one.
            HostInfo.HOST_NAME = System.getProperty("HOST_NAME");
            register("Status=100\nActInter=30\nReqDate=" + aDates[i][0]);
            HostInfo.HOST_NAME = "http://localhost:1";
            assertEquals(aDates[i][1], itsISM.updateActivation());
            assertEquals(new Integer((int)aDates[i][2]), itsISM.getResponse().get("StatusValidation"));
        }
    }
}
