package com.braderen.toolkit300.activation.utility;

import java.util.HashMap;

public class ActivationInfoParser
{
    public HashMap parse(String theResponse)
    {
        return new HashMap();
    }
}
