package com.braderen.toolkit300.data;

import com.braderen.toolkit300.manager.InternetSettingMng;

import java.net.Authenticator;

public class TKAuthenticator extends Authenticator
{
    public TKAuthenticator(InternetSettingMng theMng)
    {
    }
}
