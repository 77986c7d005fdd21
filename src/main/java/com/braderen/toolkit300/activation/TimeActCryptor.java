package com.braderen.toolkit300.activation;

/**
 * The product's formatting of time activation keys: each letter or digit (0-9, A-Z) of the key
 * is shifted along that alphabet by the code of the batch number's character at the same place
 * (the batch number repeats); other characters stay as they are. Decoding shifts back.
 */
public class TimeActCryptor
{
    private static final String ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public String encodeDecode(String theKey, boolean isEncode, String theBatchNo)
    {
        if (theBatchNo == null || theBatchNo.length() == 0)
        {
            return theKey;
        }
        StringBuffer aBuf = new StringBuffer();
        for (int i = 0; i < theKey.length(); i++)
        {
            char aChar = theKey.charAt(i);
            int aIndex = ALPHABET.indexOf(aChar);
            if (aIndex != -1)
            {
                int aShift = theBatchNo.charAt(i % theBatchNo.length()) % ALPHABET.length();
                aChar = ALPHABET.charAt((aIndex + (isEncode ? aShift : ALPHABET.length() - aShift)) % ALPHABET.length());
            }
            aBuf.append(aChar);
        }
        return aBuf.toString();
    }
}
