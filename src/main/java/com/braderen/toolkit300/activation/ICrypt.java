package com.braderen.toolkit300.activation;

import java.util.List;

/**
 * Encryption of the activation data.
 */
public interface ICrypt
{
    /**
     * @return the encrypted parts of the text, in order
     */
    public List encrypt(String theStr);

    /**
     * @return the plain text of one encrypted part, or null when it cannot be decrypted
     */
    public String decrypt(String theStr);
}
