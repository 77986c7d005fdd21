/*
 * Holds the serializable connection settings as plain getters and setters with no checks, so any
 * type number, host or port is stored as given. A new object describes a direct connection with an
 * empty host, port 0, an empty script URL, the default handler name and an empty login.
 */
package com.braderen.toolkit300.data;

import java.io.Serializable;

/**
 * The connection settings: direct, a manual proxy or an automatic configuration script,
 * the proxy login, and the handler class that verified the connection.
 */
public class InternetSettings implements Serializable
{
    /**
     * A fixed serialVersionUID keeps the stream class version steady; otherwise Java would compute
     * one that changes whenever the class does.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Values of getProxySettingType().
     */
    public static final int DIRECT = 0;
    public static final int MANUAL = 1;
    public static final int SCRIPT = 2;

    private boolean isProxySet = false;
    /**
     * This flag is set independently of isProxySet; nothing here copies one into the other.
     */
    private boolean isProxySetPrev = false;
    private int itsProxySettingType = DIRECT;
    private String itsHost = "";
    private int itsPort = 0;
    private String itsAutomaticScriptURL = "";
    /**
     * The handler is named as a class name string, so moving or renaming that class means changing
     * this string; nothing here checks that the class exists.
     */
    private String itsProxyHandlerName = "com.braderen.toolkit300.proxy.manager.StandardURLManager";
    /**
     * Each settings object starts with its own empty login. setLoginInfo stores the given object
     * by reference, so later changes to it show here.
     */
    private LoginInfo itsLoginInfo = new LoginInfo();

    public boolean isProxySet()
    {
        return isProxySet;
    }

    public void setProxySet(boolean theProxySet)
    {
        isProxySet = theProxySet;
    }

    public boolean getIsProxySetPrev()
    {
        return isProxySetPrev;
    }

    public void setIsProxySetPrev(boolean theProxySetPrev)
    {
        isProxySetPrev = theProxySetPrev;
    }

    public int getProxySettingType()
    {
        return itsProxySettingType;
    }

    /**
     * Any int is accepted; only DIRECT, MANUAL and SCRIPT are named for it.
     */
    public void setProxySettingType(int theType)
    {
        itsProxySettingType = theType;
    }

    public String getHost()
    {
        return itsHost;
    }

    public void setHost(String theHost)
    {
        itsHost = theHost;
    }

    public int getPort()
    {
        return itsPort;
    }

    public void setPort(int thePort)
    {
        itsPort = thePort;
    }

    public String getAutomaticScriptURL()
    {
        return itsAutomaticScriptURL;
    }

    public void setAutomaticScriptURL(String theURL)
    {
        itsAutomaticScriptURL = theURL;
    }

    public String getProxyHandlerName()
    {
        return itsProxyHandlerName;
    }

    public void setProxyHandlerName(String theName)
    {
        itsProxyHandlerName = theName;
    }

    public LoginInfo getLoginInfo()
    {
        return itsLoginInfo;
    }

    public void setLoginInfo(LoginInfo theLoginInfo)
    {
        itsLoginInfo = theLoginInfo;
    }

    public String toString()
    {
        // The login and handler name are left out, so the password never appears in this text.
        return "InternetSettings[type=" + itsProxySettingType + ", proxySet=" + isProxySet + ", host=" + itsHost
               + ", port=" + itsPort + ", script=" + itsAutomaticScriptURL + "]";
    }
}
