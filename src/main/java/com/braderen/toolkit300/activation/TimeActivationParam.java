package com.braderen.toolkit300.activation;

import java.io.Serializable;

public class TimeActivationParam implements Serializable
{
    private static final long serialVersionUID = 1L;
}
