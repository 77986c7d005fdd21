package com.braderen.toolkit300.activation;

import com.braderen.toolkit300.activation.manager.RegistrationManager;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.proxy.manager.StandardURLManager;
import com.braderen.toolkit300.utility.IUpdaterProperties;
import com.braderen.toolkit300.utility.ObjStateModel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The toolkit's side of the product: the product's main class extends it. Holds the product
 * info and the activation mode, and starts the product behind the licence check.
 */
public abstract class Application implements IApplication
{
    /**
     * 0 Windows, 1 Mac, 2 any other system.
     */
    public static int OS_NAME = getOSName(System.getProperty("os.name"));
    /**
     * 1 demo or not activated, 2 time-activated, 3 activated.
     */
    public static int MODE = 1;
    public static HashMap PROD_INFO_HASHMAP = new HashMap();
    public static int SEED_NUM1 = 0;
    public static int SEED_NUM2 = 0;
    public static int OFFSET1 = 0;
    public static int OFFSET2 = 0;
    public static boolean IS_OSSPECIFIC = false;
    public static String ACTIVATION_FILE_NAME = System.getProperty("user.dir") + System.getProperty("file.separator")
        + RES_FILES.getString("DATA_FOLDER") + System.getProperty("file.separator") + ActResources.getValue("ACTIVATION_FILE");

    static int getOSName(String theOSName)
    {
        String aName = theOSName.toLowerCase(Locale.ENGLISH);
        if (aName.startsWith("windows"))
        {
            return 0;
        }
        if (aName.startsWith("mac"))
        {
            return 1;
        }
        return 2;
    }

    /**
     * Starts the product: extracts the data jars, reads the product info, shows the splash
     * screen while the mode is checked, shows the activation window when the product is not
     * activated and waits for the user's choice, then launches the product. Returns without
     * launching when the product info cannot be read.
     */
    public void start()
    {
        new IUpdaterProperties().set();
        extractFiles();
        try
        {
            readProductInfo();
        }
        catch (Exception theExcp)
        {
            System.err.println("Cannot read the product info file: " + theExcp);
            return;
        }
        SplashScreen aSplashScreen = new SplashScreen();
        new SplashUpdate(aSplashScreen).start();
        // The saved internet settings apply to every query, not only after the settings dialog.
        new StandardURLManager(InternetSettingMng.getISettingMgr()).doSettings();
        MODE = RegistrationManager.getInstance().checkMode();
        aSplashScreen.setInit(true);
        if (MODE == 1)
        {
            // The proxies load the vendor's activation objects from the toolkit jar.
            ObjStateModel aModel = new ObjStateModel();
            new ActivationGUI(aModel, new ProxyFullActivation().getFullActivation(),
                              new ProxyTimeActivation(null, false).getTimeActivation());
            waitForChoice(aModel);
        }
        launchProduct();
    }

    /**
     * Reads the product info file of the data folder into PROD_INFO_HASHMAP and takes the
     * activation class's constructor arguments from it.
     */
    static void readProductInfo() throws IOException, ClassNotFoundException
    {
        String aFileSep = System.getProperty("file.separator");
        ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(System.getProperty("user.dir") + aFileSep
            + RES_FILES.getString("DATA_FOLDER") + aFileSep + RES_FILES.getString("PROD_INFO_FILE")));
        try
        {
            PROD_INFO_HASHMAP = new HashMap((Map)aIn.readObject());
        }
        finally
        {
            aIn.close();
        }
        SEED_NUM1 = getIntValue("SeedNum1");
        SEED_NUM2 = getIntValue("SeedNum2");
        OFFSET1 = getIntValue("Offset1");
        OFFSET2 = getIntValue("Offset2");
        IS_OSSPECIFIC = Boolean.valueOf((String)PROD_INFO_HASHMAP.get("IsOSSpecific")).booleanValue();
    }

    /**
     * @return the product info value of the key as an integer, 0 when it is missing
     */
    private static int getIntValue(String theKey)
    {
        String aValue = (String)PROD_INFO_HASHMAP.get(theKey);
        return aValue == null ? 0 : Integer.parseInt(aValue.trim());
    }

    /**
     * Blocks until the model reports the user's choice in the activation window.
     */
    static void waitForChoice(final ObjStateModel theModel)
    {
        final Object aLock = new Object();
        theModel.addObserver(new Observer()
        {
            public void update(Observable theObservable, Object theArg)
            {
                synchronized (aLock)
                {
                    aLock.notifyAll();
                }
            }
        });
        synchronized (aLock)
        {
            while (!theModel.getState())
            {
                try
                {
                    aLock.wait();
                }
                catch (InterruptedException theExcp)
                {
                    return;
                }
            }
        }
    }
}
