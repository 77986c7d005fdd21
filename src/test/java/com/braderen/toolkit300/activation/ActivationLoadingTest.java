/*
 * Runs under InstallRunner, so user.dir is a temporary install and the toolkit classes are defined
 * afresh for this class. One test loads a class named in ToolKitLimitsAndFiles out of the
 * install's jar through an `a`, then checks where it was defined and that it shares the toolkit's
 * TimeActivationParam. One test writes the activation file and checks how ProxyTimeActivation
 * rewrites it or rejects it. A third encodes a key and decodes it back.
 */
package com.braderen.toolkit300.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import com.braderen.toolkit300.a.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InstallRunner.class)
public class ActivationLoadingTest
{
    @Test
    public void testClassLoaderDefinesEntryClass() throws Exception
    {
        // InstallRunner.run has already set user.dir to the install root, so this path names the
        // folder holding the built jar.
        a aLoader = new a(System.getProperty("user.dir") + "/http/DMlocalhost/DMupdates");
        aLoader.setJarName(Application.RES_FILES.getString("TOOLKIT_JARFILE"));
        aLoader.setFileName(Application.RES_FILES.getString("TAG_ACT"));
        // getDeclaredMethod matches parameter types by class identity, so the later lookup
        // succeeds only if this class resolves TimeActivationParam to the same class the test
        // uses.
        Class aClass = aLoader.loadClass(Application.RES_FILES.getString("TIMEACT_CLASS_NAME"));
        assertSame(aLoader, aClass.getClassLoader());
        // It shares the toolkit's TimeActivationParam
        aClass.getDeclaredMethod(Application.RES_FILES.getString("SET_TIMEACTPARAM_METHOD"), TimeActivationParam.class);
    }

    /**
     * File layout: an int mode followed by one serialized object. The test reads the file back in
     * the same order.
     */
    private void writeFile(int theMode, Object theObject) throws Exception
    {
        ObjectOutputStream aOut = new ObjectOutputStream(new FileOutputStream(Application.ACTIVATION_FILE_NAME));
        aOut.writeInt(theMode);
        aOut.writeObject(theObject);
        aOut.close();
    }

    @Test
    public void testActivationFile() throws Exception
    {
        TimeActivationParam aParam = new TimeActivationParam();
        aParam.setKey("K1");
        // A mode-2 file is written here. checkStatus must return false, and afterwards the file
        // must hold mode 1 with the key K1 still in place.
        writeFile(2, aParam);
        assertFalse(new ProxyTimeActivation(null, false).checkStatus());
        ObjectInputStream aIn = new ObjectInputStream(new FileInputStream(Application.ACTIVATION_FILE_NAME));
        assertEquals(1, aIn.readInt());
        assertEquals("K1", ((TimeActivationParam)aIn.readObject()).getKey());
        aIn.close();

        // A file whose object is of an unrelated Serializable class must also be refused, without
        // Foreign's readObject ever running.
        writeFile(2, new Foreign());
        assertFalse(new ProxyTimeActivation(null, false).checkStatus());
        assertFalse(Foreign.isRead);
        // The file is removed so that later tests start without one.
        new File(Application.ACTIVATION_FILE_NAME).delete();
    }

    @Test
    public void testTimeKeyRoundTrip()
    {
        TimeActCryptor aCryptor = new TimeActCryptor();
        // Encoding changes the text, and decoding with the same second argument must give back the
        // exact original.
        String aEncoded = aCryptor.encodeDecode("AB12-XY9Z-q", true, "NT-4711");
        assertNotEquals("AB12-XY9Z-q", aEncoded);
        assertEquals("AB12-XY9Z-q", aCryptor.encodeDecode(aEncoded, false, "NT-4711"));
    }

    /**
     * readObject only sets a static flag, so isRead shows whether any stream ever deserialized a
     * Foreign. The flag is never reset.
     */
    static class Foreign implements Serializable
    {
        static boolean isRead = false;

        private void readObject(ObjectInputStream theIn)
        {
            isRead = true;
        }
    }
}
