/*
 * A JUnit runner that builds a throwaway install before a test class runs. It compiles two vendor
 * activation sources and packs them with an empty TK_RESOURCE entry into the toolkit jar, and
 * writes a fresh RSA pair. The test class is loaded through its own Loader, so toolkit classes are
 * defined anew. run points HOST_NAME at the Loader's local HTTP server and user.dir at the
 * install. Afterwards it restores both properties, stops the server and deletes the install. Tests
 * choose the server's reply through answer(), which sets static fields the server handler reads on
 * every request.
 */
package com.braderen.toolkit300.activation;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.BlockJUnit4ClassRunner;

/**
 * Test helper: runs a test class in a temporary install (user.dir; RMtoolkit.jar under
 * http/DMlocalhost/DMupdates with TK_RESOURCE and the stubs/vendor stand-ins; data/PublicKey and
 * PrivateKey, a new key pair), its toolkit classes loaded afresh, HOST_NAME on a server giving
 * the answer set with answer().
 */
public class InstallRunner extends BlockJUnit4ClassRunner
{
    /**
     * These fields are shared by every request the server handles. Until answer() is called, the
     * code is 0 and the body is empty.
     */
    private static int itsCode;
    private static String itsBody = "";

    public InstallRunner(Class theClass) throws Exception
    {
        super(load(theClass));
    }

    public static void answer(int theCode, String theBody)
    {
        itsCode = theCode;
        itsBody = theBody;
    }

    /**
     * @return the text encrypted with PrivateKey, a part a line, as the licence server sends it
     */
    public static String encrypt(String theText)
    {
        // Uses the PrivateKey at the install root, so it works only while run has user.dir set to
        // that root. Parts are joined with newlines.
        return String.join("\n", new BCCrypt(System.getProperty("user.dir") + "/PrivateKey", BCCrypt.PRIVATE_KEY).encrypt(theText));
    }

    private static Class load(Class theClass) throws Exception
    {
        File aRoot = Files.createTempDirectory("install").toFile();
        File aJarDir = new File(aRoot, "http/DMlocalhost/DMupdates");
        aJarDir.mkdirs();
        new File(aRoot, "data").mkdirs();
        // The directory Application was loaded from serves as the classpath for the compile and as
        // one of the Loader's URLs.
        String aClasses = new File(Application.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        ByteArrayOutputStream aLog = new ByteArrayOutputStream();
        // Output goes under aRoot by package, which is why the class bytes are read back from
        // vendor/activation below. A nonzero result throws with the log of the compile.
        if (ToolProvider.getSystemJavaCompiler().run(null, aLog, aLog, "-d", aRoot.getPath(), "-cp", aClasses,
                "stubs/vendor/activation/FullActivation.java", "stubs/vendor/activation/TimeActivation.java") != 0)
        {
            throw new IllegalStateException(aLog.toString());
        }
        ResourceBundle aFiles = ResourceBundle.getBundle("ToolKitLimitsAndFiles");
        // Each row holds an entry name and the class whose bytes it gets. A null class leaves
        // TK_RESOURCE empty, and the other two names come from the resource bundle.
        String[][] aEntries = {{"TK_RESOURCE", null}, {aFiles.getString("FRET_ACT"), "Full"}, {aFiles.getString("TAG_ACT"), "Time"}};
        File aJarFile = new File(aJarDir, aFiles.getString("TOOLKIT_JARFILE"));
        JarOutputStream aJar = new JarOutputStream(new FileOutputStream(aJarFile));
        for (int i = 0; i < aEntries.length; i++)
        {
            aJar.putNextEntry(new ZipEntry(aEntries[i][0]));
            if (aEntries[i][1] != null)
            {
                aJar.write(Files.readAllBytes(new File(aRoot, "vendor/activation/" + aEntries[i][1] + "Activation.class").toPath()));
            }
        }
        aJar.close();
        KeyPairGenerator aGen = KeyPairGenerator.getInstance("RSA");
        aGen.initialize(1024);
        KeyPair aKeys = aGen.generateKeyPair();
        Files.write(new File(aRoot, "data/PublicKey").toPath(), aKeys.getPublic().getEncoded());
        // The public key goes where the install reads it (data/PublicKey). The private key sits at
        // the root for encrypt().
        Files.write(new File(aRoot, "PrivateKey").toPath(), aKeys.getPrivate().getEncoded());
        // Search order for the Loader: the install jar, then the main classes, then the test
        // classes.
        URL[] aURLs = {aJarFile.toURI().toURL(), new File(aClasses).toURI().toURL(),
            InstallRunner.class.getProtectionDomain().getCodeSource().getLocation()};
        // Loading through Loader makes the returned test class and the toolkit classes it uses
        // belong to this install.
        return new Loader(aURLs, aRoot).loadClass(theClass.getName());
    }

    public void run(RunNotifier theNotifier)
    {
        // The cast holds because load returned a class defined by a Loader.
        Loader aLoader = (Loader)getTestClass().getJavaClass().getClassLoader();
        String aUserDir = System.getProperty("user.dir");
        // The server is bound to port 0, so the real port is read back from its address.
        System.setProperty("HOST_NAME", "http://localhost:" + aLoader.itsServer.getAddress().getPort());
        System.setProperty("user.dir", aLoader.itsRoot.getPath());
        try
        {
            super.run(theNotifier);
        }
        finally
        {
            System.setProperty("user.dir", aUserDir);
            System.clearProperty("HOST_NAME");
            aLoader.itsServer.stop(0);
            try
            {
                // Reverse path order deletes files before the folders that hold them. IO errors
                // are ignored.
                Files.walk(aLoader.itsRoot.toPath()).sorted(Comparator.reverseOrder()).forEach(thePath -> thePath.toFile().delete());
            }
            catch (IOException theExcp)
            {
            }
        }
    }

    /**
     * Defines the toolkit's and the tests' classes itself; finds TK_RESOURCE in the install's jar.
     */
    static class Loader extends URLClassLoader
    {
        File itsRoot;
        HttpServer itsServer;

        Loader(URL[] theURLs, File theRoot) throws IOException
        {
            // The parent is the runner's own loader. Names this Loader does not define itself are
            // delegated to it.
            super(theURLs, InstallRunner.class.getClassLoader());
            itsRoot = theRoot;
            // Binds localhost on a port chosen by the system. Every path is answered with the
            // current itsCode and itsBody.
            itsServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            itsServer.createContext("/", theExchange -> {
                byte[] aBytes = itsBody.getBytes("UTF-8");
                theExchange.sendResponseHeaders(itsCode, aBytes.length);
                theExchange.getResponseBody().write(aBytes);
                theExchange.close();
            });
            itsServer.start();
        }

        protected synchronized Class loadClass(String theName, boolean isResolve) throws ClassNotFoundException
        {
            Class aClass = findLoadedClass(theName);
            // Child-first loading for com.braderen classes, except InstallRunner and its nested
            // classes. Those stay with the parent so that the static fields answer() sets are the
            // ones the server reads. findLoadedClass runs first because a second definition of the
            // same name would fail.
            if (aClass == null && theName.startsWith("com.braderen.") && !theName.startsWith(InstallRunner.class.getName()))
            {
                aClass = findClass(theName);
            }
            return aClass != null ? aClass : super.loadClass(theName, isResolve);
        }

        public URL getResource(String theName)
        {
            // Looks in its own URLs first, so TK_RESOURCE is found in the install jar before
            // anything the parent can see.
            URL aURL = findResource(theName);
            return aURL != null ? aURL : super.getResource(theName);
        }
    }
}
