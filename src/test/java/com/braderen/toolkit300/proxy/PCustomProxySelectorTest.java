/*
 * Tests that PCustomProxySelector.validateScriptFile takes the host and port of the first PROXY
 * entry a proxy auto-config script returns, and throws IllegalArgumentException for a script that
 * returns only DIRECT or for a file that does not exist.
 */
package com.braderen.toolkit300.proxy;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PCustomProxySelectorTest
{
    @Rule
    public TemporaryFolder itsFolder = new TemporaryFolder();

    /**
     * Writes a script that returns DIRECT for plain host names and theReturn for any other host,
     * and gives its file URL.
     */
    private String script(String theReturn) throws Exception
    {
        File aFile = itsFolder.newFile();
        FileWriter aWriter = new FileWriter(aFile);
        aWriter.write("function FindProxyForURL(url, host) {\n  if (isPlainHostName(host)) return \"DIRECT\";\n  return \""
                + theReturn + "\";\n}\n");
        aWriter.close();
        return aFile.toURI().toURL().toString();
    }

    @Test
    public void takesTheFirstProxyOfTheScript() throws Exception
    {
        PCustomProxySelector aSelector = new PCustomProxySelector(null);
        // From "PROXY proxy1.local:3128; PROXY proxy2.local:8080; DIRECT" only the first entry
        // counts: host proxy1.local, port "3128" as a string.
        aSelector.validateScriptFile(script("PROXY proxy1.local:3128; PROXY proxy2.local:8080; DIRECT"));
        assertEquals("proxy1.local", aSelector.getProxyServerIPAddress());
        assertEquals("3128", aSelector.getProxyServerPort());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAScriptWithoutProxy() throws Exception
    {
        new PCustomProxySelector(null).validateScriptFile(script("DIRECT"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAScriptThatCannotBeRead() throws Exception
    {
        // The file is never created, so reading the script fails.
        new PCustomProxySelector(null).validateScriptFile(new File(itsFolder.getRoot(), "none.pac").toURI().toURL().toString());
    }
}
