/*
 * Generates a 1024-bit RSA pair, writes the encoded keys to temporary files, and encrypts a long
 * text with the private-key BCCrypt. It then decrypts each part with the public-key BCCrypt and
 * checks it against the matching 100-character slice.
 */
package com.braderen.toolkit300.activation;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BCCryptTest
{
    @Rule
    public TemporaryFolder itsFolder = new TemporaryFolder();

    /**
     * A text over 100 characters is encrypted in parts of 100 with the private key (as the
     * licence server does); each part decrypts with the public key to its slice of the text.
     */
    @Test
    public void encryptsInPartsThatDecryptBack() throws Exception
    {
        KeyPairGenerator aGenerator = KeyPairGenerator.getInstance("RSA");
        aGenerator.initialize(1024);
        KeyPair aPair = aGenerator.generateKeyPair();
        File aPrivate = itsFolder.newFile("PrivateKey");
        File aPublic = itsFolder.newFile("PublicKey");
        Files.write(aPrivate.toPath(), aPair.getPrivate().getEncoded());
        Files.write(aPublic.toPath(), aPair.getPublic().getEncoded());
        StringBuffer aBuf = new StringBuffer();
        // Builds the test text: "Status=i " is 9 characters for i from 0 to 9 and 10 characters
        // for i from 10 to 24. That makes 90 + 150 = 240 characters.
        for (int i = 0; i < 25; i++)
        {
            aBuf.append("Status=").append(i).append(' ');
        }
        String aText = aBuf.toString();

        List aParts = new BCCrypt(aPrivate.getPath(), BCCrypt.PRIVATE_KEY).encrypt(aText);
        // With 240 characters this expects 240/100 + 1 = 3 parts.
        assertEquals(aText.length() / 100 + 1, aParts.size());
        ICrypt aDecryptor = new BCCrypt(aPublic.getPath(), BCCrypt.PUBLIC_KEY);
        StringBuffer aJoined = new StringBuffer();
        for (int i = 0; i < aParts.size(); i++)
        {
            String aPart = aDecryptor.decrypt((String)aParts.get(i));
            // Part i must decrypt to characters i*100 up to i*100+100, capped at the text length.
            // For 240 characters the slices are 0-99, 100-199 and 200-239.
            assertEquals(aText.substring(i * 100, Math.min(aText.length(), i * 100 + 100)), aPart);
            aJoined.append(aPart);
        }
        assertEquals(aText, aJoined.toString());
    }
}
