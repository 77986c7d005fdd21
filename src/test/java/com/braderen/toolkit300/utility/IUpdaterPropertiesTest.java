/*
 * Points user.home at a temporary folder that holds .javaws/javaws_tmp.cfg, then runs
 * IUpdaterProperties.set and checks that the file now sits there as javaws.cfg.
 */
package com.braderen.toolkit300.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IUpdaterPropertiesTest
{
    @Rule
    public TemporaryFolder itsFolder = new TemporaryFolder();

    @Test
    public void setRenamesTheTemporaryConfigFileBack() throws Exception
    {
        File aTempCfg = new File(itsFolder.newFolder(".javaws"), "javaws_tmp.cfg");
        assertTrue(aTempCfg.createNewFile());
        String aHome = System.getProperty("user.home");
        String aClassPath = System.getProperty("java.class.path");
        // Both properties are restored in finally, so later tests see the original values even if
        // set throws.
        System.setProperty("user.home", itsFolder.getRoot().getPath());
        try
        {
            new IUpdaterProperties().set();
        }
        finally
        {
            System.setProperty("user.home", aHome);
            System.setProperty("java.class.path", aClassPath);
        }
        assertFalse(aTempCfg.exists());
        assertTrue(new File(aTempCfg.getParentFile(), "javaws.cfg").exists());
    }
}
