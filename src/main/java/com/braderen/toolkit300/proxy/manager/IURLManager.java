package com.braderen.toolkit300.proxy.manager;

import com.braderen.toolkit300.utility.ProgressDlg;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * Checks the connection through the internet settings.
 */
public interface IURLManager
{
    public boolean verifyProxy() throws UnknownHostException, IOException;

    public ProgressDlg getProgressDlg();
}
