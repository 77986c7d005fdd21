/*
 * When Application.OS_NAME is 1, appends the working directory and "." to java.class.path and sets
 * java.library.path to the working directory. For any other value, it appends only "." and then
 * renames a config file in the user's .javaws folder, taking both file names from
 * Application.RES_FILES. set() runs setProperties first, then renameConfigFile.
 */
package com.braderen.toolkit300.utility;

import com.braderen.toolkit300.activation.Application;

import java.io.File;
import java.util.HashMap;

public class IUpdaterProperties
{
    private String itsJarPath = "";
    private HashMap itsProdHashMap;

    public void set()
    {
        setProperties();
        // Only when OS_NAME is not 1 is the config file renamed.
        if (Application.OS_NAME != 1)
        {
            renameConfigFile();
        }
    }

    private void setProperties()
    {
        String aClassPath = "";
        String aPathSep = System.getProperty("path.separator");
        String aFileSep = "";

        if (Application.OS_NAME == 1)
        {
            aFileSep = System.getProperty("file.separator");
            String aHomePath = System.getProperty("user.home");
            String aPath = System.getProperty("user.dir");
            // For example, class path "a.jar" with separator ":" and working directory
            // "/home/u/app" gives "a.jar:/home/u/app:.".
            aClassPath = System.getProperty("java.class.path") + aPathSep + aPath + aPathSep + ".";
            System.setProperty("java.library.path", aPath);
            System.setProperty("java.class.path", aClassPath);
        }
        else
        {
            aClassPath = System.getProperty("java.class.path") + aPathSep + ".";
            System.setProperty("java.class.path", aClassPath);
        }
    }

    /**
     * Renames the temporary Java Web Start config file in the user's .javaws folder
     * to the configured config file name.
     */
    private void renameConfigFile()
    {
        String aUserHome = System.getProperty("user.home");
        String aFileSep = System.getProperty("file.separator");
        String aCfgFilePath = aUserHome + aFileSep + ".javaws" + aFileSep +
                              Application.RES_FILES.getString("TEMP_CFG_FILE");
        String aRenamedPath = aUserHome + aFileSep + ".javaws" + aFileSep +
                              Application.RES_FILES.getString("JWS_CFG_FILE");
        File aCfgFile = new File(aCfgFilePath);

        // When the temporary config file is absent, nothing is renamed.
        if (aCfgFile.exists())
        {
            aCfgFile.renameTo(new File(aRenamedPath));
        }
    }
}
