/*
 * Tests static state on Application. These tests cover the OS-name mapping, reading product info
 * from data/ProductInfo.dat under user.dir, and the demo choice made in the activation window. All
 * three change static fields, so restore puts user.dir, the product map and MODE back after each
 * test.
 */
package com.braderen.toolkit300.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braderen.toolkit300.utility.ObjStateModel;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApplicationTest
{
    @Rule
    public TemporaryFolder itsTempFolder = new TemporaryFolder();

    /**
     * The user.dir property is captured when the test instance is created, before any test points
     * it elsewhere.
     */
    private String itsUserDir = System.getProperty("user.dir");

    @After
    public void restore()
    {
        System.setProperty("user.dir", itsUserDir);
        // A fresh map drops every entry a test added, such as the GUI keys set in the demo test.
        Application.PROD_INFO_HASHMAP = new HashMap();
        Application.MODE = 1;
    }

    @Test
    public void osNameFromSystemProperty()
    {
        assertEquals(0, Application.getOSName("Windows 10"));
        assertEquals(1, Application.getOSName("Mac OS X"));
        assertEquals(2, Application.getOSName("Linux"));
        // OS_NAME must hold the same code that getOSName gives for the running system's os.name.
        assertEquals(Application.getOSName(System.getProperty("os.name")), Application.OS_NAME);
    }

    @Test
    public void productInfoReadFromDataFolder() throws Exception
    {
        HashMap aInfo = new HashMap();
        aInfo.put("appTitle", "Test Product");
        aInfo.put("SeedNum1", "17");
        aInfo.put("SeedNum2", "29");
        aInfo.put("Offset1", "3");
        aInfo.put("Offset2", "5");
        aInfo.put("IsOSSpecific", "true");
        // The serialized map is written into a temporary data folder, and user.dir is then pointed
        // at its parent so that readProductInfo finds data/ProductInfo.dat there.
        File aData = itsTempFolder.newFolder("data");
        ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(new File(aData, "ProductInfo.dat")));
        aOut.writeObject(aInfo);
        aOut.close();
        System.setProperty("user.dir", itsTempFolder.getRoot().getPath());

        Application.readProductInfo();

        assertEquals("Test Product", Application.PROD_INFO_HASHMAP.get("appTitle"));
        // Seed and offset strings come back as ints, for example "17" becomes 17.
        assertEquals(17, Application.SEED_NUM1);
        assertEquals(29, Application.SEED_NUM2);
        assertEquals(3, Application.OFFSET1);
        assertEquals(5, Application.OFFSET2);
        assertTrue(Application.IS_OSSPECIFIC);
        // restore does not reset this flag, so the test clears it itself.
        Application.IS_OSSPECIFIC = false;
    }

    /**
     * "Run in demo mode" closes the (non-modal) activation window and hands MODE 1 on through
     * the model the start waits on.
     */
    @Test(timeout = 60000)
    public void demoChoiceHandsModeOneOnThroughTheModel() throws Exception
    {
        String[] aKeys = {"appTitle", "name", "address1", "address2", "phone", "fax", "homepage", "salesemail"};
        for (int i = 0; i < aKeys.length; i++)
        {
            Application.PROD_INFO_HASHMAP.put(aKeys[i], "");
        }
        for (int i = 1; i <= 10; i++)
        {
            Application.PROD_INFO_HASHMAP.put("activationLine" + i, "line " + i);
        }
        Application.PROD_INFO_HASHMAP.put("winIcon", "images/uparrow.gif");
        Application.PROD_INFO_HASHMAP.put("SplScrFileName", "images/uparrow.gif");
        Application.PROD_INFO_HASHMAP.put("ActBtnTxt", "Activate");
        // This label must equal the text that findButton searches for below.
        Application.PROD_INFO_HASHMAP.put("DemoBtnTxt", "Run in demo mode");
        Application.MODE = 3;
        final ObjStateModel aModel = new ObjStateModel();
        final ActivationGUI[] aGUI = new ActivationGUI[1];
        // The window is built on the event thread and the test waits for it. The one-element array
        // lets the anonymous Runnable hand the window back.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                aGUI[0] = new ActivationGUI(aModel, null, null);
            }
        });
        final JButton aDemoBtn = findButton(aGUI[0].getContentPane(), "Run in demo mode");
        assertNotNull(aDemoBtn);
        // The click is queued on the event thread while this thread blocks in waitForChoice. The
        // 60-second timeout bounds that wait.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                aDemoBtn.doClick();
            }
        });

        Application.waitForChoice(aModel);

        // After the demo choice MODE is 1, the first-activation flag stays false, and the window
        // has been disposed.
        assertEquals(1, Application.MODE);
        assertFalse(ActivationGUI.isFirstTimeActivated);
        assertFalse(aGUI[0].isDisplayable());
    }

    /**
     * Depth-first search through nested containers. It returns the first JButton whose text equals
     * theText exactly, or null.
     */
    private static JButton findButton(Container theContainer, String theText)
    {
        Component[] aComps = theContainer.getComponents();
        for (int i = 0; i < aComps.length; i++)
        {
            if (aComps[i] instanceof JButton && theText.equals(((JButton)aComps[i]).getText()))
            {
                return (JButton)aComps[i];
            }
            if (aComps[i] instanceof Container)
            {
                JButton aBtn = findButton((Container)aComps[i], theText);
                if (aBtn != null)
                {
                    return aBtn;
                }
            }
        }
        return null;
    }
}
