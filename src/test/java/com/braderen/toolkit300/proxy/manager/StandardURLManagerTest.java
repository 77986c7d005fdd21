/*
 * Runs a local HTTP server that plays both proxy and origin, points InternetSettingMng at a
 * temporary user.dir, and checks that StandardURLManager.doSettings makes a plain URL read go
 * through the proxy with the stored login and then, with the proxy off, go direct. setUp saves
 * user.dir and http.nonProxyHosts and installs a fresh manager; tearDown restores them, removes
 * the proxy properties and default Authenticator that doSettings leaves, and clears the static
 * manager. getNewURL's joining of base URL and parameters is checked separately.
 */
package com.braderen.toolkit300.proxy.manager;

import static org.junit.Assert.assertEquals;

import com.braderen.toolkit300.data.InternetSettings;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * doSettings routes the JVM's connections through the proxy of the settings, whose login
 * TKAuthenticator gives, or directly.
 */
public class StandardURLManagerTest
{
    @Rule
    public TemporaryFolder itsFolder = new TemporaryFolder();

    private String itsUserDir = System.getProperty("user.dir");
    /**
     * Saved so tearDown can put it back, or clear it when it was unset.
     */
    private String itsNonProxyHosts = System.getProperty("http.nonProxyHosts");
    private HttpServer itsServer;
    private InternetSettingMng itsMng;

    @Before
    public void setUp() throws Exception
    {
        // A proxy wanting tkuser/tkpass when asked for an absolute URL, an origin server otherwise
        itsServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A request through a proxy carries an absolute URI, which is how the one handler tells
        // proxy use from a direct request.
        itsServer.createContext("/", new HttpHandler()
        {
            public void handle(HttpExchange theExchange) throws java.io.IOException
            {
                // The Basic header the client must send for tkuser:tkpass, Base64 of
                // "tkuser:tkpass".
                String aAuth = "Basic " + Base64.getEncoder().encodeToString("tkuser:tkpass".getBytes("UTF-8"));
                int aCode = 200;
                byte[] aBody = "direct".getBytes("UTF-8");
                if (theExchange.getRequestURI().isAbsolute()) {
                    aBody = "proxied".getBytes("UTF-8");
                    // Without the matching Proxy-Authorization the answer is 407 with a Basic
                    // challenge, which lets the client's Authenticator supply the login and retry.
                    if (!aAuth.equals(theExchange.getRequestHeaders().getFirst("Proxy-Authorization"))) {
                        aCode = 407;
                        theExchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"tk\"");
                    }
                }
                theExchange.sendResponseHeaders(aCode, aBody.length);
                theExchange.getResponseBody().write(aBody);
                theExchange.close();
            }
        });
        itsServer.start();
        // localhost is a proxy's target only when no host is exempted (see README)
        System.setProperty("http.nonProxyHosts", "");
        // The manager takes its settings file path from user.dir, so this keeps it inside the
        // temporary folder.
        System.setProperty("user.dir", itsFolder.getRoot().getPath());
        // Cleared after user.dir changes so getISettingMgr builds a manager for the temporary
        // folder.
        InternetSettingMng.itsISettingManager = null;
        itsMng = InternetSettingMng.getISettingMgr();
        // no login dialog in a test
        itsMng.setUserPWDlgVisible(false);
    }

    @After
    public void tearDown()
    {
        itsServer.stop(0);
        System.setProperty("user.dir", itsUserDir);
        // System.setProperty rejects null, so an originally unset property is cleared instead.
        if (itsNonProxyHosts == null) {
            System.clearProperty("http.nonProxyHosts");
        } else {
            System.setProperty("http.nonProxyHosts", itsNonProxyHosts);
        }
        // Removes the proxy properties doSettings set, so later tests in the same JVM connect
        // directly.
        System.getProperties().remove("proxySet");
        System.getProperties().remove("proxyHost");
        System.getProperties().remove("proxyPort");
        // Removes the login provider so it cannot answer challenges in other tests.
        Authenticator.setDefault(null);
        InternetSettingMng.itsISettingManager = null;
    }

    private String read() throws Exception
    {
        // The server was bound to port 0, so the port it actually got is read back here.
        URL aURL = new URL("http://localhost:" + itsServer.getAddress().getPort() + "/updates/version.txt");
        BufferedReader aReader = new BufferedReader(new InputStreamReader(aURL.openStream(), "UTF-8"));
        String aLine = aReader.readLine();
        aReader.close();
        return aLine;
    }

    @Test
    public void goesThroughTheProxyWithTheStoredLoginThenDirect() throws Exception
    {
        InternetSettings aSettings = itsMng.getInternetSettings();
        aSettings.setProxySet(true);
        aSettings.setHost("127.0.0.1");
        aSettings.setPort(itsServer.getAddress().getPort());
        aSettings.getLoginInfo().setUserName("tkuser");
        aSettings.getLoginInfo().setPassword("tkpass");
        // openStream throws on a 407, so reading "proxied" shows the request passed the proxy with
        // the stored login.
        new StandardURLManager(itsMng).doSettings();
        assertEquals("proxied", read());

        aSettings.setProxySet(false);
        new StandardURLManager(itsMng).doSettings();
        // With the proxy off, doSettings leaves proxyHost empty and the same server answers as
        // origin.
        assertEquals("", System.getProperty("proxyHost"));
        assertEquals("direct", read());
    }

    @Test
    public void getNewURLJoinsTheParamsAsTheQuery()
    {
        // The parameters follow the base URL after a "?".
        URL aURL = new StandardURLManager().getNewURL("http://localhost/servlet/Check", "Key=AB12&Ver=3");
        assertEquals("http://localhost/servlet/Check?Key=AB12&Ver=3", String.valueOf(aURL));
    }
}
