package com.braderen.toolkit300.a;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Loads the vendor's activation class from an entry of a jar in a folder. The entry holds the
 * class bytes as they are. Other classes come from the toolkit's own class loader, so the vendor
 * class shares the toolkit's types.
 */
public class a extends ClassLoader
{
    private String itsFolder;
    private String itsJarName;
    private String itsFileName;

    public a(String theFolder)
    {
        super(a.class.getClassLoader());
        itsFolder = theFolder;
    }

    public void setJarName(String theJarName)
    {
        itsJarName = theJarName;
    }

    /**
     * @param theFileName the jar entry that holds the class
     */
    public void setFileName(String theFileName)
    {
        itsFileName = theFileName;
    }

    protected Class findClass(String theName) throws ClassNotFoundException
    {
        try
        {
            JarFile aJar = new JarFile(new File(itsFolder, itsJarName));
            try
            {
                ZipEntry aEntry = aJar.getEntry(itsFileName);
                if (aEntry == null)
                {
                    throw new ClassNotFoundException(theName);
                }
                InputStream aIn = aJar.getInputStream(aEntry);
                ByteArrayOutputStream aOut = new ByteArrayOutputStream();
                byte[] aBuf = new byte[4096];
                int aLen;
                while ((aLen = aIn.read(aBuf)) != -1)
                {
                    aOut.write(aBuf, 0, aLen);
                }
                byte[] aBytes = aOut.toByteArray();
                return defineClass(theName, aBytes, 0, aBytes.length);
            }
            finally
            {
                aJar.close();
            }
        }
        catch (ClassNotFoundException theExcp)
        {
            throw theExcp;
        }
        catch (Exception theExcp)
        {
            throw new ClassNotFoundException(theName, theExcp);
        }
    }
}
