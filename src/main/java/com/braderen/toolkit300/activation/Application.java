package com.braderen.toolkit300.activation;

import java.util.HashMap;
import java.util.Locale;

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
}
