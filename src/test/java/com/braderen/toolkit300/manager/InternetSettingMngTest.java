/*
 * Tests that InternetSettingMng keeps its settings in data/ISettings.dat under user.dir, and that
 * a write followed by a read keeps the proxy host, port and type, keeps a proxy login only once it
 * is marked to be kept, and keeps a direct connection. The manager is held in a static field; the
 * test clears it before and after so getISettingMgr builds one for the user.dir in force at that
 * time.
 */
package com.braderen.toolkit300.manager;

import static org.junit.Assert.assertEquals;

import com.braderen.toolkit300.data.InternetSettings;
import com.braderen.toolkit300.data.LoginInfo;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InternetSettingMngTest
{
    @Rule
    public TemporaryFolder itsFolder = new TemporaryFolder();

    /**
     * Captured when the test object is built, before the test points user.dir at the temporary
     * folder.
     */
    private String itsUserDir = System.getProperty("user.dir");

    @After
    public void restore()
    {
        System.setProperty("user.dir", itsUserDir);
        // Clearing the static manager makes the next getISettingMgr build one from the restored
        // user.dir instead of reusing the one made for the deleted folder.
        InternetSettingMng.itsISettingManager = null;
    }

    /**
     * The manager of the install keeps its settings in data/ISettings.dat; a proxy login is read
     * back only when it is to be kept; a direct connection is kept too.
     */
    @Test
    public void writesAndReadsTheSettingsFileKeepingOnlyAKeptLogin() throws Exception
    {
        System.setProperty("user.dir", itsFolder.getRoot().getPath());
        new File(itsFolder.getRoot(), "data").mkdir();
        // Cleared after user.dir changes, so the manager built next takes its file path from the
        // temporary folder.
        InternetSettingMng.itsISettingManager = null;
        InternetSettingMng aMng = InternetSettingMng.getISettingMgr();
        String aFile = new File(itsFolder.getRoot(), "data/ISettings.dat").getPath();
        assertEquals(aFile, aMng.getFilePath());

        InternetSettings aSettings = aMng.getInternetSettings();
        aSettings.setProxySet(true);
        aSettings.setProxySettingType(InternetSettings.MANUAL);
        aSettings.setHost("proxy.local");
        aSettings.setPort(3128);
        LoginInfo aLogin = new LoginInfo();
        aLogin.setUserName("tkuser");
        aLogin.setPassword("tkpass");
        aSettings.setLoginInfo(aLogin);
        // writeInternetSettings is private, so reflection opens it; readInternetSettings is called
        // directly.
        Method aWrite = InternetSettingMng.class.getDeclaredMethod("writeInternetSettings", String.class);
        aWrite.setAccessible(true);

        aWrite.invoke(aMng, aFile);
        InternetSettings aRead = aMng.readInternetSettings(aFile);
        // MANUAL reads back as type 1.
        assertEquals("proxy.local:3128 type 1", aRead.getHost() + ":" + aRead.getPort() + " type " + aRead.getProxySettingType());
        // Without persistence allowed, the login comes back with an empty user name.
        assertEquals("", aRead.getLoginInfo().getUserName());

        // The login object is the one already held by the settings, so marking it here affects the
        // next write.
        aLogin.setPersistanceAllow(true);
        aWrite.invoke(aMng, aFile);
        aRead = aMng.readInternetSettings(aFile);
        assertEquals("tkuser/tkpass", aRead.getLoginInfo().getUserName() + "/" + aRead.getLoginInfo().getPassword());

        // Turning the proxy off and choosing DIRECT checks that a direct connection survives the
        // file too.
        aSettings.setProxySet(false);
        aSettings.setProxySettingType(InternetSettings.DIRECT);
        aWrite.invoke(aMng, aFile);
        aRead = aMng.readInternetSettings(aFile);
        assertEquals("direct type " + InternetSettings.DIRECT, (aRead.isProxySet() ? "proxy" : "direct") + " type " + aRead.getProxySettingType());
    }
}
