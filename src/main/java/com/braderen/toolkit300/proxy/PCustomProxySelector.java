package com.braderen.toolkit300.proxy;

import com.braderen.toolkit300.manager.InternetSettingMng;

public class PCustomProxySelector
{
    public PCustomProxySelector(InternetSettingMng theMng)
    {
    }

    public void validateScriptFile(String theURL)
    {
        throw new IllegalArgumentException();
    }

    public String getProxyServerPort()
    {
        return null;
    }

    public String getProxyServerIPAddress()
    {
        return null;
    }
}
