package com.braderen.toolkit300.activation;

public class TimeActCryptor
{
    public String encodeDecode(String theKey, boolean isEncode, String theBatchNo)
    {
        throw new UnsupportedOperationException();
    }
}
