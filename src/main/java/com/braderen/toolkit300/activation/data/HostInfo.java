package com.braderen.toolkit300.activation.data;

import com.braderen.toolkit300.activation.Application;

/**
 * Address of the licence server: the HOST_NAME setting, which a system property of the same
 * name overrides.
 */
public class HostInfo
{
    public static String HOST_NAME = System.getProperty("HOST_NAME", Application.RES_FILES.getString("HOST_NAME"));
}
