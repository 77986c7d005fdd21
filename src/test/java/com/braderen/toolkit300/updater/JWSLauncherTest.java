package com.braderen.toolkit300.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braderen.toolkit300.activation.Application;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Scanner;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * JWSLauncher finds its jars and update server from where the TK_RESOURCE resource lies, and its
 * jar folder relative to the working directory, so each case runs it in a JVM of its own (this
 * class's main) whose working directory is an install laid out in a temporary folder. The update
 * server is served here on 127.0.0.1:80, the port the code fixes.
 */
public class JWSLauncherTest
{
    @Rule
    public TemporaryFolder itsFolder = new TemporaryFolder();
    /**
     * Install root, named "an install" so its path holds a space.
     */
    private File itsDir;
    private File itsJarDir;
    private HttpServer itsServer;
    /**
     * What the server answers; serve replaces it while the server keeps running.
     */
    private byte[] itsServed;

    @Before
    public void setUp() throws Exception
    {
        itsDir = itsFolder.newFolder("an install");
        // The jar folder relative to the install root, holding the jnlp files and the jars to
        // extract.
        itsJarDir = new File(itsDir, "http/DMlocalhost/DMupdates");
        new File(itsJarDir, "classes").mkdirs();
        // run puts this classes folder first on the child's class path, so the launcher finds
        // TK_RESOURCE here and works from this jar folder.
        write(new File(itsJarDir, "classes/TK_RESOURCE"), "toolkit");
        // The source paths are relative, so the tests must run from the project root.
        Files.copy(new File("src/install/jnlp/ALtoolkit.jnlp").toPath(), new File(itsJarDir, "ALtoolkit.jnlp").toPath());
        new File(itsDir, "data").mkdir();
        Files.copy(new File("src/install/data/version.txt").toPath(), new File(itsDir, "data/version.txt").toPath());
    }

    @After
    public void tearDown()
    {
        if (itsServer != null)
        {
            itsServer.stop(0);
        }
    }

    @Test
    public void newerVersionIsTakenWithoutDialogAndDescribed() throws Exception
    {
        // The published file from src/install/updates makes checkUpdate report an update over the
        // install's data/version.txt.
        serve(Files.readAllBytes(new File("src/install/updates/version.txt").toPath()));
        new File(itsDir, "javaws").mkdir();
        File aCfg = new File(itsDir, "javaws/javaws.cfg");
        // A config with old proxy lines and a JRE path; only the JRE line is expected to remain.
        write(aCfg, "javaws.cfg.proxy.http=old.proxy\njavaws.cfg.proxy.httpport=3128\njavaws.cfg.jre.0.path=/usr/bin/java\n");
        String aOut = run("false");
        // The line prints checkUpdate's result, isOnline and itsToShowBtnPanel: an update, online,
        // and 1.
        assertTrue(aOut, aOut.contains("RESULT true true 1"));
        assertTrue(aOut, aOut.contains("<B>Upgrade Description:</B> Faster start and a new help page.<BR>"));
        assertTrue(aOut, aOut.contains("<B>Download Size:</B> 2.4 MB<BR>"));
        // Finding a newer version sets forcedUpdateCheck=true at the end of the jnlp; the equal or
        // rejected cases leave it false.
        assertTrue(read(new File(itsJarDir, "ALtoolkit.jnlp")).endsWith("_default.forcedUpdateCheck=true\n"));
        // No settings file means a direct connection: the old proxy lines go
        assertEquals("javaws.cfg.jre.0.path=/usr/bin/java\n", read(aCfg));
    }

    @Test
    public void equalOrRejectedVersionIsNotOffered() throws Exception
    {
        // Serving the install's own version file gives an equal version: no update offered, but
        // still online.
        serve(Files.readAllBytes(new File(itsDir, "data/version.txt").toPath()));
        assertTrue(run("true").contains("RESULT false true"));

        serve("AppVersion=1.1\nDescription=d\nSize=1 MB\nBTN=1\n".getBytes(StandardCharsets.UTF_8));
        File aVerFile = new File(itsDir, "data/version.txt");
        // The spaces around "=" check that the rejected version is still read; 1.1 is then not
        // offered.
        write(aVerFile, read(aVerFile).replace("RejectedVersion=0", "RejectedVersion = 1.1"));
        assertTrue(run("true").contains("RESULT false true"));
        assertTrue(read(new File(itsJarDir, "ALtoolkit.jnlp")).endsWith("_default.forcedUpdateCheck=false\n"));
    }

    @Test
    public void extractFilesSkipsUnchangedJarsAndKeepsEntriesInside() throws Exception
    {
        // Arguments alternate entry name and content; "../outside.txt" names a path above the data
        // folder, and the check below finds nothing written at the install root.
        writeJar("RMdata.jar", "version.txt", "1.0", "../outside.txt", "x");
        writeJar("RMVersionfiles.jar", "version.dat", "AppVersion=1.0");
        run("extract");
        File aData = new File(itsDir, "data/version.txt");
        File aVersion = new File(itsDir, "data/version.dat");
        assertTrue(aData.exists() && aVersion.exists());
        assertFalse(new File(itsDir, "outside.txt").exists());

        // Both extracted files are deleted and only the version-files jar is rebuilt with new
        // content, so only that jar is extracted again.
        aData.delete();
        aVersion.delete();
        writeJar("RMVersionfiles.jar", "version.dat", "AppVersion=1.1");
        run("extract");
        assertFalse("unchanged data jar extracted again", aData.exists());
        assertEquals("AppVersion=1.1", read(aVersion));
    }

    @Test
    public void failedExtractionIsTriedAgain() throws Exception
    {
        // A jar not yet whole cannot be extracted; once whole, it is
        write(new File(itsJarDir, "RMdata.jar"), "part");
        // The first run meets bytes that are not a jar; run still demands exit code 0, so this
        // failure must not end the child with an error.
        run("extract");
        writeJar("RMdata.jar", "help.txt", "1.0");
        run("extract");
        assertEquals("1.0", read(new File(itsDir, "data/help.txt")));
    }

    @Test
    public void macLaunchScriptIsNotWorldWritable() throws Exception
    {
        // The script sits in NativeLib under the install, which is also user.home in the child.
        File aScript = new File(itsDir, "NativeLib/launchJWS.sh");
        aScript.getParentFile().mkdir();
        write(aScript, ":\n");
        run("mac");
        String aPerms = Files.getPosixFilePermissions(aScript.toPath()).toString();
        // The script must end up runnable by its owner and not writable by others.
        assertFalse(aPerms, aPerms.contains(PosixFilePermission.OTHERS_WRITE.name()));
        assertTrue(aPerms, aPerms.contains(PosixFilePermission.OWNER_EXECUTE.name()));
    }

    @Test
    public void linuxLaunchStartsJavawsFromAFolderWithASpace() throws Exception
    {
        File aJavaws = new File(itsDir, "javaws/javaws");
        aJavaws.getParentFile().mkdir();
        // The fake javaws writes its first argument to a .tmp file and renames it, so the test
        // never reads a half-written .arg file.
        write(aJavaws, "#!/bin/sh\necho \"$1\" > \"$0.tmp\" && mv \"$0.tmp\" \"$0.arg\"\n");
        aJavaws.setExecutable(true);
        run("linux");
        File aArg = new File(itsDir, "javaws/javaws.arg");
        // The launch may return before javaws has run, so the test waits up to 100 times 100 ms
        // for its file.
        for (int i = 0; i < 100 && !aArg.exists(); i++)
        {
            Thread.sleep(100);
        }
        // javaws must get the canonical path of AMtoolkit.jnlp as one argument despite the space
        // in the install's name.
        assertEquals(new File(itsJarDir, "AMtoolkit.jnlp").getCanonicalPath() + "\n", read(aArg));
    }

    /**
     * The launcher in the install: "extract", "mac" or "linux" (launchJNLP there, the install
     * as home), or checkUpdate with the given argument.
     */
    public static void main(String[] theArgs) throws Exception
    {
        // No return follows these branches: mac and linux runs go on to checkUpdate with false,
        // since parseBoolean gives false for those words.
        if (theArgs[0].equals("mac") || theArgs[0].equals("linux"))
        {
            // OS_NAME 1 selects the mac launch and 2 the linux launch.
            Application.OS_NAME = theArgs[0].equals("mac") ? 1 : 2;
            System.setProperty("user.home", System.getProperty("user.dir"));
            new JWSLauncher().launchJNLP();
        }
        JWSLauncher aLauncher = new JWSLauncher();
        if (theArgs[0].equals("extract"))
        {
            aLauncher.extractFiles();
            return;
        }
        // The argument is "true" or "false" as passed by run.
        boolean isUpdate = aLauncher.checkUpdate(Boolean.parseBoolean(theArgs[0]));
        // The tests match this exact line, so its format must not change.
        System.out.println("RESULT " + isUpdate + " " + aLauncher.isOnline() + " " + aLauncher.itsToShowBtnPanel);
        if (isUpdate)
        {
            System.out.println(aLauncher.getVerInfo());
        }
    }

    private String run(String theArg) throws Exception
    {
        // The classes folder comes first so TK_RESOURCE is found there rather than elsewhere on
        // the class path.
        String aClassPath = new File(itsJarDir, "classes").getPath() + File.pathSeparator + System.getProperty("java.class.path");
        // Headless, so no dialog can open; the working directory is the install and stderr goes to
        // err.txt for the failure message.
        Process aProcess = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
            "-cp", aClassPath, JWSLauncherTest.class.getName(), theArg).directory(itsDir)
            .redirectError(new File(itsDir, "err.txt")).start();
        // The delimiter \A makes the whole output one token; no output gives "".
        Scanner aScanner = new Scanner(aProcess.getInputStream(), "UTF-8").useDelimiter("\\A");
        String aOut = aScanner.hasNext() ? aScanner.next() : "";
        // A non-zero exit fails the test with the child's output and error file as the message.
        assertEquals(aOut + read(new File(itsDir, "err.txt")), 0, aProcess.waitFor());
        return aOut;
    }

    /**
     * Serves theContent as the published version file; skips the test when port 80 is taken.
     */
    private void serve(byte[] theContent) throws IOException
    {
        // The content is set before the early return, so a second serve in one test only changes
        // what the running server answers.
        itsServed = theContent;
        if (itsServer != null)
        {
            return;
        }
        try
        {
            itsServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        }
        catch (IOException theExcp)
        {
            // A taken port skips the test as an unmet assumption instead of failing it.
            Assume.assumeNoException("port 80 is taken", theExcp);
        }
        itsServer.createContext("/updates/version.txt", new HttpHandler()
        {
            public void handle(HttpExchange theExchange) throws IOException
            {
                theExchange.sendResponseHeaders(200, itsServed.length);
                theExchange.getResponseBody().write(itsServed);
                theExchange.close();
            }
        });
        itsServer.start();
    }

    /**
     * A jar of the jar folder, of manifest version 1.0, with the given entry names and contents.
     */
    private void writeJar(String theName, String... theEntries) throws IOException
    {
        Manifest aManifest = new Manifest();
        // The manifest gets version 1.0.
        aManifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        JarOutputStream aJar = new JarOutputStream(new FileOutputStream(new File(itsJarDir, theName)), aManifest);
        // theEntries alternates name and content, so it steps by two and needs an even count.
        for (int i = 0; i < theEntries.length; i += 2)
        {
            aJar.putNextEntry(new JarEntry(theEntries[i]));
            aJar.write(theEntries[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        aJar.close();
    }

    private static void write(File theFile, String theText) throws IOException
    {
        // Replaces any earlier content of the file.
        OutputStream aOut = new FileOutputStream(theFile);
        aOut.write(theText.getBytes(StandardCharsets.UTF_8));
        aOut.close();
    }

    private static String read(File theFile) throws IOException
    {
        return new String(Files.readAllBytes(theFile.toPath()), StandardCharsets.UTF_8);
    }
}
